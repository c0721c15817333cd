/*
 * A 0.8-width tip dialog whose two buttons both close it, with an optional callback that hears of
 * every dismissal that goes through the overridden dismiss.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.RxUtils

class TipDialog(mcontext: Context) : BaseDialog(mcontext) {

    override fun getLayoutId(): Int = R.layout.dialog_wx_tip

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        // The close icon uses a plain click listener, while the confirm text goes through
        // RxUtils.doubleClick; both end in the same dismiss.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val tv_know = findViewById<TextView>(R.id.tv_know)
        RxUtils.doubleClick(tv_know, object : RxUtils.OnEvent{
            override fun onEventClick() {
                dismiss()
            }
        })
    }

    private var dismissListener: OnTipDismissListener? = null
    interface OnTipDismissListener{
        fun onDismiss()
    }

    fun setDismissListener(listener: OnTipDismissListener){
        this.dismissListener = listener
    }

    override fun dismiss() {
        // The listener is notified before the window closes, and on every call, since nothing
        // guards against repeated dismissals.
        dismissListener?.onDismiss()
        super.dismiss()
    }
}
