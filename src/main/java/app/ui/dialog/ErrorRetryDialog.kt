/*
 * Error dialog that shows the given message and offers a retry. The retry callback runs only when
 * isInternetAvailable reports a connection, and the dialog then closes.
 */
package app.ui.dialog

import android.content.Context
import android.widget.Toast
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.isInternetAvailable
import kotlinx.android.synthetic.main.dialog_erorr_retry.*

class ErrorRetryDialog(context: Context, val message: String): BaseDialog(context) {

    private var listener: RetryListener? = null

    interface RetryListener{
        fun request()
    }

    fun setOnRetryListener(listener: RetryListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_erorr_retry
    }

    override fun initViews() {
        tv_error.text = message

        // When offline the dialog stays open so the user can tap again once connected; when online
        // the listener fires before dismiss.
        RxUtils.doubleClick(
            tv_load_again,
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (isInternetAvailable()) {
                        listener?.request()
                        dismiss()
                    }else{
                        // still offline: show the error message again
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
                    }
                }
            })

    }

    // Nothing? narrows the inherited nullable return type, so the only possible value is null.
    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    // This dialog uses 1f here, while the other dialogs in this package use 0.8f.
    override fun getWidthRatio(): Float {
        return 1f
    }
}
