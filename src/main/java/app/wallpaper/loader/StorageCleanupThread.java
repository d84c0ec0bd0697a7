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

        // The flag comes from the previous run. It is cleared before the wipe, so one flag causes
        // one wipe.
        if (MainActivity.prefs.getBoolean("storageExceeded", false)) {
            MainActivity.prefs.edit().putBoolean("storageExceeded", false).apply();
            activity.glideCacheDir = new File(activity.getCacheDir().getAbsolutePath() + "/image_manager_disk_cache/");
            activity.clearDirectory(activity.getFilesDir());
            activity.clearDirectory(activity.getCacheDir());
        }

        activity.runOnUiThread(new StorageCleanupUiTask(this));


        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        File filesDir = activity.getFilesDir();
        File cacheDir = activity.getCacheDir();

        long totalSize = MainActivity.folderSize(filesDir) + MainActivity.folderSize(cacheDir);

        // Integer division rounds down: 52,428,800 bytes gives 50, which does not exceed 50.
        // 53,477,376 bytes gives 51, which sets the flag.
        long threshold = 1024 * 1024; // 1 MB
        long limitedSize = totalSize / threshold;
        int exceededSize = 50; // 50 MB

        // This sets only the flag. The directories are cleared at the start of the next run.
        if (limitedSize > exceededSize) {
            MainActivity.prefs.edit().putBoolean("storageExceeded", true).apply();
        }


    }

}
