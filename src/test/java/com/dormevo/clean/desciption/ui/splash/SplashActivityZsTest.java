package com.dormevo.clean.desciption.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.MainActivity;
import com.dormevo.clean.desciption.ui.wb.WJSAActivity3;
import com.dormevo.clean.desciption.util.DeviceUtils;
import com.dormevo.clean.desciption.util.MmkvUtil;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.privacy.agreement.AgreementStore;
import app.privacy.agreement.Settings2;
import app.ui.dialog.ErrorRetryDialog;
import standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-3 of the launch: consent, registration while the bar fills, the way on; retries and offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityZsTest extends LaunchTestSupport {
    private static final String REGISTER = "user/touristsRegisterOrGetInfo.json";

    /**
     * Clicks the consent link whose text equals the title and returns the URL its web screen
     * loaded; no such link fails the test.
     */
    private String link(TextView text, String title) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(title)) {
                span.onClick(text);
                Intent page = next();
                assertEquals(WJSAActivity3.class.getName(), page.getComponent().getClassName());
                Activity web = open(page);
                return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no link " + title);
    }

    @Test
    public void firstLaunchAsksConsentWhoseLinksOpenTheAgreementsAndAgreeingGoesOn() throws Exception {
        SplashActivityZs splash = launch();
        Dialog consent = topDialog();
        assertTrue(consent instanceof AgreementYHDialog);
        assertEquals("欢迎使用" + app.getString(R.string.app_name), ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());

        TextView text = consent.findViewById(R.id.tv_agreement);
        // Each link loads the address stored under its key.
        assertEquals(MmkvUtil.getString("privacy_agreement"), link(text, "《隐私政策》"));
        assertEquals(MmkvUtil.getString("user_agreement"), link(text, "《用户服务协议》"));
        // Opening a link records that the dialog's links were clicked.
        assertTrue(MmkvUtil.getBoolean("agreementDialogIsClick"));
        // Nothing is registered while consent is pending.
        assertEquals(0, callsTo(REGISTER));

        tap(consent.findViewById(R.id.tv_agree));
        assertFalse(consent.isShowing());
        assertTrue(AgreementStore.INSTANCE.getAgreementStatus());
        // Agreeing initialises UMConfigure and starts the splash animation.
        assertTrue(UMConfigure.isInit(splash));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash_ani).getVisibility());
        waitFor("registered", () -> Settings2.getInstance().token != null);
    }

    @Test
    public void refusingConsentClosesTheAppWithoutAnyRequest() throws Exception {
        SplashActivityZs splash = launch();
        tap(topDialog().findViewById(R.id.tv_cancel));
        // Refusing finishes the splash and leaves consent unstored.
        assertTrue(splash.isFinishing());
        assertFalse(AgreementStore.INSTANCE.getAgreementStatus());
        // A second of app time passes with no registration call and no new screen.
        runFor(1000);
        assertEquals(0, callsTo(REGISTER));
        assertNull(next());
    }

    @Test
    public void freshUserIsRegisteredWhileTheBarFillsThenGoesToThePhoneCheck() throws Exception {
        // Consent already stored, so no dialog is shown.
        AgreementStore.INSTANCE.setAgreementStatus(true);
        SplashActivityZs splash = launch();
        ProgressBar bar = splash.findViewById(R.id.loading_progress);
        waitFor("registered", () -> Settings2.getInstance().token != null);
        assertEquals(server.tokenForDevice(DeviceUtils.getUniqueDeviceId()), Settings2.getInstance().token.getToken());
        // The device id goes to the server in the reqimei header.
        assertEquals(DeviceUtils.getUniqueDeviceId(), server.lastHeaders(REGISTER).get("reqimei"));

        runFor(3000);
        // The bar fills towards 6000 over about 6 s; after 3 s it is partway and nothing has
        // opened.
        assertTrue(bar.getProgress() >= 2000 && bar.getProgress() < 6000);
        assertNull(next());
        runFor(3100);
        assertEquals(6000, bar.getProgress());
        Intent check = next();
        assertEquals(SplashCheckActivity.class.getName(), check.getComponent().getClassName());
        // The phone check is opened with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((check.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
        assertNull("the way on is taken once", next());
    }

    @Test
    public void vipUserGoesStraightToTheMainScreen() throws Exception {
        server.markPaid(getToken().getData().getToken(), 30);
        // The stored token is dropped so the launch registers again and picks up the paid state.
        Settings2.getInstance().token = null;
        AgreementStore.INSTANCE.setAgreementStatus(true);
        launch();
        waitFor("registered", () -> Settings2.getInstance().token != null);
        assertTrue(Settings2.getInstance().token.isVip() != 0);
        runFor(6100);
        // A VIP user skips the phone check.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void failedTokenRequestsAreRetriedAndTheThirdFailureAsksToRetry() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 takes any free port; every request gets 500 with no body, and only registration
        // calls are counted.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith(REGISTER)) hits.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            // The app reads its base URL from this property, so registration goes to the failing
            // server.
            System.setProperty(StandInServer.URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            AgreementStore.INSTANCE.setAgreementStatus(true);
            launch();
            waitFor("retry dialog", () -> topDialog() instanceof ErrorRetryDialog);
            // Three attempts, then the retry dialog.
            assertEquals(3, hits.get());
            Dialog retry = topDialog();
            assertEquals("网络请求错误，请检查网络状态", ((TextView) retry.findViewById(R.id.tv_error)).getText().toString());
            runFor(7000);
            // No further attempt and no new screen while the dialog waits.
            assertEquals(3, hits.get());
            assertNull(next());

            // The working server is restored before retrying.
            System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
            tap(retry.findViewById(R.id.tv_load_again));
            waitFor("registered", () -> Settings2.getInstance().token != null);
            runFor(6100);
            assertEquals(SplashCheckActivity.class.getName(), next().getComponent().getClassName());
            assertNull(next());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            failing.stop(0);
        }
    }

    @Test
    public void offlineLaunchAsksToRetryAndRetryGoesOnOnceOnline() throws Exception {
        AgreementStore.INSTANCE.setAgreementStatus(true);
        setOnline(false);
        SplashActivityZs splash = launch();
        // Offline, the retry dialog shows at once with the animation hidden and no request made.
        Dialog retry = topDialog();
        assertTrue(retry instanceof ErrorRetryDialog);
        assertEquals(View.GONE, splash.findViewById(R.id.ll_splash_ani).getVisibility());
        runFor(500);
        assertEquals(0, callsTo(REGISTER));

        setOnline(true);
        tap(retry.findViewById(R.id.tv_load_again));
        assertFalse(retry.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_splash_ani).getVisibility());
        // Retrying online makes exactly one registration call.
        waitFor("registered", () -> callsTo(REGISTER) == 1 && Settings2.getInstance().token != null);
    }

    @Test
    public void backOnTheConsentDialogClosesTheApp() {
        SplashActivityZs splash = launch();
        // Back on the consent dialog acts like refusing.
        topDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        assertFalse(AgreementStore.INSTANCE.getAgreementStatus());
    }
}
