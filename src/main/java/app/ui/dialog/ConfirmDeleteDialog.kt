/*
 * Asks the user to confirm deleting count files in a dialog 80% of the screen wide, with no enter
 * or exit animation. The confirm button calls the registered listener before it closes the dialog.
 * Cancel only closes it, and confirm also only closes it when no listener is set.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R

class ConfirmDeleteDialog(mContext: Context,val count:Int) : BaseDialog(mContext) {
    override fun getLayoutId(): Int {
       return R.layout.dialog_confirm_delete
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_sure).setSafeClickListener {
            listener?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setSafeClickListener {
            dismiss()
        }
        // The message shows count exactly as it was passed in, with no check for zero or negative
        // values.
        findViewById<TextView>(R.id.tv_content).text = "您勾选了${count}个文件，是否确认删除？"
    }

    /**
     * Can be read from outside but is assigned only through setOnConfirmListener.
     */
    var listener: OnConfirmListener? = null
        private set

    interface OnConfirmListener {
        fun onClickAgree()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
