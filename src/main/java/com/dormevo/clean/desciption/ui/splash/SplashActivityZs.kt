/*
 * Runs the launch screen: it sets up full-screen mode, makes sure the user has accepted the
 * agreements, checks connectivity, asks for an initial server config and a login token, and drives
 * a six-second progress bar. The token request and the countdown race each other, and whichever
 * finishes second calls toHome. A failed token request goes back into downTime, which restarts
 * both the request and the timer, and after repeated failures shows a retry dialog instead. toHome
 * sends users whose stored token has a non-zero isVip to MainActivity and everyone else to
 * SplashCheckActivity.
 */
package com.dormevo.clean.desciption.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.app.MyYHApplication
import com.dormevo.clean.desciption.ui.MainActivity
import com.dormevo.clean.desciption.util.ChannelUtil
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.isInternetAvailable
import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import app.privacy.agreement.AgreementStore
import app.privacy.agreement.Settings2
import app.ui.dialog.ErrorRetryDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : FragmentActivity() {

    private var permissionDialog: PermissionDialog? = null

    /**
     * Makes no permission request; it only moves on to next().
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        next()
    }

    /**
     * Number of downTime calls since the last reset, counting the first attempt and each failed
     * token request.
     */
    private var reconnection: Int = 0

    @SuppressLint("SuspiciousIndentation")
    private fun downTime() {
        // Every attempt lands here, the first one included, so the third consecutive failure shows
        // the retry dialog instead of retrying silently, and the count restarts from zero.
        reconnection++
        if (reconnection >= 4) {
            // Because of this reset, failures after a retry from the dialog start counting again
            // from one.
            reconnection = 0
            // The token request is not cancelled with the activity, so a late failure can arrive
            // after destruction; the dialog is skipped then.
            if (this.isDestroyed) {
                return
            }
            try {
                val errorDialog = ErrorRetryDialog(this, "网络请求错误，请检查网络状态")
                errorDialog.setOnRetryListener(object : ErrorRetryDialog.RetryListener {
                    override fun request() {
                        // The retry goes straight to downTimeAction, so it does not itself add to
                        // the attempt count.
                        downTimeAction()
                    }

                })
                errorDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        downTimeAction()
    }

    /**
     * Each attempt fires the token request and restarts the progress countdown, cancelling any
     * earlier timer so that only one timer updates the bar.
     */
    private fun downTimeAction() {
        getToken()
        //设置 ProgressBar 初始值
        findViewById<ProgressBar>(R.id.loading_progress).progress = 0

        //设置 ProgressBar 最大值
        findViewById<ProgressBar>(R.id.loading_progress).max = MAXTIME

        //实例化 CountDownTimer
        countDownTimer?.cancel()
        // Counts MAXTIME milliseconds in one-second ticks; the bar's max is also MAXTIME, so
        // progress equals elapsed milliseconds.
        countDownTimer = object : CountDownTimer(MAXTIME.toLong(), 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                // Example: with 4000 ms left, progress = 6000 - 4000 = 2000, a third of the bar;
                // ticks seldom land exactly on MAXTIME, so onFinish fills the bar.
                findViewById<ProgressBar>(R.id.loading_progress).progress = (MAXTIME - millisUntilFinished).toInt()
            }

            override fun onFinish() {
                // getToken compares against exactly MAXTIME to learn that the countdown is over,
                // so this value must match.
                findViewById<ProgressBar>(R.id.loading_progress).progress = MAXTIME
                // If the token has already arrived, leave now; otherwise a later successful
                // getToken navigates, and a failure restarts both through downTime.
                if (Settings2.getInstance().token != null) {
                    toHome()
                }
            }
        }

        //启动 CountDownTimer
        countDownTimer?.start()
    }

    /**
     * Stores six agreement page addresses under fixed keys; it runs on every launch before the
     * agreement check, so they are written again each time.
     */
    private fun getAgreementList() {
        MmkvUtil.set("privacy_agreement", "https://docs.example/protocol-config/msqlds/88c244dd7be44e39bfaff9662038a68a.html")
        MmkvUtil.set("user_agreement", "https://docs.example/protocol-config/msqlds/697c24c00218412da70a0ed9c45c1e7a.html")
        MmkvUtil.set("sdk_list_agreement", "https://docs.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
        MmkvUtil.set("detailed_list_agreement", "https://docs.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
        MmkvUtil.set("agreement_vip", "https://docs.example/protocol-config/msqlds/7b02d01d0ef24b698748fe6406c1ceb1.html")
        MmkvUtil.set("renewal_vip", "https://docs.example/protocol-config/msqlds/47a1938ee86f400fa5a2ba8ac7d9b799.html")

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_zs)

        // 设置内容全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        val decorView = window.decorView
        // hideNav, called right after, assigns a new flag set, so these flags are replaced rather
        // than combined.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        hideNav()
        initView()
    }

    /** 调用这个方法用来隐藏虚拟按键 */
    fun hideNav() {
        // The assignment discards earlier flags; IMMERSIVE_STICKY lets bars revealed by a swipe
        // hide again on their own.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN  //全屏显示，状态栏被隐藏覆盖掉。
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //隐藏虚拟按键(导航栏)。有些手机会用虚拟按键来代替物理按键。
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  //Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住。
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE  //Activity全屏显示，但状态栏不会被覆盖掉，而是正常显示，只是Activity顶端布局会被覆盖住，布局内容会填满全屏。
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //隐藏虚拟按键（导航栏）。
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private fun initView() {
        getAgreementList()
        // A user who accepted earlier skips the dialog; on a first launch the agreement must be
        // accepted before the SDK is initialised and the flow continues.
        if (AgreementStore.getAgreementStatus()) checkAndRequestPermission() else AgreementYHDialog.showAgreementDialog(this, object : AgreementYHDialog.AgreementCallBack {
            override fun onAgree() {
                AgreementStore.setAgreementStatus(true)
                // The application instance is reached through the static CONTEXT; if it is null,
                // onAgree throws and initSDK never runs.
                if (MyYHApplication.CONTEXT == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.dormevo.clean.desciption.app.MyYHApplication")
                } else {
                    (MyYHApplication.CONTEXT as MyYHApplication).initSDK()
                }
                checkAndRequestPermission()
            }

            override fun onDelay() {
                // Declining closes the splash screen without opening anything else.
                finish()
            }
        })
    }


    private fun next() {
        // Connectivity is checked only once; the dialog's retry calls nextAction directly without
        // checking again.
        if (!isInternetAvailable()) {
            val errorDialog = ErrorRetryDialog(this, "网络请求错误，请检查网络状态")
            errorDialog.setOnRetryListener(object : ErrorRetryDialog.RetryListener {
                override fun request() {
                    nextAction()
                }

            })
            errorDialog.show()
            return
        }
        nextAction()
    }

    /**
     * Asks for config, reveals the loading animation layout, then starts the first token attempt
     * through downTime so that it is counted.
     */
    private fun nextAction() {
        //初始化第一份配置信息
        requestFirstConfig()
        val llSplashAni = findViewById<LinearLayout>(R.id.ll_splash_ani)
        llSplashAni.visibility = View.VISIBLE
        downTime()

    }


    private fun requestFirstConfig() {

        // The channel named xxl never requests the first config.
        if (ChannelUtil.getChannel(this) == "xxl") {
            return
        }

        // The callback's finish is empty, so the splash flow does not wait for this config; the
        // flag is true on Android 12 and later.
        YSky.reqYFirstSerConfig(object : YOkCallBack() {
            override fun finish() {
            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    }


    private fun getToken() {

        // Request parameters are appSource, the device id as reqimei, and the stored token string
        // only when a non-empty one exists.
        val map = mutableMapOf<String, Any>()
        map["appSource"] = "msqlds"
        val deviceId = DeviceUtils.getUniqueDeviceId()
        map["reqimei"] = deviceId

        if (Settings2.getInstance().token != null) {
            val token = Settings2.getInstance().token?.token
            if (!token.isNullOrEmpty()) map["token"] = token.toString()
        }


        // The request runs on the IO dispatcher and the scope is not cancelled in onDestroy; a
        // failure goes back to the main thread, where the retry's CountDownTimer needs a Looper.
        CoroutineScope(Dispatchers.IO).launch {
            try {

                val client = YHRetrofitClient(2)
                val apiService = client.service
                val requestDeviceId = DeviceUtils.getUniqueDeviceId()
                val data = apiService.getToken(map, requestDeviceId)
                // Only code 200 with non-null data counts as success; that data replaces the
                // stored token.
                if (data.code == 200 && data.data != null) {
                    Settings2.getInstance().token = data.data

                    // A full bar means the countdown's onFinish already ran without a token, so
                    // navigation has to happen here.
                    if (findViewById<ProgressBar>(R.id.loading_progress).progress == MAXTIME)
                        toHome()
                } else {
                    runOnUiThread { downTime() }
                }


            } catch (e: Exception) {
                // Any exception is handled like a failed reply and goes through the same attempt
                // count.
                runOnUiThread { downTime() }
            }


        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer keeps its onFinish from navigating after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the user cannot leave the splash screen with it.
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            true
            //屏蔽返回键
        } else super.onKeyDown(keyCode, event)
    }

    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Six seconds in milliseconds, used as both the timer length and the progress bar max.
         */
        const val MAXTIME = 6 * 1000
    }


    private fun toHome() {
        // The timer and the token request can both get here; only the first opens the next screen.
        if (isFinishing) return
        val token = Settings2.getInstance().token
        // No token, or a token whose isVip is 0, leads to the scan screen; any other isVip value
        // leads to MainActivity.
        val intent = if (token != null&&token.isVip!=0) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, SplashCheckActivity::class.java)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
