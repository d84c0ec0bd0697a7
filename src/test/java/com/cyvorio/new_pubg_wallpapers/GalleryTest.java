/*
 * Robolectric tests of the gallery screen. They cover parsing the raw list on a first run or
 * reading the saved map and order later, grouping the first 18 thumbnails into rows of three, and
 * loading further pages on scroll. They also cover restarting stalled downloads, wiping oversized
 * storage on the next launch, the delayed refresh after resume, a menu toast and host lookups.
 * Most tests launch through Host.launchGallery and then read MainActivity's static fields and the
 * activity's rows.
 */
package com.cyvorio.new_pubg_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.loader.HashMapLoader;
import app.wallpaper.loader.gallery.ImageFiles;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A fixed screen size and density keep layout and scroll results the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {
    /**
     * Prefix shared by every key and value that the tests build or expect in the wallpaper map.
     */
    static final String HOST = "http://127.0.0.1:8000/";

    /**
     * Follows the thumbnail naming, where each slash of the url becomes ':slash', so 'a/b.png' is
     * stored as 'a:slashb.png' directly under rootDir.
     */
    static File thumbnail(MainActivity activity, String url) {
        return new File(activity.rootDir, url.replace("/", ":slash"));
    }

    @Test
    public void firstRunParsesTheListAndShowsTheFirstPageInRowsOfThree() throws Exception {
        MainActivity activity = Host.launchGallery().get();
        // Keys are thumbnail urls and values are full-image urls; for example, thumbs/08.png maps
        // to full/2.png.
        assertEquals(36, MainActivity.wallpapersMap.size());
        assertEquals(HOST + "full/2.png", MainActivity.wallpapersMap.get(HOST + "thumbs/08.png"));
        // On a first run, the saved order follows the map's own key iteration order.
        assertEquals(new ArrayList<>(MainActivity.wallpapersMap.keySet()), MainActivity.readLinkedList("referencesLinkedList"));
        // The map is also saved as JSON under its preference key and must read back equal.
        assertEquals(MainActivity.wallpapersMap, new Gson().fromJson(
                MainActivity.preferences.getString("pubg_1.0.5_hash_map", null), HashMap.class));
        // 18 first-page thumbnails make 6 rows, with no loading row left over.
        assertEquals(6, activity.adapter.getItemCount());
        for (int i = 0; i < 18; i++) {
            // Index i lives in row i / 3, slot i % 3, so i = 7 is row 2, file2.
            ImageFiles row = activity.imageFiles.get(i / 3);
            File file = i % 3 == 0 ? row.file1 : i % 3 == 1 ? row.file2 : row.file3;
            assertEquals(thumbnail(activity, MainActivity.referencesList.get(i)), file);
            assertTrue(file.length() > 0);
        }
        // Every first-page download is recorded exactly once in the saved small-file list.
        assertEquals(18, MainActivity.readStringList("fullyDownloadedSmallFiles").size());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void laterRunReadsTheSavedListAndReusesACompleteThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> map = new HashMap<>();
        for (int n = 1; n <= 3; n++) map.put(HOST + "thumbs/0" + n + ".png", HOST + "full/" + n + ".png");
        // The saved order is neither sorted nor the map's order, so matching it proves the list
        // was read rather than rebuilt.
        LinkedList<String> saved = new LinkedList<>(Arrays.asList(HOST + "thumbs/03.png", HOST + "thumbs/01.png", HOST + "thumbs/02.png"));
        // Reference 1 is already on disk with marked contents, and it is listed below as fully
        // downloaded.
        File cached = new File(context.getFilesDir(), "pre_pubg_wallpapers/" + saved.get(1).replace("/", ":slash"));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "cached".getBytes());
        context.getSharedPreferences("WallpapersPreferences", Context.MODE_PRIVATE).edit()
                .putString("pubg_1.0.5_hash_map", new Gson().toJson(map))
                .putString("referencesLinkedList", new Gson().toJson(saved))
                .putString("fullyDownloadedSmallFiles", new Gson().toJson(Arrays.asList(cached.getAbsolutePath())))
                .commit();

        MainActivity activity = Host.launchGallery().get();
        assertEquals(saved, MainActivity.referencesList);
        // Three references make one row.
        assertEquals(1, activity.imageFiles.size());
        // The cached file fills slot 2 and still reads 'cached', so it was reused rather than
        // fetched again.
        assertEquals(cached, activity.imageFiles.get(0).file2);
        assertEquals("cached", new String(Files.readAllBytes(cached.toPath())));
        // Thumbnail 03 had no cached file, so it was downloaded and matches the served file's
        // length.
        assertEquals(new File("stubs/wallpapers/thumbs/03.png").length(), activity.imageFiles.get(0).file1.length());
    }

    /**
     * Reads its list from a text given here instead of the raw resource.
     */
    public static class GivenListActivity extends MainActivity {
        /**
         * Static so that it can be set before the activity is built; every raw resource id reads
         * this same text.
         */
        static String list;

        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // The wrapper keeps the real assets, metrics and configuration and changes only
            // openRawResource.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    return new ByteArrayInputStream(list.getBytes());
                }
            };
        }
    }

    @Test
    public void aBadEntryStopsTheParse() {
        // Entries a and b parse even though b's fields span a line break; the third chunk is not a
        // well-formed entry, so the parse stops and c is never read.
        GivenListActivity.list = "key:>\"a\",value:>\"A\":end\nkey:>\"b\",\nvalue:>\"B\":end"
                + "key: no entry here :end key:>\"c\",value:>\"C\":end";
        // get() without setup skips onCreate, so the loader runs alone, with the preferences set
        // by hand below.
        GivenListActivity activity = Robolectric.buildActivity(GivenListActivity.class).get();
        MainActivity.preferences = activity.getSharedPreferences("WallpapersPreferences", Context.MODE_PRIVATE);
        // run() executes on the test thread; ready is then awaited as the sign that loading has
        // finished.
        new HashMapLoader(activity).run();
        Host.waitUntil(() -> MainActivity.ready);
        HashMap<String, String> expected = new HashMap<>();
        expected.put("a", "A");
        expected.put("b", "B");
        assertEquals(expected, MainActivity.wallpapersMap);
        assertEquals(2, MainActivity.referencesList.size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndNothingPastTheList() throws Exception {
        MainActivity activity = Host.launchGallery().get();
        RecyclerView list = activity.findViewById(R.id.myRecyclerView);
        // Scrolling far past the end requests the next page; a null loading row is appended first,
        // giving 7 items with view type 1 at position 6.
        list.scrollBy(0, 100000);
        assertEquals(7, activity.imageFiles.size());
        assertEquals(1, activity.adapter.getItemViewType(6));
        Host.waitUntil(() -> activity.canLoadMore);
        // 36 references make 12 rows; the last row ends with reference 35, and the loading row is
        // gone.
        assertEquals(12, activity.imageFiles.size());
        assertFalse(activity.imageFiles.contains(null));
        assertEquals(MainActivity.referencesList.get(35).replace("/", ":slash"), activity.imageFiles.get(11).file3.getName());

        // A second scroll at the end has nothing left to load; the wait accepts either loading
        // finishing or loading being shut off, and the row count stays 12.
        list.scrollBy(0, 100000);
        Host.waitUntil(() -> !activity.adapter.loadingMore || !activity.canLoadMore);
        assertEquals(12, activity.imageFiles.size());
        assertEquals(12, activity.adapter.getItemCount());
    }

    @Test
    public void aShortLastPageLoadsToo() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        // 20 entries with no saved order, so the pages are [0, 18) and [18, 20).
        for (int n = 1; n <= 20; n++) map.put(String.format(HOST + "thumbs/%02d.png", n), HOST + "full/1.png");
        RuntimeEnvironment.getApplication().getSharedPreferences("WallpapersPreferences", Context.MODE_PRIVATE).edit()
                .putString("pubg_1.0.5_hash_map", new Gson().toJson(map)).commit();
        MainActivity activity = Host.launchGallery().get();
        ((RecyclerView) activity.findViewById(R.id.myRecyclerView)).scrollBy(0, 100000);
        Host.waitUntil(() -> activity.canLoadMore);
        // The short page adds one row holding references 18 and 19, with null as the third file.
        assertEquals(7, activity.imageFiles.size());
        assertEquals(thumbnail(activity, MainActivity.referencesList.get(19)), activity.imageFiles.get(6).file2);
        assertNull(activity.imageFiles.get(6).file3);
    }

    @Test
    public void aThumbnailForAClosedGalleryIsNotRetried() throws Exception {
        ActivityController<MainActivity> controller = Host.launchGallery();
        MainActivity activity = controller.get();
        // The gallery is fully destroyed before loadImage is called on one of its rows; the test
        // passes if that call returns without throwing.
        controller.pause().stop().destroy();
        activity.adapter.loadImage(new ImageView(activity), activity.imageFiles.get(0).file1);
    }

    @Test
    public void aStalledThumbnailDownloadIsRestarted() throws Exception {
        // All 36 thumbnail paths are held; exactly 18 must leave the held set, one for each
        // first-page download tried again.
        for (int n = 1; n <= 36; n++) Host.held.add(String.format("/thumbs/%02d.png", n));
        try {
            MainActivity activity = Host.launchGallery().get();
            assertEquals(18, 36 - Host.held.size());
            // The first thumbnail has content, so a restarted download completed.
            assertTrue(activity.imageFiles.get(0).file1.length() > 0);
        } finally {
            Host.held.clear();
        }
    }

    @Test
    public void storageOverTheLimitIsWipedOnTheNextStartKeepingThumbnailsAndGlideCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (RandomAccessFile big = new RandomAccessFile(new File(context.getFilesDir(), "big"), "rw")) {
            // A 51 MiB file in the files directory; the first launch only reports it through
            // storageExceeded.
            big.setLength(51L * 1024 * 1024);
        }
        MainActivity activity = Host.launchGallery().get();
        SharedPreferences prefs = MainActivity.preferences;
        Host.waitUntil(() -> prefs.getBoolean("storageExceeded", false));
        // These files are created after the first launch: one in image_manager_disk_cache, which
        // must survive, and one in another cache directory, which must go.
        File glideFile = new File(context.getCacheDir(), "image_manager_disk_cache/entry");
        glideFile.getParentFile().mkdirs();
        glideFile.createNewFile();
        File cacheJunk = new File(context.getCacheDir(), "junk/file");
        cacheJunk.getParentFile().mkdirs();
        cacheJunk.createNewFile();
        File thumb = activity.imageFiles.get(0).file1;

        // The second launch performs the wipe and clears the flag.
        Host.launchGallery();
        assertFalse(new File(context.getFilesDir(), "big").exists());
        assertFalse(cacheJunk.getParentFile().exists());
        assertTrue(thumb.exists());
        assertTrue(glideFile.exists());
        assertFalse(prefs.getBoolean("storageExceeded", true));
    }

    @Test
    public void resumeRefreshesTheGalleryAfterASecond() throws Exception {
        ActivityController<MainActivity> controller = Host.launchGallery();
        // Lets the launch's own delayed refresh fire first, so the observer counts only the
        // refresh after resume.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        int[] changes = {0};
        controller.get().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        controller.pause().resume();
        long resumed = System.currentTimeMillis();
        // Idling right after resume delivers no change, so the refresh is not immediate.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
        Host.waitUntil(() -> changes[0] > 0);
        // At least a second has passed before the change is seen.
        assertTrue(System.currentTimeMillis() - resumed >= 1000);
    }

    @Test
    public void removeAdsSaysTheFeatureComesSoon() throws Exception {
        MainActivity activity = Host.launchGallery().get();
        // The remove-ads item only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.removeAds);
        assertEquals("This feature will be available soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isHostReachableOnlyWhenTheNameResolves() {
        // localhost resolves, and a name under .invalid does not, so no outside network is needed.
        assertTrue(MainActivity.isHostReachable("localhost"));
        assertFalse(MainActivity.isHostReachable("no-such-host.invalid"));
    }
}
