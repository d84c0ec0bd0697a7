/*
 * Robolectric tests of the full-size screen opened from a gallery tap. They cover the full image
 * download, including restarts after a stall or a cut; applying to home, lock or both through
 * TargetChooser; recording the applied file; and back cancelling everything. The helpers chain
 * together: tap returns the started intent, open builds the screen and waits for the apply button,
 * and apply drives the chooser and waits for a toast. WallpaperManager calls land in
 * DeviceWallpaperManager, which keeps the bitmap set for each target.
 */
package com.cyvorio.new_pubg_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.loader.TargetChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The fixed screen configuration keeps the gallery layout the same for every run, and the shadow
 * stands in for WallpaperManager in every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = FullSizeTest.DeviceWallpaperManager.class)
public class FullSizeTest {

    /**
     * Keeps the bitmap set for each target and, as a device does, fails on a null one.
     * Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaperManager {
        /**
         * Static and shared by all tests, so a test clears it before counting entries.
         */
        static final Map<Integer, Bitmap> wallpapers = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            if (bitmap == null) throw new NullPointerException("bitmap");
            // Splits which into its bits: FLAG_SYSTEM | FLAG_LOCK stores the bitmap under both
            // keys, giving two entries.
            for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK})
                if ((which & flag) != 0) wallpapers.put(flag, bitmap);
            return 1;
        }
    }

    /**
     * Taps the second image of the gallery's second row and returns the intent it starts.
     */
    static Intent tap(MainActivity gallery) {
        // Position 1 is the second row and item_imageView2 is its middle image, so with rows of
        // three the tap opens reference 4.
        RecyclerView list = gallery.findViewById(R.id.myRecyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_imageView2).performClick();
        // The shadow records the intent instead of launching it, so the caller has to start the
        // activity itself.
        return shadowOf(gallery).getNextStartedActivity();
    }

    static Intent tapThumbnail() throws Exception {
        // Launches a fresh gallery for each call.
        return tap(Host.launchGallery().get());
    }

    static FullSizeImageViewActivity open(Intent intent) {
        // setup() drives the lifecycle through resume with the tapped intent; a visible apply
        // button is taken as the image being ready.
        FullSizeImageViewActivity activity = Robolectric.buildActivity(FullSizeImageViewActivity.class, intent).setup().get();
        Host.waitUntil(() -> activity.applyButton.getVisibility() == View.VISIBLE);
        return activity;
    }

    static void apply(FullSizeImageViewActivity activity, int target, String toast) {
        // Reset first so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        // If the caller has already opened the chooser, the button is not tapped again.
        if (TargetChooser.dialog == null) {
            activity.applyButton.performClick();
            Host.waitUntil(() -> TargetChooser.dialog != null);
        }
        // Clicking list position target calls TargetChooser.onClick with which equal to target: 0
        // is home, 1 is lock and 2 is both.
        TargetChooser.dialog.getListView().performItemClick(null, target, target);
        Host.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedThumbnailOpensAndDownloadsItsFullImageRestartingAStall() throws Exception {
        Intent intent = tapThumbnail();
        assertEquals(FullSizeImageViewActivity.class.getName(), intent.getComponent().getClassName());
        // The url extra is reference 4, the second image of the second row.
        assertEquals(MainActivity.referencesList.get(4), intent.getStringExtra("url"));
        assertTrue(MainActivity.loadingAllowed);

        // The first request stalls, so the image shows only when the download restarts.
        String path = MainActivity.wallpapersMap.get(intent.getStringExtra("url")).substring("http://127.0.0.1:8000".length());
        Host.held.add(path);
        FullSizeImageViewActivity activity = open(intent);
        // Nothing remains held, and the saved file is as long as the served one, so the restarted
        // download completed.
        assertTrue(Host.held.isEmpty());
        assertEquals(new File("stubs/wallpapers", path).length(), activity.imageFile.length());
        assertEquals(View.INVISIBLE, activity.loadingLayout.getVisibility());
        // FinishLoadThread has run once the image shows.
        assertEquals(100, activity.progress);
    }

    @Test
    public void aDownloadFailingPartWayIsStartedAgain() throws Exception {
        Intent intent = tapThumbnail();
        String path = MainActivity.wallpapersMap.get(intent.getStringExtra("url")).substring("http://127.0.0.1:8000".length());
        // A cut path drops the response part-way; the full length checked below shows the download
        // was started again and finished.
        Host.cut.add(path);
        FullSizeImageViewActivity activity = open(intent);
        assertTrue(Host.cut.isEmpty());
        assertEquals(new File("stubs/wallpapers", path).length(), activity.imageFile.length());
    }

    @Test
    public void applyingSetsEachTargetOnceAndRecordsTheWallpaper() throws Exception {
        MainActivity gallery = Host.launchGallery().get();
        Intent intent = tap(gallery);
        FullSizeImageViewActivity activity = open(intent);
        Map<Integer, Bitmap> wallpapers = DeviceWallpaperManager.wallpapers;
        // Cleared after opening so that only the applies below are counted.
        wallpapers.clear();

        apply(activity, 0, "Wallpaper applied");
        // Target 0 sets only the home key, and alpha back at 1 shows HideApplyingRunnable ran.
        assertEquals(activity.bitmap, wallpapers.get(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpapers.get(WallpaperManager.FLAG_LOCK));
        assertEquals(1f, activity.imageView.getAlpha(), 0f);
        // The same target is refused the second time with a different toast, while target 1 is
        // still new.
        apply(activity, 0, "Wallpaper already applied");
        apply(activity, 1, "Wallpaper applied");
        assertEquals(activity.bitmap, wallpapers.get(WallpaperManager.FLAG_LOCK));
        // Cleared before target 2 so that the count of 2 comes from that apply alone.
        wallpapers.clear();
        apply(activity, 2, "Wallpaper applied");
        assertEquals(2, wallpapers.size());

        String url = intent.getStringExtra("url");
        // Recording the file may trail the toast, so the test waits for it.
        Host.waitUntil(() -> MainActivity.readStringList("FullyDownloadedFiles").contains(activity.imageFile.getAbsolutePath()));
        // The applied url moves to the front of the saved order, and the list keeps its 36
        // entries.
        assertEquals(url, MainActivity.readLinkedList("referencesLinkedList").getFirst());
        assertEquals(36, MainActivity.readLinkedList("referencesLinkedList").size());

        // The recorded file is shown on the next visit with no download.
        activity.onBackPressed();
        FullSizeImageViewActivity again = open(tap(gallery));
        // A downloadId of -1 shows that the reopened screen used the recorded file and started no
        // download.
        assertEquals(-1, again.downloadId);
    }

    @Test
    public void applyingWithoutABitmapSaysSomethingIsWrong() throws Exception {
        FullSizeImageViewActivity activity = open(tapThumbnail());
        // With the downloaded file deleted there is no bitmap to apply, so target 0 fails.
        activity.imageFile.delete();
        // Twice, since a failed target is not "already applied".
        for (int attempt = 0; attempt < 2; attempt++) {
            // The chooser is opened here each time, so apply finds it showing and only picks the
            // item.
            activity.applyButton.performClick();
            Host.waitUntil(() -> TargetChooser.dialog != null);
            apply(activity, 0, "Something is wrong. Try again later!");
        }
        // A failed apply leaves the file out of the recorded list.
        assertFalse(MainActivity.readStringList("FullyDownloadedFiles").contains(activity.imageFile.getAbsolutePath()));
    }

    @Test
    public void backClosesTheChooserCancelsTheDownloadAndStopsALateDisplay() throws Exception {
        Intent intent = tapThumbnail();
        String full = MainActivity.wallpapersMap.get(intent.getStringExtra("url"));
        // Holding the full image keeps its download running for the rest of the test.
        Host.held.add(full.substring("http://127.0.0.1:8000".length()));
        try {
            FullSizeImageViewActivity activity = Robolectric.buildActivity(FullSizeImageViewActivity.class, intent).setup().get();
            // run() is called directly to open the chooser without waiting for the image.
            new TargetChooser(activity, new CharSequence[]{"Set as Home screen"}).run();
            assertTrue(TargetChooser.dialog.isShowing());
            android.app.AlertDialog chooser = TargetChooser.dialog;
            // While it is held, the download is listed under activity.downloadId.
            assertTrue(b.i.b.b_2.running.containsKey(activity.downloadId));

            activity.onBackPressed();
            assertFalse(chooser.isShowing());
            assertFalse(b.i.b.b_2.running.containsKey(activity.downloadId));
            assertTrue(activity.isFinishing());
            // A late showImage after back must leave the apply button hidden.
            FullSizeImageViewActivity.showImage(activity);
            assertEquals(View.INVISIBLE, activity.applyButton.getVisibility());
        } finally {
            // Released even when an assertion fails, so the held path cannot stall later tests.
            Host.held.clear();
        }
    }
}
