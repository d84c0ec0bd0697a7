/*
 * Runs the whole app under Robolectric to capture its first screen. start() follows the chain of
 * started activities from the launcher intent and builds each one in turn. It then waits through
 * Host.waitUntil until shown() finds the loading layout gone and every image loaded. Finally
 * print() writes out the visible view tree and the decor view is drawn into a PNG; native graphics
 * mode is what makes that drawing hold real pixels.
 */
package com.cyvorio.new_pubg_wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: serves stubs/wallpapers on 127.0.0.1:8000, launches the app's
 * launcher activity as Android's launcher does, follows the activity it opens, and when the
 * gallery's first page shows prints the screen and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Robolectric records startActivity instead of launching, so each recorded intent is built
        // by hand. The loop ends with the activity that starts nothing, and that is the one
        // captured; it needs the package to have a launcher activity.
        while (intent != null) {
            // Passing the intent hands its extras to the built activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        // This times out after 20 s if the loading layout stays visible or an image never gets a
        // bitmap.
        Host.waitUntil(() -> shown(screen));
        print(screen, "");
        // createBitmap throws if either size is 0, so this needs a decor view that has been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * True when the loading layout is gone and every image on screen shows a picture.
     */
    static boolean shown(View view) {
        // The loading layout decides for its whole subtree: it is done once it is GONE or
        // INVISIBLE, whatever is inside it.
        if (view.getId() == R.id.main_loadingLayout) return view.getVisibility() != View.VISIBLE;
        // Only shown images with an id count, and such an image counts as loaded only while it
        // holds a BitmapDrawable.
        if (view instanceof ImageView && view.isShown() && view.getId() != View.NO_ID)
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (!shown(((ViewGroup) view).getChildAt(i))) return false;
        // Other leaves count as shown, and so do groups whose children all pass.
        return true;
    }

    static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are left
        // out.
        if (!view.isShown()) return;
        String line = indent + view.getClass().getSimpleName();
        // Ids made at runtime have no entry name and throw NotFoundException, so those lines go
        // without a name.
        try {
            if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException ignored) {
        }
        // Left and top are relative to the parent, not to the screen.
        line += " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]";
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView) line += " " + ((ImageView) view).getDrawable();
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
