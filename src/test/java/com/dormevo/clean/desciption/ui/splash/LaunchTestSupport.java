package com.dormevo.clean.desciption.ui.splash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.dormevo.clean.desciption.api.ServerTestSupport;

import app.privacy.agreement.AgreementStore;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The launch flow and main screen as a user meets them: screens opened as the system opens them, taps, time. */
public abstract class LaunchTestSupport extends ServerTestSupport {
    protected Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // a fresh install: the consent store's preferences object outlives a test in this JVM
        AgreementStore.INSTANCE.setAgreementStatus(false);
    }

    /** No consent stays stored. */
    @After
    public void clearConsent() {
        // Cleared again so the next test starts without consent.
        AgreementStore.INSTANCE.setAgreementStatus(false);
    }

    /** The launcher activity, started as the home screen starts it. */
    protected SplashActivityZs launch() {
        // Resolved from the package manager, so the manifest's launcher is what is tested; the
        // cast fails if that is not SplashActivityZs.
        return (SplashActivityZs) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected Activity open(Intent intent) {
        // setup runs create through resume and makes the screen visible.
        return build(intent).setup().get();
    }

    /** The screen an intent names, not yet created (idling runs its animations to their end). */
    protected ActivityController<? extends Activity> build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            opened.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app asked for last (null if none). */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Advances the app's clock (main looper) in steps, giving its background threads real time too. */
    protected static void runFor(long millis) throws InterruptedException {
        // 50 ms steps, so a length not a multiple of 50 rounds up: runFor(6100) is 122 steps,
        // runFor(30) one step of 50 ms.
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // 2 ms real time per step lets background threads answer; runFor(1000) sleeps about 40
            // ms.
            Thread.sleep(2);
        }
    }

    /** Waits (real time, the app's clock stopped) until background work has brought the condition about. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s of real time; each round runs what background
        // work posted to the main thread.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle so a result posted after the final check still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    protected static Dialog topDialog() {
        Dialog top = null;
        // The last shown dialog still showing; null if none is.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    protected static void tap(View view) {
        view.performClick();
        // Idles so work the click posted runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with no transport mean offline; Wi-Fi is added only when online.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Calls the server got so far on one of its app endpoints (e.g. "user/touristsRegisterOrGetInfo.json"). */
    protected long callsTo(String endpoint) {
        // Matched by path suffix, so the base URL does not matter.
        return server.calls().stream().filter(p -> p.endsWith(endpoint)).count();
    }
}
