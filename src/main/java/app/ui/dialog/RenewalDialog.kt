/*
 * Shows an auto-renewal agreement page loaded from url in a WebView, inside a dialog 80% of the
 * screen wide whose title is the app name. The close icon only dismisses the dialog. The continue
 * control dismisses it and, unless type is 1, then calls the registered renewal listener. Both
 * controls register their callbacks through RxUtils.doubleClick.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.AppUtils
import com.dormevo.clean.desciption.util.RxUtils

class RenewalDialog(mContext: Context, val url:String , val type:Int) : BaseDialog(mContext) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_renewal
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun initViews() {

        findViewById<WebView>(R.id.wv_renewal).webChromeClient = RenewalWebChromeClient()
        findViewById<WebView>(R.id.wv_renewal).loadUrl(url)
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale and goes to the
        // network only when nothing is cached.
        findViewById<WebView>(R.id.wv_renewal).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)

            // 缩放设置
            setSupportZoom(true)
            // Together, a wide viewport and single-column layout fit the page content to the
            // dialog's narrow width.
            setUseWideViewPort(true)
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            setDisplayZoomControls(true)

            // 设置字体大小
            defaultFontSize = 12
        }
        var window = window!!
        var windowAttributes = window.attributes

         // The height is 80% of the screen height, so a screen 2400 pixels high gives 1920.
         windowAttributes.height = (displayMetrics!!.heightPixels * 0.8f).toInt()
        findViewById<TextView>(R.id.tv_renewal_title).text = AppUtils.getAppName() + "自动续费协议"
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_rennewal_close),object : RxUtils.OnEvent{
            override fun onEventClick() {
                dismiss()
            }

        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.tv_agree_continue),object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Type 1 closes the dialog without notifying anyone. Any other value closes it
                // first and then calls renewal, if a listener is set.
                if (type == 1){
                    dismiss()
                }else{
                    dismiss()
                    listener?.renewal()
                }

            }

        })
    }
    /**
     * This is nullable, and passing null to the setter clears it.
     */
    private var listener:OnRenewalListener? = null
    fun setOnRenewalListener(listener: OnRenewalListener?){
        this.listener = listener
    }

    /**
     * Adds nothing beyond the default WebChromeClient behaviour.
     */
    class RenewalWebChromeClient : WebChromeClient() {

    }
    interface OnRenewalListener{
        fun renewal()
    }
}
