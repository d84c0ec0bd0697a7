/*
 * Main screen that lists wallpaper thumbnails page by page in a RecyclerView. onCreate sets up
 * preferences and the thumbnail directory, wires ImageAdapter with its load-more and click
 * listeners, and starts HashMapLoader and FileScanThread. It also builds a "Feedback" database
 * reference for RatingDialog. loadThumbnail resolves item i to a file and either marks it loaded
 * or downloads it under a DownloadWatchdog; each mark calls checkAllLoaded, which starts
 * CompletionThread once the whole [pageStart, pageEnd) range is loaded. The static list helpers
 * store JSON in SharedPreferences and are shared with FullSizeImageViewActivity, so onCreate must
 * assign preferences before any of them is called.
 */
package com.cyvorio.new_pubg_wallpapers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.i.e_2;
import app.wallpaper.loader.DownloadCallback;
import app.wallpaper.loader.DownloadWatchdog;
import app.wallpaper.loader.CompletionThread;
import app.wallpaper.loader.FileScanThread;
import app.wallpaper.loader.HashMapLoader;
import app.wallpaper.loader.ItemClickListener;
import app.wallpaper.loader.RefreshRunnable;
import app.wallpaper.loader.LoadMoreListener;
import app.wallpaper.loader.gallery.ImageAdapter;
import app.wallpaper.loader.gallery.ImageFiles;
import app.wallpaper.loader.rating.RatingDialog;
import c.e.d.n.r.k;
import c.e.d.n.r.m;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    public final ArrayList<ImageFiles> imageFiles = new ArrayList<>();
    public ImageAdapter adapter;
    /**
     * Maps a list entry to its full-size download URL. FullSizeImageViewActivity looks up its
     * "url" extra here.
     */
    public static HashMap<String, String> wallpapersMap;
    public File rootDir, keepDir;
    public ConstraintLayout loadingLayout;
    public boolean completionStarted = false;
    public long lastCheck = Long.MAX_VALUE;
    /**
     * loadedFlags is indexed like referencesList and itemFiles.
     */
    public boolean autoRefresh = true, loadedFlags[];
    /**
     * checkAllLoaded inspects the half-open range [pageStart, pageEnd).
     */
    public int pageStart, pageEnd;
    public static boolean ready;
    /**
     * When false, FullSizeImageViewActivity.showImage does nothing. That activity clears it on
     * back.
     */
    public static boolean loadingAllowed;
    /**
     * Set when a page has shown; ImageAdapter clears it when it starts the next one.
     */
    public boolean canLoadMore;
    public File[] itemFiles;
    /**
     * Static and assigned in onCreate, so readStringList, readLinkedList and saveList fail with a
     * null pointer before then.
     */
    public static SharedPreferences preferences;
    public static LinkedList<String> referencesList;
    public static c.e.b.b.a.t.b_2 interstitialAd;
    public ArrayList<String> smallDownloaded;
    /**
     * Download ids stored as strings, added by loadThumbnail for each started thumbnail download.
     */
    public ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * referencesList.get(i) is both the download URL and, with "/" replaced, the file name in rootDir. A
     * file that exists and is listed in fullyDownloadedSmallFiles is marked loaded with no
     * download.
     */
    public static void loadThumbnail(final MainActivity activity, final int i) {
        String imageName = referencesList.get(i);
        // Example: "thumbs/a.png" becomes "thumbs:slasha.png", which is the same naming
        // FullSizeImageViewActivity uses.
        while (imageName.contains("/")) {
            imageName = imageName.replace("/", ":slash");
        }
        try {
            activity.itemFiles[i] = new File(activity.rootDir.getAbsolutePath()
                    + "/" + imageName + "/");
            if (activity.itemFiles[i].exists() && activity.smallDownloaded.contains(activity.itemFiles[i].getAbsolutePath())) {
                activity.loadedFlags[i] = true;
                // Checking after each mark lets the last item of a page trigger completion.
                activity.checkAllLoaded();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when building the File above threw, and then no download is started.
        if (activity.itemFiles[i] != null) {
            final long currentTime = System.currentTimeMillis();
            // A one-element array, so DownloadCallback and DownloadWatchdog hold the same slot
            // rather than a copied int.
            final int[] downloadId = new int[1];
            downloadId[0] = new c.c.i.a_2(new e_2(
                    referencesList.get(i),
                    activity.rootDir.getAbsolutePath(),
                    imageName
            ))
                    .d(new DownloadCallback(activity, downloadId, i, currentTime));
            activity.pendingIds.add(String.valueOf(downloadId[0]));
            new DownloadWatchdog(activity, downloadId, i).start();
        }
    }

    public static ArrayList<String> readStringList(String key) {
        // A missing key gives a null string, which Gson turns into null. The empty-list fallback
        // lets callers add items without a null check.
        ArrayList<String> list = new Gson().fromJson(
                preferences.getString(key, null),
                new TypeToken<ArrayList<String>>() {
                }.getType()
        );
        return list == null ? new ArrayList<>() : list;
    }

    public static LinkedList<String> readLinkedList(String key) {
        LinkedList<String> list = new Gson()
                .fromJson(preferences.getString(key, null),
                        new TypeToken<LinkedList<String>>() {
                        }.getType());
        return list == null ? new LinkedList<>() : list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadingLayout = findViewById(R.id.main_loadingLayout);
        String rootPath = getFilesDir().getAbsolutePath()
                + "/pre_pubg_wallpapers/";
        rootDir = new File(rootPath);
        // Must come before readStringList on the next line, which reads preferences.
        preferences = getSharedPreferences("WallpapersPreferences", MODE_PRIVATE);
        smallDownloaded = readStringList("fullyDownloadedSmallFiles");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        RecyclerView recyclerView = findViewById(R.id.myRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ImageAdapter(imageFiles, this,
                recyclerView);
        recyclerView.setAdapter(adapter);
        b.i.b.b_2.U(this);
        new HashMapLoader(this).start();
        new FileScanThread(this).start();
        adapter.loadMoreListener = new LoadMoreListener(this);
        adapter.clickListener = new ItemClickListener(this);
        // database reference to the "Feedback" child
        c.e.d.n.h database = c.e.d.n.h.b();
        database.a();
        m repo = database.c_4;
        k rootPathRef = k.c_4;
        c.e.d.n.r.w0.d_2 defaultParams = c.e.d.n.r.w0.d_2.a;
        Objects.requireNonNull("Feedback", "Can't pass null for argument 'pathString' in child()");
        if (rootPathRef.isEmpty()) {
            c.e.d.n.r.v0.n.b("Feedback");
        } else {
            c.e.d.n.r.v0.n.a("Feedback");
        }
        // Joins the "Feedback" child onto the root path, and RatingDialog receives a reference
        // built from it.
        k feedbackPath = rootPathRef.j(new k("Feedback"));
        new RatingDialog(
                new c.e.d.n.e_2(repo, feedbackPath),
                MainActivity.this,
                5,
                "Rate 5 star for your favorite wallpapers"
        );
    }

    /**
     * An empty range counts as all loaded. completionStarted is never reset here, so
     * CompletionThread starts at most once per page; NextPageLoader resets it.
     */
    public final void checkAllLoaded() {
        boolean allLoaded = true;
        // Example: pageStart 10 and pageEnd 20 check indices 10 through 19 and stop at the first
        // one not yet loaded.
        for (int i = pageStart; i < pageEnd; i++) {
            if (!loadedFlags[i]) {
                allLoaded = false;
                break;
            }
        }
        if (allLoaded && !completionStarted) {
            completionStarted = true;
            new CompletionThread(this).start();
        }
    }

    public static void saveList(List<String> list, String key) {
        SharedPreferences.Editor edit = preferences.edit();
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // an immediate read sees the new list.
        edit.putString(key, new
                Gson().toJson(list));
        edit.apply();
    }

    /**
     * Adds up the bytes of all files below dir, recursing into subdirectories. A missing path or
     * an unreadable directory counts as 0, because listFiles returns null.
     */
    public static long sizeOf(File dir) {
        if (dir.isFile()) {
            return dir.length();
        } else {
            long size = 0;

            File[] subFiles = dir.listFiles();

            if (subFiles == null) return 0;

            for (File file : subFiles) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += sizeOf(file);
                }
            }

            return size;
        }
    }

    public static boolean isHostReachable(String hostname) {
        try {
            // Only a DNS lookup, with no connection made. InetAddress.toString() is
            // "host/address", so any successful resolution gives true, and any exception,
            // including a network call on the main thread, gives false.
            return !InetAddress.getByName(hostname).toString().equals("");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.removeAds)
            Toast.makeText(this, "This feature will be available soon!", Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits one second off the UI thread, then posts RefreshRunnable to it.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new RefreshRunnable(MainActivity.this));
            }
        }.start();
    }

    public final void deleteRecursive(File dir) {
        // A missing path does nothing.
        if (!dir.exists())
            return;
        if (dir.isDirectory()) {
            // rootDir and keepDir are kept along with everything inside them, because the method
            // returns before listing them.
            if (dir.equals(rootDir) || dir.equals(keepDir))
                return;
            File[] files = dir.listFiles();
            if (files != null)
                for (File file : files) {
                    if (file.isDirectory()) {
                        if (dir.equals(rootDir) || dir.equals(keepDir))
                            return;
                        deleteRecursive(file);
                    } else {
                        Log.i("Deleting...", file.getAbsolutePath());
                        file.delete();
                    }
                }
        }
        Log.i("Deleting...", dir.getAbsolutePath());
        // Children are removed first, because File.delete fails on a directory that is not empty.
        dir.delete();
    }
}
