/*
 * Runs a timed check screen: it saves the current time in seconds under "speedTime", animates a
 * counter from 1 to 100, and routes onward when a 3-second countdown ends. The "isSpash" extra,
 * which defaults to true, picks the route. When it is false, the screen opens
 * CleaningCompleteActivity with type 4. When it is true, a token with isVip == 0 leads to
 * VipPromoDialog if YSky.getYIsShow() is true, or to VipOpenConfirmActivity if it is false; any
 * other case opens MainActivity. onDestroy cancels the timer, and the back key is ignored.
 */
package com.dormevo.clean.desciption.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import app.privacy.agreement.Settings2
import app.ui.dialog.VipPromoDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.MainActivity
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.home.CleaningCompleteActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.view.NumberAnimTextView
import com.talrevo.base.YSky

class CheckOptimizationActivity : BaseYHActivity() {
    /**
     * Defaults to true and is overwritten by the intent extra in initView; true means the splash
     * route.
     */
    var isSpash = true
    override fun setLayoutId(): Int {
        return R.layout.activity_check_optimization
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            isSpash = intent!!.getBooleanExtra("isSpash", true)
        }
        // Divided by 1000, so the stored value is in seconds, not milliseconds.
        MmkvUtil.set("speedTime", System.currentTimeMillis() / 1000)
        findViewById<NumberAnimTextView>(R.id.tv_number_progress).setDuration(2000L)
        findViewById<NumberAnimTextView>(R.id.tv_number_progress).setNumberRange("1", "100")

        // A 3000 ms span with 1000 ms ticks; onTick is empty, so only onFinish matters. The span
        // is longer than the 2000 duration given to the counter.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                if (isSpash) {
                    // Example: getYIsShow true with token isVip 0 shows the dialog, and this
                    // activity stays open until it is dismissed. getYIsShow false with isVip 0
                    // goes to VipOpenConfirmActivity. A null token or a non-zero isVip goes to
                    // MainActivity.
                    if (YSky.getYIsShow() && Settings2.getInstance().token != null && Settings2.getInstance().token.isVip == 0) {
                        showVipTipDialog()
                    } else if (isSpash && !YSky.getYIsShow() && Settings2.getInstance()
                            .token != null && Settings2.getInstance().token.isVip == 0
                    ) {
                        startActivity(Intent(this@CheckOptimizationActivity,VipOpenConfirmActivity::class.java))
                        finish()
                    } else {
                        startActivity(
                            Intent(
                                this@CheckOptimizationActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }

                } else {
                    // Non-splash route: the extra type 4 is passed to CleaningCompleteActivity.
                    startActivity(
                        Intent(
                            this@CheckOptimizationActivity,
                            CleaningCompleteActivity::class.java
                        ).putExtra("type", 4)
                    )
                    finish()
                }
            }
        }.start()
    }

    /**
     * 显示VIP提示弹窗
     */
    private fun showVipTipDialog() {
        val dialog = VipPromoDialog(this)
        // Checks the same conditions that opened the dialog, so this normally goes to
        // VipOpenConfirmActivity. MainActivity is used only if the YSky flag or the token changed
        // while the dialog was open.
        dialog.setDismissListener(object : VipPromoDialog.OnPromoDismissListener {
            override fun onDismiss() {
                // 关闭弹窗后的跳转逻辑
                if (isSpash && YSky.getYIsShow() && Settings2.getInstance().token != null && Settings2.getInstance().token.isVip == 0
                ) {
                    startActivity(Intent(this@CheckOptimizationActivity,VipOpenConfirmActivity::class.java))
                } else {
                    startActivity(
                        Intent(
                            this@CheckOptimizationActivity,
                            MainActivity::class.java
                        )
                    )
                }
                // Finishes in both branches, so this screen never stays on the back stack.
                finish()
            }
        })
        dialog.show()
    }

    override fun initData() {
    }


    /**
     * Cancelling here keeps onFinish from starting activities after this one has been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }

    /**
     * The empty body with no super call means the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }

    /**
     * Assigned in initView and cleared in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null
}
