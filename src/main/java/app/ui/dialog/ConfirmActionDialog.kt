/*
 * Shows a confirmation dialog at 0.8 of the width ratio, with no enter or exit animator, and sets
 * its title and body from the type passed in. Tapping confirm calls an optional OnAgreeListener
 * and then closes the dialog, while tapping cancel only closes it. A caller must register the
 * listener with setAgree before the tap for the confirmation to reach it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R

// type 1 shows the account cancellation confirmation, any other value the warning text
class ConfirmActionDialog(context: Context, private val type: Int) : BaseDialog(context) {

    /**
     * Settable only through setAgree; while it is null, confirm just closes the dialog.
     */
    var agreeListener: OnAgreeListener? = null
        private set
    override fun getWidthRatio() = 0.8f
    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.dialog_account_cancel

    override fun initViews() {
        // Only type 1 relabels the confirm button; the other branch keeps the layout's own button
        // text.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            // Html.fromHtml renders the font tag, so the middle clause shows in red.
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_title).text = "温馨提示"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账户会<font color=\"#FF3E3E\">清除用户所有的信息，包括会员信息，</font>确认是否注销？")
        }
        findViewById<TextView>(R.id.tv_sure).setSafeClickListener {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            agreeListener?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setSafeClickListener {
            dismiss()
        }
    }

    fun setAgree(onClickListen: OnAgreeListener) {
        this.agreeListener = onClickListen
    }

    interface OnAgreeListener {
        fun onClickAgree()
    }


}
