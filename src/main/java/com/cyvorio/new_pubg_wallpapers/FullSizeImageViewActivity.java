/*
 * Shows one wallpaper at full size and applies it as the device wallpaper. onCreate maps the "url"
 * extra through MainActivity.wallpapersMap to a download URL and turns it into a local file name.
 * If the file is recorded in "FullyDownloadedFiles" and still exists, it is loaded from disk;
 * otherwise startDownload fetches it, restarting when it stalls, and showImage displays it when
 * done. loadBitmap decodes the file and posts a target chooser, and applyWallpaper sets the bitmap
 * on a background thread, sometimes behind an interstitial ad. onResume and showResult then report
 * the outcome once, using the shared flags adShown, wallpaperApplied, resultShown and
 * applySucceeded.
 */
package com.cyvorio.new_pubg_wallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import app.wallpaper.loader.AdDismissListener;
import app.wallpaper.loader.ApplyClickListener;
import app.wallpaper.loader.DownloadProgressListener;
import app.wallpaper.loader.ExistingImageLoader;
import app.wallpaper.loader.FinishLoadThread;
import app.wallpaper.loader.HideApplyingRunnable;
import app.wallpaper.loader.ShowApplyingRunnable;
import app.wallpaper.loader.TargetChooser;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullSizeImageViewActivity extends AppCompatActivity {

    /**
     * Read once when the class loads and compared against 24, the first API level with the flagged
     * setBitmap overload used in applyWallpaper.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Zero means no bytes received yet. The 5-second watchdog restarts only while it is 0, and the
     * error callback restarts only when it is not 0, so each stall or failure takes exactly one
     * path.
     */
    public int progress = 0;
    public String url, downloadUrl;
    public boolean adShown = false;
    public c.e.b.c.n.b_2 bannerAd;
    public Bitmap bitmap;
    public File imageFile;
    public String fileName;
    public boolean wallpaperApplied = false;
    public int appliedTarget;
    public ImageView imageView;
    public LinearLayout loadingLayout;
    /**
     * A new instance is made on each applyWallpaper call. The background thread sets it, and
     * showResult reads it on the UI thread.
     */
    public AtomicBoolean applySucceeded;
    public boolean resultShown;
    public MaterialButton applyButton;
    public TextView loadingText;
    public ArrayList<String> downloadedFiles;
    /**
     * -1 means no download has started, so onBackPressed skips passing it to b.i.b.b_2.f.
     * startDownload overwrites it on every restart.
     */
    public int downloadId = -1;

    /**
     * Does nothing once MainActivity.loadingAllowed is false, which onBackPressed sets, so a
     * download that finishes after leaving does not touch the views. Otherwise it hides the
     * spinner, loads imageFile with Glide, reveals the apply button and starts FinishLoadThread.
     * Any exception is only printed.
     */
    public static void showImage(FullSizeImageViewActivity activity) {
        if (MainActivity.loadingAllowed) {
            try {
                activity.loadingLayout.setVisibility(View.INVISIBLE);
                // load the downloaded file into the image view
                Glide.with(activity)
                        .load(activity.imageFile)
                        .into(activity.imageView);
                activity.applyButton.setVisibility(View.VISIBLE);
                new FinishLoadThread(activity).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the UI thread, which is why applyWallpaper posts it through
     * ShowApplyingRunnable. It dims the image to 60% and reuses the loading layout with the
     * applying text.
     */
    public static void showApplying(FullSizeImageViewActivity activity) {
        Log.i("applyingProgress", "Showing");
        activity.imageView.setAlpha(0.6f);
        activity.loadingText.setText(R.string.applying_wallpaer);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // Blocks taps, including on the apply button, while setBitmap runs in the background.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onBackPressed() {
        // The steps run in a set order: reset the chooser, hand a pending download id to
        // b.i.b.b_2.f, then clear loadingAllowed so a late completion callback skips showImage,
        // and finally close the screen.
        TargetChooser.clearState();
        if (downloadId != -1)
            b.i.b.b_2.f(downloadId);
        MainActivity.loadingAllowed = false;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_size_image_view);
        // Lets the layout extend past the status and navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        loadingLayout = findViewById(R.id.loadingLayout);
        applyButton = findViewById(R.id.applyButton);
        loadingText = findViewById(R.id.loadingTextView);
        b.i.b.b_2.U(this);
        url = getIntent().getStringExtra("url");
        // url must be a key of MainActivity.wallpapersMap, because fileName below is derived from the
        // mapped value.
        downloadUrl = MainActivity.wallpapersMap.get(url);
        Log.i("url", url);
        Log.i("url", downloadUrl);
        File dir = new File(getFilesDir().getAbsolutePath()
                + "/pubg_wallpapers/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: "img/full/a.jpg" becomes "img:slashfull:slasha.jpg", which gives one flat file
        // name inside dir.
        fileName = downloadUrl;
        while (fileName.contains("/")) {
            fileName = fileName.replace("/", ":slash");
        }
        // java.io.File drops the trailing separator, so the path is dir/fileName.
        imageFile = new File(dir.getAbsolutePath()
                + "/" + fileName + "/");
        imageView = findViewById(R.id.fullSizeImageView);
        downloadedFiles = MainActivity.readStringList("FullyDownloadedFiles");

        // Both checks are needed. The list entry alone is no proof the file is still on disk, and
        // an existing file that is not listed may be a partial download.
        if (downloadedFiles.contains(imageFile.getAbsolutePath())
                && imageFile.exists()) {
            new ExistingImageLoader(this).start();
        } else
            startDownload(downloadUrl);

        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    public final void startDownload(String downloadUrl) {
        // Saves into imageFile's parent directory under fileName, so the download lands exactly at
        // imageFile.
        c.c.i.e_2 requestBuilder = new c.c.i.e_2(downloadUrl, imageFile.getParent(), fileName);
        c.c.i.a_2 request = new c.c.i.a_2(requestBuilder);
        request.l = new DownloadProgressListener(this);
        // Each call stores the new id and starts one more watchdog thread. The error callback and
        // the watchdog both call this method again.
        downloadId = request.d(
                new c.c.b_2() {
                    @Override
                    public void a() {
                        // Completion shows the image, which leads on to FinishLoadThread.
                        showImage(FullSizeImageViewActivity.this);
                    }

                    @Override
                    public void b(c.c.a_2 error) {
                        // The watchdog restarts only a download with no progress, so one that
                        // fails part-way starts again here, with progress back at 0.
                        if (progress != 0) {
                            progress = 0;
                            startDownload(downloadUrl);
                        }
                    }
                }
        );
        // restart the download if no progress was made within 5 seconds
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (progress == 0) {
                    Log.i("Downloading ", "Restarted :>" + FullSizeImageViewActivity.this.downloadUrl);
                    // Passes the stalled id to b.i.b.b_2.f before starting over, so downloadId
                    // then holds only the new request.
                    b.i.b.b_2.f(downloadId);
                    startDownload(downloadUrl);
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user returns from the interstitial. resultShown stops the toast from
        // repeating on later resumes.
        if (adShown && wallpaperApplied && !resultShown) {
            showResult(applySucceeded);
        }
    }

    /**
     * Decodes imageFile into bitmap on the calling thread, then posts the target chooser to the UI
     * thread. A missing file is only printed and leaves bitmap unchanged.
     */
    public final void loadBitmap() {
        FileInputStream fileInputStream = null;
        // applyWallpaper reads 0 as home (FLAG_SYSTEM), 1 as lock (FLAG_LOCK), and any other value
        // except -1 as both.
        final CharSequence[] targets = {
                "Set as Home screen",
                "Set as Lock screen",
                "Set both"
        };
        try {
            fileInputStream = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
            Log.i("map", "Successfully got");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether or not decoding succeeded.
            if (fileInputStream != null) try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        runOnUiThread(new TargetChooser(this, targets));
    }

    public final void applyWallpaper(final int target) {
        // A fresh flag and a cleared resultShown tie the next reported result to this attempt
        // only.
        applySucceeded = new AtomicBoolean();
        applySucceeded.set(false);
        resultShown = false;
        // Choosing the target already applied shows a toast and starts neither the ad nor the
        // thread.
        if (wallpaperApplied && appliedTarget == target) {
            Toast.makeText(this, "Wallpaper already applied", Toast.LENGTH_SHORT).show();
            return;
        }
        appliedTarget = target;
        // The ad is shown before the background work starts. adShown makes onResume report the
        // result once the ad closes.
        if (MainActivity.interstitialAd != null) {
            MainActivity.interstitialAd.b(true);
            MainActivity.interstitialAd.a(new AdDismissListener(FullSizeImageViewActivity.this));
            MainActivity.interstitialAd.c(FullSizeImageViewActivity.this);
            adShown = true;
        } else {
            Log.d("AdInterstitial", "The interstitial ad wasn't ready yet.");
        }
        // setBitmap does disk and system-service work, so it runs off the UI thread. The overlay
        // changes are posted back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    FullSizeImageViewActivity.this.runOnUiThread(new ShowApplyingRunnable(FullSizeImageViewActivity.this));
                    WallpaperManager manager = WallpaperManager.getInstance(FullSizeImageViewActivity.this);
                    // -1 uses the plain overload on every API level. The flagged targets need API
                    // 24, and below that they skip the setBitmap call.
                    if (target == -1)
                        manager.setBitmap(bitmap);
                    else if (target == 0) {
                        if (sdkVersion >= 24)
                            manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    } else if (target == 1) {
                        if (sdkVersion >= 24)
                            manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    } else {
                        if (sdkVersion >= 24)
                            manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                    }
                    applySucceeded.set(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether or not the apply succeeded, so the overlay and touch block always
                // end.
                FullSizeImageViewActivity.this.runOnUiThread(new HideApplyingRunnable(FullSizeImageViewActivity.this));
                if (applySucceeded.get()) {
                    // Moves url to the front of the saved history without duplicating it. For
                    // example, [x, y, z] after applying y becomes [y, x, z].
                    LinkedList<String> linkedList = MainActivity.readLinkedList("referencesLinkedList");
                    linkedList.remove(url);
                    linkedList.add(0, url);
                    MainActivity.saveList(linkedList, "referencesLinkedList");
                    // Recording the path lets the next visit load from disk through
                    // ExistingImageLoader instead of downloading again.
                    if (!downloadedFiles.contains(imageFile.getAbsolutePath())) {
                        downloadedFiles.add(imageFile.getAbsolutePath());
                        MainActivity.saveList(downloadedFiles, "FullyDownloadedFiles");
                    }
                }
            }
        }.start();
    }

    public final void showResult(AtomicBoolean applySucceeded) {
        // Set before the toast so a following onResume does not show it twice.
        resultShown = true;
        String result = applySucceeded.get() ? "Wallpaper applied" : "Something is wrong. Try again later!";
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
