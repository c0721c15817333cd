/*
 * Runs a timed one-key optimisation screen. initData starts a background thread that lists the top
 * level of external storage, posts each child's path to handler for display, and deletes plain
 * files ending in apk, log or tmp. After the scan, it schedules messages 4, 1 and 2. handler runs
 * on the thread that built the activity: it swaps the view from the cleaning state to the WIFI
 * state through isClear and changeView, then opens the result screen unless isStop is set. The
 * back icon and the back key both show a confirm dialog, and confirming clears pending messages
 * and finishes.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.PhoneCleanDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.AnimatorUtils
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import java.io.File

class OnekeyOptimizeActivity : BaseYHActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_onkey_optimize;
    }

    override fun initData() {
        // Walks the top level of external storage, reporting each path and deleting matching files
        Thread(object : Runnable {
            override fun run() {
                val file: File = Environment.getExternalStorageDirectory()
                if (file.exists()) {
                    val listFiles: Array<File>? = file.listFiles()
                    if (file.isDirectory && listFiles != null && listFiles.isNotEmpty()) {
                        for (child in listFiles) {
                            // A fresh Message has what 0, so it lands in handler's else branch,
                            // which shows the path.
                            val message = Message();
                            message.obj = child.absolutePath
                            handler.sendMessage(message)

                            val name = child.name
                            if (name.isNotEmpty() && name.contains(".")) {
                                // The extension is the text after the last dot, so "a.b.apk" gives
                                // "apk" and is deleted if it is a file. "notes." gives an empty
                                // extension and is kept. The match is case-sensitive, so "A.APK"
                                // is kept.
                                name.lastIndexOf(".").apply {
                                    name.substring(this + 1).apply {
                                        if (child.isFile && (this == "apk" || this == "log" || this == "tmp")) {
                                            child.delete()
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                // The delays count from the end of the scan: the finished text appears at 1 s, the
                // WIFI view at 3 s, and the result screen at 4 s.
                handler.sendEmptyMessageDelayed(4, 1000)
                handler.sendEmptyMessageDelayed(1, 3000)
                handler.sendEmptyMessageDelayed(2, 4000)
            }
        }).start()
    }

    /**
     * Created during activity construction with no looper argument, so it handles messages on that
     * thread's looper while the scan thread posts to it.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Setting isClear to false makes changeView show the WIFI state.
                    isClear = false
                    changeView()
                }
                // isStop blocks the result screen if the user has already confirmed leaving.
                2 -> if (!isStop) {
                    startActivity(
                        Intent(
                            this@OnekeyOptimizeActivity,
                            PhoneCleanResultActivity::class.java
                        ).putExtra("clean_type", 1)
                    );
                    finish()
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_clear_path).text = "检测完成，自动帮您清理……"
                }
                else -> if (msg.obj != null) {
                    findViewById<TextView>(R.id.tv_clear_path).text =
                        "检测位置：" + msg.obj.toString()
                }

            }
        }
    }


    /**
     * Starts true so the first changeView call in initView shows the cleaning state.
     */
    var isClear = true
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_onekey_optimize_top))
        StatusBarUtil.darkMode(this, true)
        changeView()


        RxUtils.doubleClick(
            findViewById<ImageView>(R.id.iv_onekey_optimize_back),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    showPhoneCleanDialog()
                }

            })


    }

    /**
     * Toggles the two loading icons and the path text between the two states, and starts the
     * animation on whichever icon is visible.
     */
    fun changeView() {
        if (isClear) {
            findViewById<ImageView>(R.id.iv_onekey_clear_loading).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_onekey_wifi_loading).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_clear_path).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_clear_name).text = "垃圾清理"
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_onekey_clear_loading))
        } else {
            findViewById<ImageView>(R.id.iv_onekey_clear_loading).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_onekey_wifi_loading).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_clear_path).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_clear_name).text = "WIFI信道优化"
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_onekey_wifi_loading))
        }
    }

    private var isStop = false;


    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        // The listener is set again on every show, but it is the same for the reused dialog.
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                // This drops messages already queued; isStop also blocks message 2 if the scan
                // thread schedules it after this point.
                handler.removeCallbacksAndMessages(null)
                isStop = true;
                finish()
            }
        })
        // Showing is skipped once the activity is finishing.
        if (!isFinishing) {
            phoneCleanDialog!!.show()
        }
    }

    private var phoneCleanDialog: PhoneCleanDialog? = null;


    /**
     * Back does not leave directly; it goes through the confirm dialog.
     */
    override fun onBackPressed() {
        showPhoneCleanDialog()
    }
}
