/*
 * Shows one web page in a portrait WebView, loading the URL passed in the launching intent's
 * extras and tracking each page's title in the header bar. onCreate sets the layout and status
 * bar, then initData reads the extras and calls initViewsAndEvents, which configures the WebView
 * before loading. The WebViewClient writes the saved token into the page's localStorage when a
 * page finishes, routes payment links to a gateway or an external app, and records a return URL.
 * onResume loads that URL once the user comes back from the external app.
 */
package com.dormevo.clean.desciption.ui.wb

import com.gyf.immersionbar.ImmersionBar

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.SPUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.util.YIActivityUtil

import java.util.HashMap

class WJSAActivity2 : AppCompatActivity() {
    /**
     * Taken from the redirect_url query parameter of a gateway payment link, then loaded and
     * cleared in onResume, so it is loaded at most once.
     */
    private var redirect_url: String? = null
    /**
     * Set after the first finished page on KitKat and newer, so the token is written only once
     * there; older versions write it on every finished page.
     */
    var isLoad: Boolean = false

    val mChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The header shows each page's own title; mInitTitle is read from the extras but is
            // not used for the header here.
            findViewById<TextView>(R.id.tv_title)!!.setText(title)
        }
    }
    val mWebClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isLoad) {
                    val webView = findViewById<WebView>(R.id.webView)
                    // Reads the stored token on each call and splices it into a single-quoted
                    // JavaScript string.
                    webView.evaluateJavascript("window.localStorage.setItem('token','" + SPUtils.getInstance().getString("token") + "');", null)
                    isLoad = true
                }

            } else {
                // Without evaluateJavascript, the same script runs as a javascript: URL.
                findViewById<WebView>(R.id.webView).loadUrl("javascript:(function(){window.localStorage.setItem('token','" + SPUtils.getInstance().getString("token") + "')})()")
            }
        }

        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, e: SslError?) {
            // Any certificate error stops the load rather than continuing.
            sslErrorHandler.cancel()
        }

        // Every branch returns true, so the WebView never navigates by itself; ordinary URLs are
        // reloaded through loadUrl.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                //第一步：微信支付H5支付链接的跳转添加Referer
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    redirect_url = Uri.parse(url).getQueryParameter("redirect_url")
                    val map: MutableMap<String, String> = HashMap()
                    // The gateway request is sent with this fixed Referer header through the
                    // loadUrl overload that takes extra headers.
                    map.put("Referer", "https://merchant.example/h5/")
                    findViewById<WebView>(R.id.webView).loadUrl(url, map)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // Passes the app-scheme pay URL to whatever app handles ACTION_VIEW; if no app
                    // does, startActivity throws and the catch block runs.
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                findViewById<WebView>(R.id.webView).loadUrl(url)
                return true
            } catch (e: Exception) {
                // Any exception above shows a short toast and steps the WebView back one page.
                ToastUtils.showShort("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
                return true
            }
        }

    }

    private fun initWebView() {
        val view = findViewById<WebView>(R.id.webView)
        val settings = view.getSettings()
        settings.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webView).setWebViewClient(mWebClient)
        findViewById<WebView>(R.id.webView).setWebChromeClient(mChromeClient)
        // No cache is used, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setSupportZoom(true)
        settings.setUseWideViewPort(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        settings.setDisplayZoomControls(true)
        settings.setDefaultFontSize(12)
    }

    private var mUrl: String? = null
    private var mInitTitle: String? = null
    private var mType: Int = 0

    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)
    }

    fun initData() {
        val extras = intent.getExtras()
        // Without extras the fields keep their defaults and setup still runs.
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(true)
        bar.statusBarColor(R.color.opt_bar_white)
        bar.init()
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    fun initViewsAndEvents() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)//沉浸式
        StatusBarUtil.darkMode(this, true)

        initWebView()
        val webView: WebView? = findViewById(R.id.webView)
        // Loading starts only after initWebView has attached both clients, so the first page
        // already gets the token script and URL handling.
        if (webView != null) webView.loadUrl(mUrl)
        initLisenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because the methods it calls look up views by
        // id.
        setContentView(setLayoutId())
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制为竖屏
        } catch (ignored: Exception) {}
        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The view is removed from use and destroyed; any exception thrown here is ignored.
            if (findViewById<WebView>(R.id.webView) != null) {
                findViewById<WebView>(R.id.webView).removeAllViews()
                findViewById<WebView>(R.id.webView).destroy()
            }
        } catch (ignored: Exception) {}
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the activity instead of going back in web history.
            finish()//返回键退出
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()

        // Set only by the gateway branch, so this load happens after the user returns from a
        // payment flow.
        if (!TextUtils.isEmpty(redirect_url)) {
            findViewById<WebView>(R.id.webView).loadUrl(redirect_url!!)
            redirect_url = null
        }
    }


    fun setLayoutId(): Int {
        return R.layout.activity_web_jsa
    }


}
