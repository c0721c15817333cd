/*
 * A 0.8-width promotion dialog with a close icon and a VIP text button, both registered through
 * RxUtils.doubleClick. Both buttons only dismiss, so the one hook, set through setDismissListener,
 * cannot tell which button was tapped.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.RxUtils

class VipPromoDialog(mContext: Context) : BaseDialog(mContext) {

    override fun getLayoutId(): Int = R.layout.dialog_vip_promo

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        val iv_close = findViewById<ImageView>(R.id.iv_close)
        RxUtils.doubleClick(iv_close, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
            }
        })
        val tv_vip = findViewById<TextView>(R.id.tv_vip)
        RxUtils.doubleClick(tv_vip, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // This button does the same as the close icon, so any follow-up must come from the
                // dismiss listener.
                dismiss()
            }
        })
    }

    private var dismissListener: OnPromoDismissListener? = null
    interface OnPromoDismissListener{
        fun onDismiss()
    }

    fun setDismissListener(listener: OnPromoDismissListener){
        this.dismissListener = listener
    }

    override fun dismiss() {
        // Runs before super.dismiss, for every path that calls this method.
        dismissListener?.onDismiss()
        super.dismiss()
    }
}
