/*
 * Walks the app's start flow under Robolectric. It sets up the launcher StartActivity, then
 * repeatedly renders the current screen, lets the main looper run for two simulated seconds, and
 * sets up whatever activity the screen started, for at most five screens. show prints the view
 * tree through dump and saves a PNG of the decor view; dump recurses over visible views only.
 */
package com.cyronex.rubaobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyronex.rubaobao.ui.login.StartActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Boots the app as Android would: the launcher activity, then each activity it starts, printing every screen's view
 * tree and writing target/screen-N-Name.png. Not a test: surefire does not match it; StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppRun {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Stops after five screens, or when a screen starts nothing within its two seconds.
        for (int n = 1; activity != null && n <= 5; n++) {
            show(activity, n);
            // Advances the main looper's clock, so delayed posts such as splash timers get to
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Takes the oldest start recorded by the shadow application; only that one is
            // followed, so any further activities a screen starts are not visited.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The new activity is built from the recorded intent so its extras reach it, and setup
            // runs it through create, start and resume.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName());
        dump(decor, "");
        // Sized from the laid-out decor view, which the Config qualifiers make a 360 by 640 dp
        // screen at xhdpi.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen -> " + out.getAbsolutePath());
    }

    static void dump(View v, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Views whose id is 0 or negative print no id.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException ignored) {
            // an id without a resource name
        }
        // The instanceof check also matches TextView subclasses such as buttons and edit texts, so
        // their text is printed too.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
