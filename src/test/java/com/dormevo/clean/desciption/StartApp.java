package com.dormevo.clean.desciption;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.StandInServer;

/**
 * The start command's host (README "Start the app"; run only with -Dtest=StartApp): starts the
 * stand-in server and the app from its launcher, plays the user (agree, tap, back, tabs), follows
 * every screen the app opens, and draws each one into target/screens/NN-name.png. The app's own
 * classes do the rest: the flow, its timers and its server calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final int W = 720, H = 1280;
    private final File out = new File("target/screens");
    private Application app;
    private ActivityController<? extends Activity> screen;
    private int shots;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        // The URL must be set before the app builds its clients. It is cleared in finally so later
        // tests in the same JVM do not point at a stopped server.
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        out.mkdirs();
        try {
            app = RuntimeEnvironment.getApplication();
            // the device's storage figures, as a phone's StatFs gives them: this machine's disk
            File disk = app.getFilesDir();
            // StatFs counts 4096-byte blocks. The int cast holds at most 2^31-1 blocks, about 8
            // TiB per figure.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                    (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            shoot("consent");
            tapInDialog("tv_agree");
            run(Duration.ofSeconds(3));
            shoot("loading");
            follow(Duration.ofSeconds(30));          // fresh user registered -> the phone check
            run(Duration.ofMillis(5500));
            shoot("check");
            tap("iv_start_optimization");
            follow(Duration.ofSeconds(10));          // -> the VIP page
            run(Duration.ofSeconds(2));
            shoot("vip");
            // Leaving the VIP page may open a retain dialog. It is shot and closed only if one
            // shows.
            screen.get().onBackPressed();
            run(Duration.ofMillis(500));
            if (topDialog() != null) {
                shoot("vip-retain");
                tapInDialog("iv_close");
            }
            follow(Duration.ofSeconds(10));          // -> the main screen
            run(Duration.ofSeconds(2));
            shoot("tab-home");
            tap("ll_two");
            run(Duration.ofSeconds(1));
            shoot("tab-optimize");
            tap("ll_three");
            run(Duration.ofSeconds(1));
            shoot("tab-mine");
            System.out.println("StartApp: " + shots + " screens in " + out.getAbsolutePath());
        } finally {
            System.clearProperty(StandInServer.URL_PROPERTY);
            server.stop();
        }
    }

    /** Starts the activity an intent names, as the system does, and leaves the previous one. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here. An intent without a component fails on getComponent().
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = screen;
        screen = Robolectric.buildActivity(type, intent).setup();
        if (previous != null) {
            // The previous screen is paused and stopped as the system would do. It is destroyed
            // only if it finished itself, otherwise it stays stopped behind the new one.
            previous.pause().stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
    }

    /** Lets the app's clock and threads run until it opens another screen, then opens that. */
    private void follow(Duration timeout) throws Exception {
        // The timeout counts looper time in 100 ms steps, not wall time. Once it runs out, the
        // test fails and names the stuck screen.
        for (long t = 0; t < timeout.toMillis(); t += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                return;
            }
            run(Duration.ofMillis(100));
        }
        throw new AssertionError("no next screen after " + screen.get().getClass().getSimpleName());
    }

    /** Advances the main looper's clock in steps, giving background threads real time too. */
    private static void run(Duration time) throws InterruptedException {
        // Each 50 ms of looper time gets 5 ms of real sleep, so network and background threads
        // make progress. One app second costs about 100 ms of wall time.
        for (long t = 0; t < time.toMillis(); t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private int id(String name) {
        // This returns 0 for an unknown name. findViewById then gives null, and the caller's
        // assert fails with that name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private void tap(String view) throws InterruptedException {
        View v = screen.get().findViewById(id(view));
        assertNotNull(view, v);
        v.performClick();
        run(Duration.ofMillis(100));
    }

    private void tapInDialog(String view) throws InterruptedException {
        View v = topDialog().findViewById(id(view));
        assertNotNull(view, v);
        v.performClick();
        run(Duration.ofMillis(100));
    }

    private static Dialog topDialog() {
        Dialog top = null;
        // Shown dialogs are kept in showing order, so the last one still showing counts as top.
        // The result is null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    /** Draws the screen and the dialog shown over it (dimmed behind) into the next PNG. */
    private void shoot(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(screen.get().getWindow().getDecorView(), canvas, true, true);
        Dialog dialog = topDialog();
        if (dialog != null) {
            // This is black at alpha 0x99, about 60%, laid over the screen behind the dialog.
            canvas.drawColor(0x99000000);
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            // A MATCH_PARENT dialog is measured to the full size. Other dialogs wrap their content
            // (AT_MOST) and are centred.
            draw(dialog.getWindow().getDecorView(), canvas, lp.width == ViewGroup.LayoutParams.MATCH_PARENT,
                    lp.height == ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The two-digit counter keeps files in shot order, e.g.
        // "03-CheckOptimizationActivity-check.png".
        String file = String.format("%02d-%s-%s.png", ++shots, screen.get().getClass().getSimpleName(), name);
        try (FileOutputStream os = new FileOutputStream(new File(out, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void draw(View root, Canvas canvas, boolean fullWidth, boolean fullHeight) {
        root.measure(View.MeasureSpec.makeMeasureSpec(W, fullWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(H, fullHeight ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        int w = root.getMeasuredWidth(), h = root.getMeasuredHeight();
        root.layout(0, 0, w, h);
        canvas.save();
        // This centres the view. A 600 px wide dialog is shifted by (720-600)/2 = 60 px.
        canvas.translate((W - w) / 2f, (H - h) / 2f);
        root.draw(canvas);
        canvas.restore();
    }
}
