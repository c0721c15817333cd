package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.ui.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.privacy.agreement.Settings2;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home tab as a user reaches it (MainActivity's first tab), its users, apps and files. */
public abstract class HomeTestSupport extends ServerTestSupport {
    protected Application app;
    protected File storage;

    @Before
    public void prepareDevice() {
        app = RuntimeEnvironment.getApplication();
        // Scans and deletes in the shared storage need both permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
    }

    /** Background scans (RxJava 2's io scheduler), held until the test runs them. */
    private final List<Runnable> heldScans = new ArrayList<>();

    protected void holdScans() {
        // Replaces RxJava's io scheduler with an executor that only queues work, so no scan runs
        // until runHeldScans.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(heldScans::add));
    }

    protected void runHeldScans() {
        // An index loop, because a running scan may queue more io work. That work is run in the
        // same pass, where a for-each would throw ConcurrentModificationException.
        for (int i = 0; i < heldScans.size(); i++) heldScans.get(i).run();
    }

    @After
    public void releaseScans() {
        // Restores the real io scheduler so later tests are not left with the held one.
        RxJavaPlugins.reset();
    }

    /** A registered user whose VIP comes from the billing stand-in (paid for a month), as the app stores it. */
    protected void becomeVip() throws InterruptedException {
        // The first token registers the user. It is fetched again after markPaid so the stored
        // token reflects 30 days paid.
        Settings2.getInstance().token = getToken().getData();
        server.markPaid(Settings2.getInstance().token.getToken(), 30);
        Settings2.getInstance().token = getToken().getData();
    }

    /** A third-party app installed on the device (so the app-list check passes). */
    protected void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // No FLAG_SYSTEM, so the app counts as a third-party app.
        info.applicationInfo.flags = 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A file of the given size in the shared storage (sparse, so large sizes are cheap). */
    protected File makeFile(String name, long size) throws IOException {
        File file = new File(storage, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength grows the file without writing data.
            raf.setLength(size);
        }
        return file;
    }

    /** Opens MainActivity and returns its home tab's view. */
    protected View openHomeTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        opened.add(controller);
        AppCompatActivity main = controller.setup().get();
        // Runs the work MainActivity posted while starting, such as its tab setup.
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens MainActivity itself opened on start are not the test's
        }
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) home = f;
        }
        assertNotNull("home tab shown", home);
        // Throws if the home fragment has no view yet.
        return home.requireView();
    }

    /** Starts the activity the last tap asked for (checking its class) and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Consumes the next started intent, so each call follows exactly one screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        opened.add(controller);
        T next = controller.setup().get();
        idle();
        return next;
    }

    /** Lays a screen out at a phone's size, so its lists bind their rows. */
    protected static void layout(View root) {
        // A fixed 720 × 1600 px size gives the same layout on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1600);
        idle();
    }

    /** Checks that a view shows whole within the screen its window was laid out on. */
    protected static void assertOnScreen(View view) {
        assertNotNull("laid out on screen", view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The view must be laid out with a height and have its bottom edge within the root view's
        // height.
        org.junit.Assert.assertTrue("shown on screen: " + view, view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed posts run for the given time, frame by frame. */
    protected static void idleMs(long ms) {
        // Steps of 16 ms, rounded up. For example, 1100 ms runs 69 steps, which is 1104 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until a background scan has reported back. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles between sleeps so results posted back to the main thread are delivered. Gives up
        // after about 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle lets the final posted result land before the check.
        idle();
        org.junit.Assert.assertTrue("background work finished", done.getAsBoolean());
    }
}
