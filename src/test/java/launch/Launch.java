package launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moro.live.wallpapers3d.ContentServer;
import com.moro.live.wallpapers3d.R;
import com.moro.live.wallpapers3d.TestApp;
import com.obravia.libappglobal.AppDataProgress;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app on Robolectric, the Android host here: the real SplashActivity (or the activity named as the
 * first argument), with the wallpaper host served from stubs/content. It plays the user's part where the app waits
 * for one (the Start button of a first run, and the storage permission the main screen asks for), follows each
 * activity the app starts and goes back when one finishes, then prints the screen it ends on and writes a screenshot
 * to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppDataProgress.class)
public class Launch {
    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader: the choice goes through a system property
        if (args.length > 0)
            System.setProperty("launch.activity", args[0]);
        // Exit status 0 if the run passed and 1 if it failed, for scripts that call this.
        System.exit(new JUnitCore().run(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestApp.firstNativeCall();
        ContentServer.pointApp();
        // Any other first screen must be an Activity subclass on the classpath, or Class.forName
        // or asSubclass throws.
        String first = System.getProperty("launch.activity", "com.obravia.libwallpaper.activitys.SplashActivity");
        // setup() takes the activity through create, start and resume, so it is on screen before
        // the loop.
        Activity current = Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class)).setup().get();
        System.out.println("started " + current.getClass().getName());
        // The request last answered: the shadow keeps returning the latest request, so this keeps
        // it from being answered twice.
        ShadowActivity.PermissionsRequest answered = null;
        // Activities under the current one, newest on top.
        Deque<Activity> below = new ArrayDeque<>();
        // Always runs all 60 steps of 500 ms, about 30 s of looper time, with no early stop.
        for (int step = 0; step < 60; step++) {
            // Moves the looper clock on, so delayed posts such as splash timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ShadowActivity screen = shadowOf(current);
            View start = current.findViewById(R.id.chipads_view_start);
            // Only a shown, fully opaque button is tapped, so one still fading in waits a step. It
            // is tapped again on every step it stays that way.
            if (start != null && start.isShown() && start.getAlpha() == 1f) {
                System.out.println("user taps Start");
                start.performClick();
            }
            ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
            if (request != null && request != answered) {
                System.out.println("user allows storage");
                // Both storage permissions are granted whatever was asked, and the result below
                // reports every asked permission as granted.
                shadowOf(current.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                answered = request;
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // a finished activity gives way to the one below it, as on a device
            while (current.isFinishing() && !below.isEmpty()) {
                current = below.pop();
                System.out.println("back to " + current.getClass().getName());
            }
            // Taking the next started intent consumes it, so at most one new activity is followed
            // per step.
            Intent next = screen.getNextStartedActivity();
            // Intents without a component, or for another package, are dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                below.push(current);
                // Built with the intent, so its extras reach the new activity.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("started " + current.getClass().getName());
            }
        }
        // Lets the last screen settle before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("screen: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        printTexts(root);
        // At least 1x1, since createBitmap rejects a zero width or height, as when nothing was
        // laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working folder; target must exist, or the write throws.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints every shown text, depth first; a hidden view skips its whole subtree.
     */
    static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
