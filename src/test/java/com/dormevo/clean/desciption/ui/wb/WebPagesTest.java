package com.dormevo.clean.desciption.ui.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.util.MmkvUtil;
import com.dormevo.clean.desciption.util.SPUtils;

import java.net.ServerSocket;

import standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 9: agreement pages by key (WJSAActivity3, URLs from the server) and the web page with the token (WJSAActivity2). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ServerTestSupport {
    /**
     * Whether this path appears in server.calls() shows whether a page fetched the agreement URLs.
     */
    private static final String CONFIG = "/ntyyap/agmbrv/protocol/config/getConfig.json";
    private Activity host;

    @Before
    public void openHost() {
        // Pages started from this host are only recorded, not launched, so opened() builds each
        // one from its recorded intent.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Activity opened(Class<?> type) {
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        // setup() runs the page with the intent that was actually sent, so the page sees the key,
        // title and type extras.
        return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), sent).setup().get();
    }

    private Activity agreement(String key, int type) {
        WebJHelper.INSTANCE.showAgreementWeb(host, key, "协议", type);
        return opened(WJSAActivity3.class);
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    /** The URL the page loads, once its fetch (if any) has come back. */
    private static String loaded(Activity page) throws InterruptedException {
        // The fetch answers on another thread. This polls up to 500 times with a 10 ms sleep,
        // about 5 s, idling the main looper each time. The result is null if nothing has loaded by
        // then.
        for (int i = 0; i < 500 && shadowOf(web(page)).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void agreementPageFetchesTheUrlsFromTheServer() throws Exception {
        // A single config fetch stores the URL for every key, not just the one that was asked for.
        assertEquals(server.baseUrl() + "protocol/1.html", loaded(agreement("privacy_agreement", 0)));
        assertTrue(server.calls().contains(CONFIG));
        assertEquals(server.baseUrl() + "protocol/2.html", MmkvUtil.getString("user_agreement"));
        assertEquals(server.baseUrl() + "protocol/7.html", MmkvUtil.getString("sdk_list_agreement"));
        assertEquals(server.baseUrl() + "protocol/8.html", MmkvUtil.getString("detailed_list_agreement"));
        assertEquals(server.baseUrl() + "protocol/10.html", MmkvUtil.getString("agreement_vip"));
        assertEquals(server.baseUrl() + "protocol/11.html", MmkvUtil.getString("renewal_vip"));
    }

    @Test
    public void aStoredUrlLoadsAtOnceAndAMissingOneIsFetchedFirst() throws Exception {
        MmkvUtil.set("user_agreement", server.baseUrl() + "protocol/2.html");
        assertEquals(server.baseUrl() + "protocol/2.html", loaded(agreement("user_agreement", 1)));
        // A stored URL loads without any call to the config endpoint.
        assertFalse(server.calls().contains(CONFIG));

        assertEquals(server.baseUrl() + "protocol/8.html", loaded(agreement("detailed_list_agreement", 1)));
        assertTrue(server.calls().contains(CONFIG));
    }

    @Test
    public void unknownKeyOrUnreachableServerShowsTheErrorPage() throws Exception {
        int closedPort;
        // The socket is closed as soon as its port is read, so nothing listens on that port and
        // connections to it fail.
        try (ServerSocket s = new ServerSocket(0)) { closedPort = s.getLocalPort(); }
        System.setProperty(StandInServer.URL_PROPERTY, "http://localhost:" + closedPort + "/");
        assertEquals("https://error/", loaded(agreement("sdk_list_agreement", 0)));

        // The server URL is set back here, so the unknown-key case reaches a live server and still
        // gets the error page.
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        assertEquals("https://error/", loaded(agreement("other", 0)));
    }

    @Test
    public void webPageGetsTheTokenAndHandsPaymentToWeChat() throws Exception {
        // This token is written into the page's localStorage once the page finishes loading.
        SPUtils.getInstance().put("token", "tk-42");
        String url = server.baseUrl() + "protocol/10.html";
        WebJHelper.INSTANCE.showWeb(host, url, "会员协议", 0);
        Intent sent = shadowOf(host).getNextStartedActivity();
        ActivityController<WJSAActivity2> screen = Robolectric.buildActivity(WJSAActivity2.class, sent).setup();
        Activity page = screen.get();
        WebView web = web(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        assertEquals("window.localStorage.setItem('token','tk-42');", shadowOf(web).getLastEvaluatedJavascript());

        // A WeChat H5 pay URL loads in the WebView itself with a fixed Referer header. Its
        // redirect_url is kept for the return trip.
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1&redirect_url=https%3A%2F%2Fshop.example%2Fdone";
        assertTrue(client.shouldOverrideUrlLoading(web, pay));
        assertEquals(pay, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://merchant.example/h5/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // A weixin: link goes to the system as ACTION_VIEW. Returning true keeps the WebView from
        // loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent wechat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), wechat.getData());

        // back from WeChat: the page goes on to the shop's redirect
        screen.pause().resume();
        assertEquals("https://shop.example/done", shadowOf(web).getLastLoadedUrl());
    }
}
