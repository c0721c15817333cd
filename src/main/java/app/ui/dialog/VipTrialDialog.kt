/*
 * A 0.8-width dialog that announces a free trial, with time as its hour count. Its single confirm
 * button first notifies the trial listener and then closes the dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.RxUtils

class VipTrialDialog(context: Context, private val time: String) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_vip_trial
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        val tv_content = findViewById<TextView>(R.id.tv_content)
        // time is inserted as given, with no parsing or checking here.
        tv_content.text = "恭喜您获得${time}小时免费试用会员的权限"
        val tv_confrim = findViewById<ImageView>(R.id.tv_confrim)
        RxUtils.doubleClick(tv_confrim, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Called before dismiss, so the caller acts while the dialog is still showing.
                // dismiss is not overridden, so closing by any other path never reaches this
                // listener.
                vipTrialListener?.onVipTrial()
                dismiss()
            }
        })
    }

    private var vipTrialListener: OnVipTrialListener? = null
    fun setOnClickEvent(onClickEvent: OnVipTrialListener) {
        this.vipTrialListener = onClickEvent
    }

    interface OnVipTrialListener {
        fun onVipTrial()
    }


}
