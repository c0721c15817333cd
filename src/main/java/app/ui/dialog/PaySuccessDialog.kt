/*
 * Shows a full-width dialog after a payment, filling one line from the price and another from the
 * grade or the given end time. initViews wires two buttons: one forwards to the listener set
 * through setSuccessListener, and the other closes the dialog. The listener is read at click time,
 * so it can be set after construction.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.PayPrice
import com.dormevo.clean.desciption.util.ArithUtil
import com.dormevo.clean.desciption.util.RxUtils

class PaySuccessDialog(context: Context, private val price: PayPrice?, private val vipEndTime: String) :
    BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_vip_open_success
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    override fun getWidthRatio(): Float = 1.0f

    override fun initViews() {
        val tv_use_vip = findViewById<ImageView>(R.id.tv_use_vip)
        RxUtils.doubleClick(tv_use_vip, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Does not dismiss the dialog; whatever happens next is up to the listener.
                successListener?.success()
            }
        })
        val iv_close = findViewById<ImageView>(R.id.iv_dialog_close)
        RxUtils.doubleClick(iv_close, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
            }
        })

        val tv_open_content: TextView = findViewById(R.id.tv_open_content)
        // The amount is passed to ArithUtil.div with 100.0 and a scale of 2, and the result is
        // joined into the sentence.
        tv_open_content.text = "尊敬的会员，您已成功支付" + price?.let { ArithUtil.div(it.amount, 100.0, 2) } + "元"
        // A null price makes this test false, so the vipEndTime branch runs.
        if (price?.vipGrade == 1) {
            val tv_vip_endtime = findViewById<TextView>(R.id.tv_vip_endtime)
            tv_vip_endtime.text = "会员到期时间 永久"
        } else {
            val tv_vip_endtime = findViewById<TextView>(R.id.tv_vip_endtime)
            tv_vip_endtime.text = "会员到期时间 $vipEndTime"
        }

    }

    private var successListener: OnPaySuccessListener? = null
    interface OnPaySuccessListener {
        fun success()
    }

    fun setSuccessListener(listener: OnPaySuccessListener?) {
        this.successListener = listener
    }
}
