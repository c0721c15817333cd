/*
 * Shows a single web page, usually one of the cached agreement links, in a WebView with a custom
 * title bar. onCreate sets the layout, then initData reads the launch extras and
 * initViewsAndEvents configures the WebView before any URL is loaded, so the two clients below
 * apply from the first page. With type 0 the agreement config is fetched, cached in MMKV and
 * loadWebView then picks the link for the given key; otherwise a cached link is loaded directly
 * and the fetch runs only when it is missing. mWebClient writes the stored token into page
 * localStorage, keeps every navigation inside this WebView, and parks a payment redirect in
 * redirect_url, which onResume loads once.
 */
package com.dormevo.clean.desciption.ui.wb

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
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
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.util.ChannelUtil
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.SPUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.talrevo.base.YSky
import com.dormevo.clean.desciption.util.YIActivityUtil
import com.talrevo.base.yuts.YMmkvUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

class WJSAActivity3 : AppCompatActivity() {

    /**
     * Key of the agreement to show (for example "user_agreement"), not necessarily a URL; only the
     * four keys matched in the when blocks load anything.
     */
    private var mUrl: String? = ""
    /**
     * 0 means always fetch the agreement config first; any other value uses the cached link when
     * present.
     */
    private var mType = 0
    private var mInitTitle: String? = ""
    /**
     * Set from the query of an intercepted payment URL and consumed once by onResume, which loads
     * it and clears it to null.
     */
    private var redirect_url :String ? =null

    fun initViewsAndEvents(){
        val topRl = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this,topRl)
        StatusBarUtil.darkMode(this,true)
        initWebView()
        // With no extras at all mUrl stays "" and mType 0, so the fetch runs and loadWebView falls
        // into its else branch and loads the error URL.
        if(mType == 0){
            getAgreementList()
        }else{
            // This when has no else, so with a non-zero type and an unknown key nothing is loaded
            // and the page stays blank.
            when(mUrl){
                "privacy_agreement" -> {
                    YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                    val channel = ChannelUtil.getChannel(this)
                    // The channel is read up to four times; the report fires when it contains "lm"
                    // or equals one of the three listed values exactly.
                    if (channel.contains("lm") || ChannelUtil.getChannel(
                            this
                        ).equals("xxl-ks") || ChannelUtil.getChannel(
                            this
                        ).equals("xxl-ts") || ChannelUtil.getChannel(this).equals("xxl-tx")
                    ) {
                        YSky.reportAgreementClick()
                    }
                    // An empty cache falls back to the fetch, whose loadWebView repeats this flag
                    // write and channel report on the same key.
                    if (MmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(
                            MmkvUtil.getString("privacy_agreement")
                        )
                    }
                }
                "user_agreement" -> {
                    YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                    val channel = ChannelUtil.getChannel(this)
                    if (channel.contains("lm") || ChannelUtil.getChannel(
                            this
                        ).equals("xxl-ks") || ChannelUtil.getChannel(
                            this
                        ).equals("xxl-ts") || ChannelUtil.getChannel(this).equals("xxl-tx")
                    ) {
                        YSky.reportAgreementClick()
                    }
                    if (MmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                    }
                }
                "sdk_list_agreement" -> {
                    if (MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                    }
                }
                "detailed_list_agreement" -> {
                    if (MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(
                            MmkvUtil.getString("detailed_list_agreement")
                        )
                    }
                }
            }
        }

