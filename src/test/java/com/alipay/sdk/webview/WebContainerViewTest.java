package com.alipay.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the H5 container shows its bar and loads the page it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerViewTest {
    @After
    public void stopKoin() {
        // Koin refuses a second start while one is running. Stopping it here lets the next test's
        // application start its own.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void loadsThePageAndTheBarButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These flags show the bar. With a null config, as in the second test, the bar is gone.
        WebContainerView view = new WebContainerView(activity, null, new WebContainerView.ViewConfig(true, true));
        activity.setContentView(view);
        List<String> clicks = new ArrayList<>();
        view.setWebEventProxy(new WebContainerView.ButtonListener() {
            @Override
            public void onRefreshClick(WebContainerView thisView) {
                clicks.add("refresh");
            }

            @Override
            public void onBackClick(WebContainerView thisView) {
                clicks.add("back");
            }
        });

        view.loadUrl("https://pay.example/h5/cashier?id=1");
        assertEquals("https://pay.example/h5/cashier?id=1", view.getUrl());
        assertEquals("https://pay.example/h5/cashier?id=1", shadowOf(view.getWebView()).getLastLoadedUrl());
        assertTrue(view.getWebView().getSettings().getJavaScriptEnabled());
        // The user agent must carry "(" followed by the app's package name and "/".
        assertTrue(view.getWebView().getSettings().getUserAgentString().contains("(" + activity.getPackageName() + "/"));
        assertEquals(View.VISIBLE, ((View) view.getBackButton().getParent()).getVisibility());
        // A positive intrinsic width shows that the back icon's drawable resolved.
        assertTrue(view.getBackButton().getDrawable().getIntrinsicWidth() > 0);

        view.getBackButton().performClick();
        // Back is disabled right after a click. The refresh click still reaches the listener, and
        // back is enabled again within 300 ms of main-looper time.
        assertFalse(view.getBackButton().isEnabled());
        view.getRefreshButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(view.getBackButton().isEnabled());
        assertEquals(List.of("back", "refresh"), clicks);
    }

    @Test
    public void withoutToolbarTheBarIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebContainerView view = new WebContainerView(activity, null, null);
        assertEquals(View.GONE, ((View) view.getBackButton().getParent()).getVisibility());
    }
}
