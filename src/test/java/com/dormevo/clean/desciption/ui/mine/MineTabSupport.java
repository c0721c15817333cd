package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.ui.MainActivity;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.privacy.agreement.Settings2;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** A registered user on the stand-in server, the mine tab of MainActivity open, and taps as a user makes them. */
public abstract class MineTabSupport extends ServerTestSupport {
    // the app's buttons let one tap through every 2 s; the tests move that clock
    protected final TestScheduler clock = new TestScheduler();
    /**
     * The MainActivity from the last openMineTab. follow(host, …) reads the screens it started.
     */
    protected AppCompatActivity host;
    protected MineFragment mineTab;

    /**
     * The computation scheduler is swapped for the test clock before any screen subscribes, so tap
     * throttling moves only when tap() moves it. The network is set online and a token fetched
     * before anything opens.
     */
    @Before
    public void registerUser() throws InterruptedException {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        setOnline(true);
        Settings2.getInstance().token = getToken().getData();
    }

    @After
    public void closeScreens() {
        // Without the reset, the test clock would stay in place for later test classes.
        RxJavaHooks.reset();
    }

    /**
     * Offline is capabilities with no transport, not a missing network.
     */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Opens MainActivity and its third tab, as a user does. */
    protected void openMineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        opened.add(main);
        host = main.setup().get();
        idle();
        // The condition consumes one intent per pass; the loop ends once the queue is empty.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens MainActivity itself opened on start are not the test's
        }
        host.findViewById(R.id.ll_three).performClick();
        idle();
        // The fragment exists only after the tab click has been idled. If none is found, the
        // assert fails.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mineTab = (MineFragment) f;
        }
        assertNotNull("mine tab shown", mineTab);
    }

    /** The VIP page as the tab's "开通" button opens it. */
    protected VipOpenConfirmActivity openVipFromMineTab() {
        openMineTab();
        tap(mineTab.requireView().findViewById(R.id.tv_renewal));
        return follow(host, VipOpenConfirmActivity.class);
    }

    /** Taps the grid entry with this label. */
    protected void tapService(String label) {
        RecyclerView grid = mineTab.requireView().findViewById(R.id.rv_service);
        // 1080 px wide with unbounded height, so every entry is laid out as a child. Without this
        // the grid has no children and the lookup fails.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label1 = grid.getChildAt(i).findViewById(R.id.ctv1);
            if (label.contentEquals(label1.getText())) {
                tap(label1);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /**
     * The same lookup as tapService, but a missing label returns false instead of throwing.
     */
    protected boolean hasService(String label) {
        RecyclerView grid = mineTab.requireView().findViewById(R.id.rv_service);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.ctv1)).getText())) return true;
        }
        return false;
    }

    protected void tap(View view) {
        // Moving the clock 2 s first opens the app's tap window, so back-to-back taps are not
        // dropped.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's calls run on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Checked once before any sleep, so a condition already met costs no wait. It tries at
        // most 1000 × 20 ms, about 20 s, then fails with the given message.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            Thread.sleep(20);
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** The screen this one started, opened as Android would open it. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
