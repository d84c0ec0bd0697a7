/*
 * Posted as a Runnable, it sets the static MainActivity.ready flag, which ends FileScanThread's
 * polling loop and lets the first page load.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

public final class StorageCleanupUiTask implements Runnable {
    public final StorageCleanupThread thread;

    public StorageCleanupUiTask(StorageCleanupThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // The list is loaded and the storage check has run, so FileScanThread may begin.
        MainActivity.ready = true;
    }
}
