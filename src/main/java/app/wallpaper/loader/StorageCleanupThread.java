/*
 * Cleans up app storage once the wallpaper map is loaded. If the last run flagged storage as
 * exceeded, it clears the flag, sets activity.keepDir and deletes the files and cache directories
 * through activity.deleteRecursive. It then posts a StorageCleanupUiTask to the UI thread and
 * waits one second. Finally it measures both directories and sets the flag for the next run when
 * they pass 50 MB.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

import java.io.File;

public class StorageCleanupThread extends Thread {
    public final MainActivity activity;

    public StorageCleanupThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (MainActivity.preferences.getBoolean("storageExceeded", false)) {
            MainActivity.preferences.edit().putBoolean("storageExceeded", false).apply();
            activity.keepDir = new File(activity.getCacheDir().getAbsolutePath() + "/image_manager_disk_cache/");
            activity.deleteRecursive(activity.getFilesDir());
            activity.deleteRecursive(activity.getCacheDir());
        }

        activity.runOnUiThread(new StorageCleanupUiTask(this));


        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        File filesDir = activity.getFilesDir();
        File cacheDir = activity.getCacheDir();

        long totalSize = MainActivity.sizeOf(filesDir) + MainActivity.sizeOf(cacheDir);

        long threshold = 1024 * 1024; // 1 MB
        // Integer division rounds down, so 50.9 MB gives 50 and sets no flag, while 51 MB or more
        // does.
        long limitedSize = totalSize / threshold;
        int exceededSize = 50; // 50 MB

        if (limitedSize > exceededSize) {
            MainActivity.preferences.edit().putBoolean("storageExceeded", true).apply();
        }


    }

}
