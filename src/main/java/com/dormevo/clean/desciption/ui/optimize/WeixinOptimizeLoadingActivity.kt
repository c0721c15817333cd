/*
 * Shows a loading screen that opens WeixinOptimizeCacheActivity about two seconds after initData
 * and then finishes itself. initData posts the delayed message from a short-lived background
 * thread. Because the Handler is built without an explicit Looper, it delivers messages on the
 * looper of the thread that constructed the activity. The back arrow and the back key both show a
 * confirm dialog. Confirming it removes the queued message, sets isStop and finishes, so the cache
 * screen is not opened.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.dialog.PhoneCleanDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

class WeixinOptimizeLoadingActivity : BaseYHActivity() {


    private var phoneCleanDialog: PhoneCleanDialog? = null

    /**
     * Set only when the dialog is confirmed, as a second guard next to removing the queued
     * message.
     */
    private var isStop = false

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 1 navigates, and a confirmed cancel blocks it.
            if (msg.what == 1 && !isStop) {
                val intent: Intent = Intent(this@WeixinOptimizeLoadingActivity, WeixinOptimizeCacheActivity::class.java)
                startActivity(intent)
                // Finishing takes the loading screen off the back stack, so leaving the cache
                // screen does not return here.
                finish()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_weixin_optimize_loading
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                handler.removeCallbacksAndMessages(null)
                isStop = true
                finish()
            }
        })
        if (!isFinishing()) {
            phoneCleanDialog!!.show()
        }
    }

    override fun initData() {
        Thread(object : Runnable {
            override fun run() {
                // A Handler accepts messages from any thread, and the 2000 ms delay counts from
                // when this thread runs.
                handler.sendEmptyMessageDelayed(1, 2000)
            }
        }).start()
    }

    override fun initView(bundle: Bundle?) {
        val ll_weixin_optimize_loading_top: RelativeLayout =
            findViewById(R.id.ll_weixin_optimize_loading_top)
        StatusBarUtil.setPaddingSmart(this@WeixinOptimizeLoadingActivity, ll_weixin_optimize_loading_top)
        StatusBarUtil.darkMode(this@WeixinOptimizeLoadingActivity, true)
        val ivWexinOptimizeLoadingBack = findViewById<ImageView>(R.id.iv_wexin_optimize_loading_back)
        RxUtils.doubleClick(ivWexinOptimizeLoadingBack, object : RxUtils.OnEvent {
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
        // Clears a pending message so navigation cannot happen after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
