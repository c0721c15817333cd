/*
 * Two-button confirmation dialog whose title, body and button labels come from the constructor and
 * are copied into their views in initViews; taps are forwarded to OnConfirmListener.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import kotlinx.android.synthetic.main.dialog_confirm.*

class ConfirmDialog(mContext: Context,
                    var title: String,
                    var content: String,
                    var commit: String,
                    var cancle: String
                    ) : BaseDialog(mContext) {

    var listener: OnConfirmListener? = null


    interface OnConfirmListener {
        fun onClickAgree()
        fun onClickCancel()
    }

    fun setOnClickListen(onClickListen: OnConfirmListener) {
        listener = onClickListen
    }

    // Neither button dismisses the dialog here, so the listener must close it; with no listener
    // set, taps do nothing.
    override fun initViews() {
        tv_sure.setSafeClickListener {
            listener?.onClickAgree()
        }
        tv_cancel.setSafeClickListener { listener?.onClickCancel() }
        // Text is copied once, so later changes to title, content, commit or cancle do not show
        // unless initViews runs again.
        tv_title.text = title
        tv_content.text = content
        tv_sure.text = commit
        tv_cancel.text = cancle
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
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
