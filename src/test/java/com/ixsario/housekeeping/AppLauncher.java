/*
 * Runs the nested Run test through JUnitCore from a plain main, so the runner named in @RunWith
 * hosts the Android classes. launch builds the splash screen and advances the paused main looper
 * past the splash delay. It then polls until the start button shows or the splash finishes, taps
 * the button, and builds the main screen from the intent the splash started. After each screen,
 * show prints the visible texts and renders the decor view to a PNG. The process exits with 0 only
 * when the run succeeded, after printing every failure's trace.
 */
package com.ixsario.housekeeping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.activity.index.SplashActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.config.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the launcher screen, then the main screen it
 * opens, against the backend named by -Dhousekeeping.service.url (or one started in-process).
 * Prints the texts each screen shows and saves a screenshot of each under target/screens/.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // The test is run through JUnitCore rather than called directly, so that the @RunWith
        // runner on Run sets up its environment first.
        Result result = JUnitCore.runClasses(Run.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // A non-zero exit code lets a calling script see that the launch failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(JobRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void launch() throws Exception {
            System.out.println("backend: " + AppConfig.SERVICE_URL);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View start = splash.findViewById(R.id.mStart);
            // Moves the main looper's clock forward by the splash delay, so posts delayed by up to
            // that time run at once instead of after a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.SPLASH_TIME));
            // Allows at most 500 rounds of 20 ms, about 10 seconds of real time. Replies from
            // other threads get posted and run in this time. The loop also stops early if the
            // splash finishes on its own.
            for (int i = 0; i < 500 && start.getVisibility() != View.VISIBLE && !splash.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show("splash", splash);
            // If the splash has already finished, nothing is clicked, and the next started
            // activity is the one the splash opened itself.
            if (!splash.isFinishing()) start.performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainControlActivity main = Robolectric.buildActivity(MainControlActivity.class, next).setup().get();
            // A fixed 100 rounds of 20 ms, about 2 seconds, lets the main screen's replies arrive
            // and be handled before it is captured.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show("main", main);
        }

        private static void show(String name, Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
            printTexts(root);
            File dir = new File("target/screens");
            dir.mkdirs();
            // The size comes from layout, so the view must already be measured and laid out, as
            // setup() leaves it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + file.getPath());
        }

        private static void printTexts(View view) {
            // isShown is false if this view or any ancestor is not visible, so each hidden subtree
            // is skipped as a whole.
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
