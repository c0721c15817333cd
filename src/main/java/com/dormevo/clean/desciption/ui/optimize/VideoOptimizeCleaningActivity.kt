/*
 * Shows a video-cleaning progress screen with a size passed in by the caller, then after a fixed
 * two-second wait stores the current time in seconds under "videoCleanTime" and moves on to
 * PhoneCleanResultActivity. initData queues the delayed message and the handler does the hand-off.
 * isStop is set when the user confirms leaving through the dialog, so the handler will not
 * navigate after the user chose to exit. The back icon and the system back press both open that
 * same confirmation dialog.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.dialog.PhoneCleanDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import org.jetbrains.anko.startActivity

class VideoOptimizeCleaningActivity : BaseYHActivity() {
    var phoneCleanDialog: PhoneCleanDialog? = null
    var isStop = false
    /**
     * Filled from the "cleanSize" extra in initView and forwarded unchanged to the result screen;
     * it stays null if the caller did not supply the extra.
     */
    var cleanSize: String? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_video_optimize_cleaning
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        // The listener is set again on every call, which works because the same dialog instance is
        // reused after the first call.
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                isStop = true
                finish()
            }
        })
        // Skips showing the dialog once the activity is closing, since a dialog cannot be attached
        // to a finishing window.
        if (!isFinishing) phoneCleanDialog!!.show()
    }

    override fun initData() {
        // The handler is the only consumer of message 1, which it receives 2000 ms later unless
        // onDestroy removes it first.
        handler.sendEmptyMessageDelayed(1, 2000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val llTop = findViewById<RelativeLayout>(R.id.ll_video_optimize_cleaning_top)
        StatusBarUtil.setPaddingSmart(this, llTop)
        StatusBarUtil.darkMode(this, true)
        cleanSize = intent.getStringExtra("cleanSize")
        val tvSize = findViewById<TextView>(R.id.tv_video_cleansize)
        // A missing extra is shown as "0B", while null is still forwarded as cleanSize.
        tvSize.text = if (cleanSize != null) cleanSize else "0B"
        val ivBack = findViewById<ImageView>(R.id.iv_video_optimize_cleaning_back)
        RxUtils.doubleClick(ivBack, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
    }

    var handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // finish() does not clear the queue until onDestroy runs, so this flag stops a
                // message that arrives in between from starting the result screen.
                1 -> if (!isStop) {
                    // The value is seconds since the epoch, not milliseconds.
                    MmkvUtil.set("videoCleanTime", System.currentTimeMillis() / 1000)
                    this@VideoOptimizeCleaningActivity.startActivity<PhoneCleanResultActivity>(
                            "clean_type" to 3,
                            "cleanSize" to cleanSize)
                    finish()
                }
            }
        }
    }


    override fun onBackPressed() {
        showPhoneCleanDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed message so it cannot fire against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }
}
