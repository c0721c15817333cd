/*
 * Shows a timed cleaning screen that, two seconds after initData, saves the current time in
 * seconds under "weixinCleanTime", opens PhoneCleanResultActivity with clean_type 2 and the
 * received cleanSize, and then finishes. initView reads cleanSize from the launching intent and
 * wires the back arrow. initData queues the delayed message that the handler acts on. The back key
 * or the back arrow opens a confirm dialog. Confirming it clears pending messages and finishes, so
 * the result screen is not opened.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.dialog.PhoneCleanDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import org.jetbrains.anko.internals.AnkoInternals

class WeixinOptimizeCleaningActivity : BaseYHActivity() {


    /**
     * Filled from the "cleanSize" intent extra in initView and forwarded unchanged; null when the
     * extra is absent.
     */
    var cleanSize: String? = null
    private var phoneCleanDialog: PhoneCleanDialog? = null

    /**
     * Checked before navigating, but nothing in this class sets it to true, so cancelling relies
     * on removing the queued message.
     */
    private var isStop = false

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1 && !isStop) {
                // Milliseconds are divided down to whole seconds, for example 5500 ms becomes 5.
                MmkvUtil.set("weixinCleanTime", System.currentTimeMillis() / 1000)
                AnkoInternals.internalStartActivity(
                    this@WeixinOptimizeCleaningActivity,
                    PhoneCleanResultActivity::class.java,
                    arrayOf<Pair<String, Any?>>(Pair("clean_type", 2), Pair("cleanSize", cleanSize))
                )
                finish()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_weixin_optimize_cleaning
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        // The dialog instance is reused across calls, and only its listener is replaced each time.
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                // This removal stops the navigation, because isStop stays false on this path.
                handler.removeCallbacksAndMessages(null)
                finish()
            }
        })
        if (!isFinishing()) {
            phoneCleanDialog!!.show()
        }
    }

    override fun initData() {
        // Message 1 is delivered after 2000 ms, and handleMessage then stores the time and opens
        // the result screen.
        handler.sendEmptyMessageDelayed(1, 2000)
    }

    override fun initView(bundle: Bundle?) {
        val ll_weixin_optimize_cleaning_top: RelativeLayout =
            findViewById(R.id.ll_weixin_optimize_cleaning_top)
        StatusBarUtil.setPaddingSmart(this@WeixinOptimizeCleaningActivity, ll_weixin_optimize_cleaning_top)
        StatusBarUtil.darkMode(this@WeixinOptimizeCleaningActivity, true)
        cleanSize = intent.getStringExtra("cleanSize")
        val ivWexinOptimizeCleaningBack = findViewById<ImageView>(R.id.iv_wexin_optimize_cleaning_back)
        RxUtils.doubleClick(ivWexinOptimizeCleaningBack, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
    }

    override fun onBackPressed() {
        showPhoneCleanDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any still-queued message so it cannot open the result screen after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
