/*
 * One-button notice dialog: tapping tv_sure calls OnAgreeListener.onClickAgree if a listener is
 * set, then closes the dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import kotlinx.android.synthetic.main.dialog_url_tip.*

class SingleAgreeDialog(mContext: Context) : BaseDialog(mContext) {

    // Unlike the sibling dialogs there is no setter method, so callers assign this property
    // directly before the tap.
    var listener: OnAgreeListener? = null

    interface OnAgreeListener {
        fun onClickAgree()
    }

    override fun initViews() {
        tv_sure.setSafeClickListener {
            listener?.onClickAgree()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_url_tip
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }
}
