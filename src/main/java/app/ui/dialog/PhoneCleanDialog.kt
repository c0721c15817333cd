/*
 * Two-action dialog: one view forwards to PhoneCleanListener.onClickSure and closes, the other
 * only closes.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import kotlinx.android.synthetic.main.dialog_phone_clean.*

class PhoneCleanDialog(mContext: Context) : BaseDialog(mContext) {

    // Null until setOnClickListen or a direct assignment; with a null listener the tap only
    // dismisses.
    var listener: PhoneCleanListener? = null

    interface PhoneCleanListener {
        fun onClickSure()
    }

    fun setOnClickListen(onClickListen: PhoneCleanListener) {
        listener = onClickListen
    }

    override fun initViews() {
        // dialog_phone_clean_cancel is the view that triggers onClickSure; dialog_phone_clean_sure
        // only dismisses without notifying.
        dialog_phone_clean_cancel.setSafeClickListener {
            listener?.onClickSure()
            dismiss()
        }
        dialog_phone_clean_sure.setSafeClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_phone_clean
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
