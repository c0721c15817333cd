/*
 * Shows a timed scan screen: a rotating icon, a percentage that counts from 1 to 100 over five
 * seconds, and animated counters for used device storage and the app's memory use. The start
 * button is enabled only when the percentage counter reports its end. The back arrow and the start
 * button both open VipOpenConfirmActivity with the isFromSplshCheck extra and close this screen,
 * and the system back key is ignored.
 */
package com.dormevo.clean.desciption.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.view.NumberAnimTextView
import app.file.FileUtils
import lib.view.helper.ViewColorHelper
import java.text.DecimalFormat

/**
 *    desc   :APP 扫描动画
 */
class SplashCheckActivity : BaseYHActivity() {
    var mAnimation: Animation? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Picks a unit by 1024-based thresholds and animates the counter from 1 to the scaled value
     * over five seconds with two decimals; for example, 1610612736 bytes is not below 1073741824,
     * so it shows 1.50 GB, and 512 bytes shows 512.00 B. A size of zero returns early and leaves
     * the view untouched.
     */
    private fun formatFileSize(v: NumberAnimTextView, fileS: Long) {//输入单位是B 转化单位为mb,kb等
        val df = DecimalFormat("#.00")
        if (fileS == 0L) return
        if (fileS < 1024) {
            v.setDuration(5000)
            v.setNumberRange("1", df.format(fileS.toDouble()))
            v.setPostfixString("B")
        } else if (fileS < 1048576) {
            v.setDuration(5000)
            v.setNumberRange("1", df.format(fileS.toDouble() / 1024))
            v.setPostfixString("KB")
        } else if (fileS < 1073741824) {
            v.setDuration(5000)
            v.setNumberRange("1", df.format(fileS.toDouble() / 1024 / 1024))
            v.setPostfixString("MB")
        } else {
            v.setDuration(5000)
            v.setNumberRange("1", df.format(fileS.toDouble() / 1024 / 1024 / 1024))
            v.setPostfixString("GB")
        }
    }


    override fun initData() {
        val total = FileUtils.getTotalSpace()//内部总内存空间
        val available = FileUtils.getAvailableSpace()//内部可用空间

        findViewById<NumberAnimTextView>(R.id.tv_storage_size).apply back1@ {
            // Used storage is total minus available space, passed as bytes.
            formatFileSize(this@back1, total - available)
        }

        findViewById<NumberAnimTextView>(R.id.tv_memory_size).apply back@ {
            //获取内存使用信息
            val usedMemory = FileUtils.getAppMemoryUsage(this@SplashCheckActivity)
            // The app memory figure goes through the same byte formatter, so it must also be a
            // byte count.
            formatFileSize(this@back, usedMemory)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash_check
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.iv_start_optimization).isSelected = false
        //设置顶部布局的高度和margin
        StatusBarUtil.setMargin(this, findViewById<RelativeLayout>(R.id.ll_top_all))
        //loading页loading的转圈图标的动画
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate)
        // The rotation is kept in mAnimation so that onDestroy can cancel it.
        findViewById<ImageView>(R.id.iv_splash_chekc_anim).startAnimation(mAnimation)

        // Uses the same 5000 ms as the size counters.
        findViewById<NumberAnimTextView>(R.id.tv_check_number_progress).setDuration(5000)
        findViewById<NumberAnimTextView>(R.id.tv_check_number_progress).setNumberRange("1", "100")

        findViewById<NumberAnimTextView>(R.id.tv_check_number_progress).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
            override fun onEndListener() {
                // This is the only place the start button is enabled and recoloured, so it stays
                // in its layout state until the percentage finishes.
                findViewById<TextView>(R.id.iv_start_optimization).isEnabled = true
                ViewColorHelper.setColor(findViewById<TextView>(R.id.iv_start_optimization), R.mipmap.bt_optimization)
            }
        })

        findViewById<ImageView>(R.id.iv_check_back).apply {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Leads to the same VIP confirmation as the start button, and finish removes
                    // this screen from the back stack.
                    startActivity(Intent(this@SplashCheckActivity, VipOpenConfirmActivity::class.java).putExtra("isFromSplshCheck", true))
                    finish()
                }
            })
        }

        findViewById<TextView>(R.id.iv_start_optimization).apply {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(Intent(this@SplashCheckActivity, VipOpenConfirmActivity::class.java).putExtra("isFromSplshCheck", true))
                    finish()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAnimation?.cancel()
        mAnimation = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Overriding without calling super swallows the back key.
     */
    override fun onBackPressed() {
        //屏蔽返回键
    }
}
