/*
 * Builds a vertical screen of an optional toolbar (back button, divider, title, refresh button), a
 * thin progress bar and a WebView that fills the rest. The constructor adds them in that order,
 * and that order is their top-to-bottom order on screen. Three listener interfaces let a caller
 * take over events: setWebClientProxy and setChromeProxy wrap WebViewClient and WebChromeClient
 * callbacks and forward them, and setWebEventProxy receives toolbar taps through one shared click
 * listener. ViewConfig decides whether the toolbar and progress bar show. release destroys the
 * WebView, and the webView field still points at that destroyed view afterwards.
 */
package com.alipay.sdk.webview;

import thirdparty.payment.sdk.lite.runtime.BizContext;
import support.sdk.core.common.util.ImageUtils;
import thirdparty.payment.sdk.lite.util.RandomStrings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

public class WebContainerView extends LinearLayout {
    /**
     * One static handler on the main looper, shared by every instance; the click listener uses it
     * to re-enable tapped buttons.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null after construction: a null argument becomes a config with both the toolbar and
     * the progress bar off.
     */
    public final ViewConfig config;
    public PageListener webClientProxy;
    public WebView webView;
    /**
     * Screen density captured once in the constructor; dpToPx multiplies by it.
     */
    public final float density;
    public ButtonListener eventProxy;
    public ChromeListener chromeProxy;
    public ImageView backButton;
    public TextView titleView;
    public ImageView refreshButton;
    public ProgressBar progressBar;
    /**
     * One listener serves both toolbar buttons and tells them apart by identity against backButton
     * and refreshButton; any other view passed in is only disabled and re-enabled.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The field is read once, so the null check and the call use the same proxy; with no
            // proxy set, a tap does nothing and the button is not disabled.
            ButtonListener proxy = eventProxy;
            if (proxy != null) {
                // Disable the button briefly to ignore repeated taps
                v.setEnabled(false);
                // The button comes back 256 ms later on the main thread, so a second tap inside
                // that window is dropped.
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 256);
                if (v == backButton) {
                    proxy.onBackClick(WebContainerView.this);
                } else if (v == refreshButton) {
                    proxy.onRefreshClick(WebContainerView.this);
                }
            }
        }
    };

    /**
     * The three init calls must run in this order, because each appends a child to this vertical
     * layout. They also must follow the density assignment, since all three size views with
     * dpToPx.
     */
    public WebContainerView(Context context, AttributeSet attrs, BizContext helper, ViewConfig config) {
        super(context, attrs);
        // A null config means no toolbar and no progress bar.
        this.config = config == null ? new ViewConfig(false, false) : config;
        this.density = context.getResources().getDisplayMetrics().density;
        this.setOrientation(VERTICAL);

        this.initTopBar(context);
        this.initProgressBar(context);
        this.initWebView(context);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public WebContainerView(Context context, BizContext helper, ViewConfig config) {
        this(context, null, helper, config);
    }

    /**
     * Appends the suffix to the current agent string instead of replacing it, so each extra call
     * on the same view adds the suffix again; initWebView calls it once.
     */
    public void appendUserAgent(WebView view, Context context) {
        String ua = view.getSettings().getUserAgentString();
        view.getSettings().setUserAgentString(ua + RandomStrings.getUserAgentSuffix(context));
    }

    /**
     * The cast truncates toward zero: 12 dp at density 2.75 gives 33 px, and 1 dp at density 0.75
     * gives 0 px.
     */
    public final int dpToPx(int dip) {
        return (int) (dip * density);
    }

    /**
     * The clients are detached before destroy so that no page callback reaches the proxies during
     * teardown. The children are removed first, so the container is empty and cannot be reused
     * afterwards.
     */
    public void release() {
        this.removeAllViews();
        this.webView.removeAllViews();
        this.webView.setWebViewClient(null);
        this.webView.setWebChromeClient(null);
        this.webView.destroy();
    }

    /**
     * The toolbar's visibility is decided once here from config.showToolbar; changing that flag
     * later does not show or hide the bar.
     */
    public final void initTopBar(Context context) {
        final LinearLayout bar = new LinearLayout(context);
        // ARGB colour with alpha 0xF2, so the white bar is slightly translucent; the progress bar
        // uses the same value.
        bar.setBackgroundColor(0xF2FFFFFF);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setVisibility(config.showToolbar ? View.VISIBLE : View.GONE);
        {
            this.backButton = new ImageView(context);
            this.backButton.setOnClickListener(this.clickListener);
            this.backButton.setScaleType(ImageView.ScaleType.CENTER);
            this.backButton.setImageDrawable(ImageUtils.decodeDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABIBAMAAACnw650AAAAFVBMVEUAAAARjusRkOkQjuoRkeoRj+oQjunya570AAAABnRSTlMAinWeSkk7CjRNAAAAZElEQVRIx+3MOw6AIBQF0YsrMDGx1obaLeGH/S9BQgkJ82rypp4ceTN1ilvyKizmZIAyU7FML0JVYig55BBAfQ2EU4V4CpZJ+2AiSj11C6rUoTannBpRn4W6xNQjLBSI2+TN0w/+3HT2wPClrQAAAABJRU5ErkJggg==", context));
            // Horizontal padding of 12 dp widens the tap area around the icon without changing its
            // size.
            this.backButton.setPadding(dpToPx(12), 0, dpToPx(12), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bar.addView(this.backButton, params);
        }
        {
            // A 1 dp by 25 dp vertical divider between the back button and the title.
            View seperator = new View(context);
            seperator.setBackgroundColor(0xFFD9D9D9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(25));
            bar.addView(seperator, params);
        }
        {
            this.titleView = new TextView(context);
            this.titleView.setTextColor(0xFF111111);
            this.titleView.setTextSize(17);
            this.titleView.setMaxLines(1);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dpToPx(17), 0, 0, 0);
            // Weight 1 lets the title take all leftover width, which pushes the refresh button to
            // the right end; long titles are cut with an ellipsis on one line.
            params.weight = 1;
            bar.addView(this.titleView, params);
        }
        {
            this.refreshButton = new ImageView(context);
            this.refreshButton.setOnClickListener(this.clickListener);
            this.refreshButton.setScaleType(ImageView.ScaleType.CENTER);
            this.refreshButton.setImageDrawable(ImageUtils.decodeDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAmVBMVEUAAAARj+oQjuoRkOsVk/AQj+oRjuoQj+oSkO3///8Rj+kRj+oQkOsTk+whm/8Qj+oRj+oQj+oSkus2p/8QjuoQj+oQj+oQj+oQj+oRj+oTkuwRj+oQj+oRj+oRj+oSkOsSkO0ZlfMbk+8XnPgQj+oRj+oQj+oQj+sSj+sRkOoSkescqv8Rj+oQj+oSj+sXku4Rj+kQjuoQjumXGBCVAAAAMnRSTlMAxPtPF8ry7CoB9npbGwe6lm0wBODazb1+aSejm5GEYjcTDwvls6uJc0g/CdWfRCF20AXrk5QAAAJqSURBVFjD7ZfXmpswEIUFphmDCxi3talurGvm/R8uYSDe5FNBwlzsxf6XmvFBmiaZ/PCdWDk9CWn61OhHCMAaXfoRAth7wx6EkMXnWyrho4yg4bDpquI8Jy78Q7eoj9cmUFijsaLM0JsD9CD0uQAa9aNdPuCFvbA7B9t/Becap8Pu6Q/2jcyH81VHc/WCHDQZXwbvtUhQ61iDlqadncU6Rp31yGkZIzOAu7AjtPpYGREzq/pY5DRFHS1siyO6HfkOKTrMjdb2qevV4zosK7MbkFY2LmYk55hL6juCIFWMOI2KGzblmho3b18EIbxL1hs6r5m2Q2WaEElwS3NW4xh6ZZJuzTtUsBKT4G0h35s4y1mNgkNoS6TZ8SKBXTZQGBNYdPTozXGYKoyLAmOasttjThT4xT6Ch+2qIjRhV9Ja3NC87Kyo5We1vCNEMW1T+j1VLZ9UhE54Q1DL52r5piJ0YxdegvWlHOwTu76uKkJX+MOTHno4YFSEbHYdhViojsLrCTg/MKnhKWaEYzvkZFM8aOkPH7iTSvoFZKD7jGEJbarkRaxQyOeWvGVIbsji152jK7TbDgRzcIuz7SGj89BFU8d30TqWeDtrILxyTkD1IXfvmHseuU3lVHDz607bw0f3xDqejm5ncd0j8VDwfoibRy8RcgTkWHBvocbDbMlJsQAkGnAOHwGy90kLmQY1Wkob07/GaCNRIzdoWK7/+6y/XkLDJCcynOGFuUrKIMuCMonNr9VpSOQoIxBgJ0SacGbzZNy4ICrkscvU2fpElYz+U3sd+aQThjfVmjNa5i15kLcojM3Gz8kP34jf4VaV3X55gNEAAAAASUVORK5CYII=", context));
            this.refreshButton.setPadding(dpToPx(12), 0, dpToPx(12), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bar.addView(this.refreshButton, params);
        }

        // The bar spans the full width and is 48 dp tall; the icons are centred vertically by the
        // bar's gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(48));
        this.addView(bar, params);
    }

    /**
     * WebViewHelper.configure runs again after each load started here, as well as once in
     * initWebView.
     */
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
        WebViewHelper.configure(this.webView);
    }

    /**
     * Unlike loadUrl, a POST load does not call WebViewHelper.configure again.
     */
    public void postUrl(String url, byte[] params) {
        this.webView.postUrl(url, params);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ProgressBar getProgressbar() {
        return progressBar;
    }

    public ImageView getRefreshButton() {
        return refreshButton;
    }

    public TextView getTitle() {
        return titleView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Max 100 matches the 0 to 100 range WebChromeClient reports; the bar is 2 dp high and stays
     * in the layout between the toolbar and the page.
     */
    public final void initProgressBar(Context context) {
        this.progressBar = new ProgressBar(context, null, android.R.style.Widget_ProgressBar_Horizontal);
        this.progressBar.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
        this.progressBar.setMax(100);
        this.progressBar.setBackgroundColor(0xF2FFFFFF);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(2));
        this.addView(progressBar, params);
    }

    public final void initWebView(Context context) {
        this.webView = new WebView(context);
        this.webView.setVerticalScrollbarOverlay(true);
        appendUserAgent(this.webView, context);

        WebSettings bs = this.webView.getSettings();
        bs.setRenderPriority(WebSettings.RenderPriority.HIGH);
        bs.setSupportMultipleWindows(true);
        bs.setUseWideViewPort(true);
        // The app cache may hold 5 * 1024 * 1024 = 5,242,880 bytes, kept in the app's cache
        // directory.
        bs.setAppCacheMaxSize(5 * 1024 * 1024);
        bs.setAppCachePath(context.getCacheDir().getAbsolutePath());
        bs.setAllowFileAccess(false);
        bs.setTextSize(WebSettings.TextSize.NORMAL);
        // The two file URL access setters exist only from API level 16, so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= 16) {
            bs.setAllowFileAccessFromFileURLs(false);
            bs.setAllowUniversalAccessFromFileURLs(false);
        }
        bs.setAppCacheEnabled(true);
        bs.setJavaScriptEnabled(true);
        bs.setSavePassword(false);
        bs.setJavaScriptCanOpenWindowsAutomatically(true);
        // A cached copy is used even when it has expired; the network is used only when nothing is
        // cached.
        bs.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        bs.setDomStorageEnabled(true);
        bs.setAllowContentAccess(false);

        this.webView.setVerticalScrollbarOverlay(true);
        // Downloads are not saved by the WebView: the URL is handed to whatever app handles
        // ACTION_VIEW. NEW_TASK is needed because the context may not be an activity. Any failure,
        // such as no app to handle the link, is swallowed, so the tap then does nothing.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Throwable ignored) {
                }
            }
        });
        // Remove built-in JavaScript bridges that pages could abuse
        try {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            // If the direct calls throw an Exception, the same names are retried through
            // reflection, and any failure there is ignored.
            try {
                Method method = this.webView.getClass().getMethod("removeJavascriptInterface");
                if (method != null) {
                    method.invoke(this.webView, "searchBoxJavaBridge_");
                    method.invoke(this.webView, "accessibility");
                    method.invoke(this.webView, "accessibilityTraversal");
                }
            } catch (Throwable ignored) {
            }
        }
        // Runs before any page is loaded; loadUrl runs it again after each load.
        WebViewHelper.configure(this.webView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added last, with MATCH_PARENT height, the WebView fills the space left below the toolbar
        // and the progress bar.
        this.addView(this.webView, params);
    }

