/*
 * Shows a full-width VIP offer for one chosen price, with struck-through original prices taken
 * from the whole list and a countdown view. Amounts go through ArithUtil.div with 100.0 and 2
 * before display. Taps on the open and close images only call an optional VipPayListener, set with
 * setPayListener, and the dialog does not close itself on either tap. Dismiss stops the countdown.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.PayPrice
import com.dormevo.clean.desciption.util.ArithUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.view.CommonTearDownView

class VipPayDialog(context: Context, private val item: PayPrice, private val payList: List<PayPrice>) :
    BaseDialog(context) {
    private var payListener: VipPayListener? = null

    override fun getWidthRatio() = 1f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.dialog_vip_retain

    override fun initViews() {
        // Grade 0 shows the plain toString of the result, while other grades use the locale's
        // NumberFormat. For example, a result of 1999.0 shows as 1999.0 on grade 0 but as 1,999 in
        // an English locale.
        if (item.vipGrade == 0) {
            findViewById<TextView>(R.id.tv_year_price).text =
                ArithUtil.div(item.amount, 100.0, 2).toString()
            findViewById<TextView>(R.id.tv_vip_type).text = "1小时试用会员"
        } else {
            findViewById<TextView>(R.id.tv_year_price).text =
                java.text.NumberFormat.getInstance().format(ArithUtil.div(item.amount, 100.0, 2))
            findViewById<TextView>(R.id.tv_vip_type).text = "永久会员"
        }
        // Only grades 1 and 3 fill the old-price views. A grade missing from the list leaves its
        // view with the layout's text, and a later entry of the same grade overwrites an earlier
        // one.
        for (price in payList) {
            when (price.vipGrade) {
                1 -> findViewById<TextView>(R.id.tv_year_old_price).text =
                    java.text.NumberFormat.getInstance()
                        .format(ArithUtil.div(price.originAmount, 100.0, 2))

                3 -> findViewById<TextView>(R.id.tv_forever_price).text =
                    java.text.NumberFormat.getInstance()
                        .format(ArithUtil.div(price.originAmount, 100.0, 2))
            }
        }
        // The flags are assigned whole, so strike-through becomes the only paint flag on these two
        // views.
        findViewById<TextView>(R.id.tv_forever_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tv_year_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_open_vip), object : RxUtils.OnEvent {
            override fun onEventClick() {
                payListener?.pay()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                payListener?.leave()
            }
        })

        // On timeout the view is told to stop its countdown, and the dialog stays open.
        findViewById<CommonTearDownView>(R.id.tv_time).setTimeOutListener(object : CommonTearDownView.TimeOutListener {
            override fun onTimeOut() {
                findViewById<CommonTearDownView>(R.id.tv_time).stopCountDown()
            }
        })
        // The timeout listener is attached first, so it is in place before the countdown starts.
        findViewById<CommonTearDownView>(R.id.tv_time).setRemainingTime(14400L)
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping the countdown here keeps it from running on after the dialog has closed.
        findViewById<CommonTearDownView>(R.id.tv_time).stopCountDown()
    }

    fun setPayListener(vipPayListener: VipPayListener?) {
        this.payListener = vipPayListener
    }

    interface VipPayListener {
        fun pay()
        fun leave()
    }

}
