/*
 * Shows a loading screen for two seconds and then opens ICleanVideoPhotoActivity with "file_type"
 * 4, closing itself. The back icon and the back press open a confirmation dialog. Its confirm
 * clears pending messages, sets isStop and finishes, so the timed hand-off cannot run after the
 * user leaves.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.dialog.PhoneCleanDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.home.ICleanVideoPhotoActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import org.jetbrains.anko.startActivity

class VideoOptimizeLoadingActivity : BaseYHActivity() {
    var phoneCleanDialog: PhoneCleanDialog? = null
    var isStop = false
    override fun setLayoutId(): Int {
        return R.layout.activity_video_optimize_loading
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                // Clearing the queue here stops the hand-off at once rather than waiting for
                // onDestroy; isStop covers anything still in flight.
                handler.removeCallbacksAndMessages(null)
                isStop = true
                finish()
            }
        })
        if (!isFinishing) phoneCleanDialog!!.show()
    }

    override fun initData() {
        // Posting from a worker thread is allowed because the Handler took the main looper when
        // the activity was constructed, so handleMessage still runs on the main thread; the thread
        // only schedules the message and ends.
        Thread(Runnable { handler.sendEmptyMessageDelayed(1, 2000) }).start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val llTop = findViewById<RelativeLayout>(R.id.ll_video_optimize_loading_top)
        StatusBarUtil.setPaddingSmart(this, llTop)
        StatusBarUtil.darkMode(this, true)
        val ivBack = findViewById<ImageView>(R.id.iv_video_optimize_loading_back)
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
                // Guards against a message that was already dispatched before the dialog's confirm
                // cleared the queue.
                1 -> if (!isStop) {
                    this@VideoOptimizeLoadingActivity.startActivity<ICleanVideoPhotoActivity>("file_type" to 4)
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
        // Removes the delayed message if the activity is destroyed some other way, such as by the
        // system.
        handler.removeCallbacksAndMessages(null)
    }
}