    /**
     * The wrapper reads the chromeProxy field at callback time. Passing null removes the chrome
     * client entirely, so the progress bar and title then get no updates.
     */
    public void setChromeProxy(final ChromeListener proxy) {
        this.chromeProxy = proxy;
        if (proxy == null) {
            this.webView.setWebChromeClient(null);
        } else {
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                          JsPromptResult result) {
                    // Returning true means the proxy handles the prompt and must confirm or cancel
                    // the result; returning false lets the WebView show its default prompt.
                    return chromeProxy.onPrompt(WebContainerView.this, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (config.showProgress) {
                        // At 95 the bar turns INVISIBLE, keeping its 2 dp slot so the page does
                        // not shift; at 40 it is made visible again and set to 40. With
                        // showProgress off, GONE collapses the slot entirely.
                        if (newProgress > 90) {
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            if (progressBar.getVisibility() == View.INVISIBLE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The container never writes to titleView itself; showing the title is left to
                    // the proxy.
                    chromeProxy.onTitleReceived(WebContainerView.this, title);
                }
            });
        }
    }

    /**
     * Each callback asks the proxy first: true means the proxy handled it, and false falls through
     * to the default WebViewClient behaviour. Passing null removes the client.
     */
    public void setWebClientProxy(final PageListener proxy) {
        this.webClientProxy = proxy;
        if (proxy == null) {
            this.webView.setWebViewClient(null);
        } else {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!webClientProxy.onPageFinished2(WebContainerView.this, url)) {
                        super.onPageFinished(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (!webClientProxy.onPageStarted2(WebContainerView.this, url)) {
                        super.onPageStarted(view, url, favicon);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (!webClientProxy.onReceivedError2(WebContainerView.this, errorCode, description, failingUrl)) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Falling through to super cancels the load, which is WebViewClient's default
                    // for certificate errors, so only the proxy can let the page proceed.
                    if (!webClientProxy.onSslError(WebContainerView.this, handler, error)) {
                        super.onReceivedSslError(view, handler, error);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A true result stops the WebView from loading the URL; a false result defers
                    // to super, which lets the WebView load it.
                    if (!webClientProxy.onUrlOverride(WebContainerView.this, url)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Only stored; clickListener reads it on every tap, so it can be swapped or cleared at any
     * time.
     */
    public void setWebEventProxy(ButtonListener proxy) {
        this.eventProxy = proxy;
    }

    /**
     * Every method returns whether the listener consumed the event, which decides whether the
     * default WebViewClient handling runs.
     */
    public interface PageListener {
        boolean onPageFinished2(WebContainerView thisView, String url);

        boolean onUrlOverride(WebContainerView thisView, String url);

        boolean onSslError(WebContainerView thisView, SslErrorHandler superAction, SslError error);

        boolean onPageStarted2(WebContainerView thisView, String url);

        boolean onReceivedError2(WebContainerView thisView, int errorCode, String description, String failingUrl);
    }

    /**
     * Called on the main thread from clickListener, at most once per button per 256 ms.
     */
    public interface ButtonListener {
        void onRefreshClick(WebContainerView thisView);

        void onBackClick(WebContainerView thisView);
    }

    /**
     * onPrompt's cmd parameter receives the prompt's defaultValue, and its return value is passed
     * back to the WebView unchanged.
     */
    public interface ChromeListener {
        void onTitleReceived(WebContainerView thisView, String title);

        boolean onPrompt(WebContainerView thisView, String url, String message, String cmd, JsPromptResult result);
    }

    /**
     * The fields can change after construction, but only showProgress is read again later, on each
     * progress callback; showToolbar takes effect only when the toolbar is built.
     */
    public static final class ViewConfig {
        public boolean showProgress;
        public boolean showToolbar;

        public ViewConfig(boolean showToolbar, boolean showProgress) {
            this.showToolbar = showToolbar;
            this.showProgress = showProgress;
        }
    }
}
