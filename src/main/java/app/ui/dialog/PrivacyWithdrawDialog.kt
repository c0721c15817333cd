/*
 * Dialog asking the user to confirm withdrawing consent to the privacy policy and user agreement.
 * Confirm notifies OnSureListener and closes, cancel only closes, and the body text is assembled
 * at runtime.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.SpanUtils
import kotlinx.android.synthetic.main.dialog_privacy_withdraw.*

class PrivacyWithdrawDialog(context: Context) : BaseDialog(context) {

    var listener: OnSureListener? = null

    interface OnSureListener {
        fun onClickSure()
    }

    fun setOnClickListen(onClickListen: OnSureListener) {
        listener = onClickListen
    }

    override fun initViews() {
        // The listener runs before dismiss; with no listener the confirm tap only closes the
        // dialog.
        tv_sure.setSafeClickListener {
            listener?.onClickSure()
            dismiss()
        }
        tv_cancel.setSafeClickListener { dismiss() }

        // The Chinese notice is built in pieces so that R.string.app_name is inserted at each of
        // its three mentions; create() finishes the chain after all appends.
        SpanUtils.with(tv_content)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_withdraw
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