        initLisenter()

    }
    /**
     * Runs on the main dispatcher; whether the call succeeds, returns a non-200 code or throws,
     * loadWebView always runs afterwards, so the page is loaded from whatever the cache now holds.
     */
    private fun getAgreementList(){
        CoroutineScope(Dispatchers.Main).launch {
            try {
                YHRetrofitClient(2).service.getAgreementConfig().let {
                    if(it.code == 200) {
                        // Null data skips the loop; types not listed are ignored, and a later
                        // entry of the same type overwrites the earlier link.
                        it.data?.forEach {
                            //隐私政策保存
                            if(it?.protocolType == 1) {
                                MmkvUtil.set("privacy_agreement", it.protocolUrl)
                            }
                            //用户协议保存
                            if(it?.protocolType == 2) {
                                MmkvUtil.set("user_agreement", it.protocolUrl)
                            }
                            //sdk协议保存
                            if(it?.protocolType == 7) {
                                MmkvUtil.set("sdk_list_agreement", it.protocolUrl)
                            }
                            //详细清单协议保存
                            if(it?.protocolType == 8) {
                                MmkvUtil.set("detailed_list_agreement", it.protocolUrl)
                            }
                            if (it?.protocolType == 10) { //开通vip的协议
                                MmkvUtil.set("agreement_vip", it.protocolUrl)
                            }
                            if (it?.protocolType == 11) { //续费vip的协议
                                MmkvUtil.set("renewal_vip", it.protocolUrl)
                            }
                        }

                    }
                }
                loadWebView()
            } catch (_: Exception) {
                loadWebView()
            }
        }
    }

    /**
     * Must run before any loadUrl so that JavaScript and both clients are in place for the first
     * page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        findViewById<WebView>(R.id.webView).apply {
            val settings: WebSettings = this.settings
            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript

            settings.javaScriptEnabled = true

            webViewClient = mWebClient//点击链接继续在当前browser中响应
            webChromeClient = mChromeClient
            //设置不使用缓存，只从网络获取数据.

            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            //设置可以支持缩放

            settings.setSupportZoom(true)

            // Lets pages use their viewport meta tag width instead of the WebView's own width.
            settings.useWideViewPort = true

            //自适应屏幕

            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            settings.displayZoomControls = true

            settings.defaultFontSize = 12
        }


    }

    /**
     * Each received page title replaces the text of tv_title, so the visible title follows the
     * page rather than the title extra.
     */
    @SuppressLint("SetTextI18n")
    val mChromeClient = object : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            val titleView = findViewById<TextView>(R.id.tv_title)
            titleView.text = title
        }

    }

    /**
     * Guards the token injection so it happens on the first finished page only; it is never reset,
     * so later pages in this activity are not injected again.
     */
    var isLoad = false

    val mWebClient = object : WebViewClient() {
        //页面载入完成时
        override fun onPageFinished(view: WebView?, url: String?) {
            // evaluateJavascript exists only from KitKat on; older devices use a javascript: URL
            // instead, and that path ignores isLoad and injects on every finished page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if(!isLoad){
                    // The token is concatenated into the script between single quotes as read from
                    // SPUtils.
                    findViewById<WebView>(R.id.webView).evaluateJavascript("window.localStorage.setItem('token','"+SPUtils.getInstance().getString("token")+"');",null)
                    isLoad = true
                }
            } else {
                findViewById<WebView>(R.id.webView).loadUrl("javascript:(function({window.localStorage.setItem('token','${SPUtils.getInstance().getString("token")}')})()")
            }
        }

        // Every SSL error cancels the load, so a page with a certificate problem is not shown.
        override fun onReceivedSslError(
            wv: WebView?,
            sslErrorHandler: SslErrorHandler,
            e: SslError?
        ) {
            sslErrorHandler.cancel()
        }

        // Always returns true: every URL is handled here, either loaded again into this WebView
        // with loadUrl, handed to another app, or undone after a failure.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                // For this payment prefix the redirect_url query parameter (null when absent) is
                // saved for onResume, and the page is reloaded with a fixed Referer header.
                if(url.startsWith("https://wx.tenpay.com/cgi-bin")){
                    redirect_url = Uri.parse(url).getQueryParameter("redirect_url")
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://vip.example/page/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                    return true
                }
                // This scheme cannot load in a WebView, so it goes to an ACTION_VIEW intent;
                // startActivity throws when no app handles it, which lands in the catch below.
                if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)

                    startActivity(intent)
                    return true
                }
                findViewById<WebView>(R.id.webView).loadUrl(url)
            }catch (e: java.lang.Exception){
                // On any failure above, a short toast is shown and the WebView steps back one
                // page.
                ToastUtils.showShort("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }

    }

    /**
     * Same key choice as initViewsAndEvents, but called after the fetch, so a link still missing
     * in the cache, or any other key, loads the fixed error URL instead of fetching again.
     */
    private fun loadWebView(){
        when (mUrl) {
            "privacy_agreement" -> {
                YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                val channel = ChannelUtil.getChannel(this)
                if (channel.contains("lm") || ChannelUtil.getChannel(
                        this
                    ).equals("xxl-ks") || ChannelUtil.getChannel(
                        this
                    ).equals("xxl-ts") || ChannelUtil.getChannel(this).equals("xxl-tx")
                ) {
                    YSky.reportAgreementClick()
                }
                if (MmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(
                        MmkvUtil.getString("privacy_agreement")
                    )
                }
            }
            "user_agreement" -> {
                YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                val channel = ChannelUtil.getChannel(this)
                if (channel.contains("lm") || ChannelUtil.getChannel(
                        this
                    ).equals("xxl-ks") || ChannelUtil.getChannel(
                        this
                    ).equals("xxl-ts") || ChannelUtil.getChannel(this).equals("xxl-tx")
                ) {
                    YSky.reportAgreementClick()
                }
                if (MmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                }
            }
            "sdk_list_agreement" -> {
                if (MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(
                        MmkvUtil.getString("sdk_list_agreement")
                    )
                }
            }
            "detailed_list_agreement" -> {
                if (MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(
                        MmkvUtil.getString("detailed_list_agreement")
                    )
                }
            }
            else -> findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
        }
    }


    /**
     * The back icon only finishes the activity; it does not step back through the WebView history.
     */
    fun initLisenter(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }



    /**
     * Sets dark status-bar text on the bar colour, separately from the StatusBarUtil calls in
     * initViewsAndEvents, which run later.
     */
    fun initImmersionBar() = ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.opt_bar_white)
            .init()

    /**
     * setContentView has to come first because initData and everything after it look views up with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Portrait lock is attempted inside try so a failure here cannot stop the rest of
            // onCreate.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        // Registers this activity with the shared activity list from YIActivityUtil.
        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initData()
    }
    fun setLayoutId(): Int {
        return R.layout.activity_web_jsa
    }


    fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            getBundleExtras(bundle)
        }
        initViewsAndEvents()
    }

    /**
     * Missing extras default to "" and 0, so a launch without a type takes the fetch path.
     */
    fun getBundleExtras(extras: Bundle){
        mUrl = extras.getString(WebJHelper.ARG_URL, "")
        mInitTitle = extras.getString(WebJHelper.ARG_TITLE, "")
        mType = extras.getInt(WebJHelper.ARG_TYPE,0)
    }

    /**
     * Child views are removed before destroy, and any exception is swallowed so teardown cannot
     * crash.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            findViewById<WebView>(R.id.webView)?.let {
                it.removeAllViews()
                it.destroy()
            }
        }catch (e : Exception){

        }
    }

    /**
     * Back finishes the activity and still passes the key to super, so it never walks back through
     * page history.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers is process-wide and resumes JavaScript timers for every WebView, not just
        // this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // Loads the payment redirect saved by shouldOverrideUrlLoading once on return to the
        // activity, then clears it so later resumes do not reload it.
        if (!redirect_url.isNullOrEmpty()) {
            findViewById<WebView>(R.id.webView).loadUrl(redirect_url!!)
            redirect_url = null
        }
    }
}
