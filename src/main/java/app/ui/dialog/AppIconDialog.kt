/*
 * Shows the drawable passed to the constructor in a dialog with confirm and cancel actions. Only
 * confirm reports back, through an optional OnAgreeListener, and both actions close the dialog.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import kotlinx.android.synthetic.main.dialog_app_icon.*

class AppIconDialog(mContext: Context, private val icon: Drawable) : BaseDialog(mContext) {

    // Set directly or through setOnClickListen; if it is still null when confirm is tapped, the
    // dialog just closes.
    var listener: OnAgreeListener? = null

    interface OnAgreeListener {
        fun onClickAgree()
    }

    fun setOnClickListen(onClickListen: OnAgreeListener) {
        listener = onClickListen
    }

    override fun initViews() {
        tv_sure.setSafeClickListener {
            listener?.onClickAgree()
            dismiss()
        }
        tv_cancel.setSafeClickListener { dismiss() }
        // The constructor's icon is applied here, when the views are set up, not when the dialog
        // is constructed.
        im_app_icon.setImageDrawable(icon)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_icon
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
