/*
 * Shows the refund form at 0.8 of the width ratio, with no animators. The close icon dismisses the
 * form, and the confirm text goes through RxUtils.doubleClick to RefundSubmitListener, which reads
 * both fields back from this dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.RxUtils

class RefundApplyDialog(mContext: Context) : BaseDialog(mContext) {
    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_refund_apply
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_confrim), RefundSubmitListener(this))
    }

    /**
     * Clearing both fields before super.dismiss means this instance opens empty next time,
     * including after a submit closes it.
     */
    override fun dismiss() {
        findViewById<EditText>(R.id.et_phone).setText("")
        findViewById<EditText>(R.id.et_content).setText("")
        super.dismiss()
    }
}
