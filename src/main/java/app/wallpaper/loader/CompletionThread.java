/*
 * One object serves both halves of a page completion: started as a thread, it groups the page's
 * files into rows, then passes itself to runOnUiThread to append those rows to the adapter's list
 * and reopen loading. It must be started with start(), since a run that begins on the main looper
 * skips building rows.
 */
package app.wallpaper.loader;

import android.os.Looper;
import android.view.View;

import app.wallpaper.loader.gallery.ImageFiles;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the rows of three of the page [pageStart, pageEnd) off the UI thread, then runs again on
 * the UI thread to show them.
 */
public class CompletionThread extends Thread {
    public final MainActivity activity;
    /**
     * Filled during the worker pass and read during the UI pass; the runOnUiThread hand-off keeps
     * the two in order.
     */
    public final ArrayList<ImageFiles> rows = new ArrayList<>();

    public CompletionThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            File[] files = activity.itemFiles;
            int end = activity.pageEnd;
            // Each row takes three files, with null filling a short tail: pageStart 18 and pageEnd
            // 20 give one row of files[18], files[19], null.
            for (int j = activity.pageStart; j < end; j += 3)
                rows.add(new ImageFiles(files[j], j + 1 < end ? files[j + 1] : null, j + 2 < end ? files[j + 2] : null));
            activity.runOnUiThread(this);
            return;
        }
        // The loading row, if there is one, gives way to the new rows.
        activity.imageFiles.remove(null);
        activity.imageFiles.addAll(rows);
        activity.adapter.notifyDataSetChanged();
        activity.loadingLayout.setVisibility(View.GONE);
        // The flags are reset last, after the rows are in, so the next scroll to the end can ask
        // for a further page.
        activity.adapter.loadingMore = false;
        activity.canLoadMore = true;
    }
}
