/*
 * Checks the refund form of a RefundApplyDialog and sends it when its confirm button fires. Checks
 * run in this order: network, phone, then reason. The first one that fails shows a toast and
 * stops, and the dialog stays open. After all pass, a coroutine posts both fields and closes the
 * dialog once the server replies.
 */
package app.ui.dialog

import android.widget.EditText
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.util.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefundSubmitListener(private val dialog: RefundApplyDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (!isInternetAvailable()) {
            ToastUtils.showShort("网络请求错误，请检查网络状态")
            return
        }
        val phone = dialog.findViewById<EditText>(R.id.et_phone).text.toString()
            .trim()
        if (phone.isEmpty()) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        // 11 digits, as the server requires: a "phone" keyboard also types - + ( ) and spaces.
        if (phone.length != 11 || !phone.all { it in '0'..'9' }) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        val content = dialog.findViewById<EditText>(R.id.et_content).text.toString()
            .trim()
        if (content.isEmpty()) {
            ToastUtils.showShort("退款理由不能为空")
            return
        }
        // Length is counted after trim, so 29 characters padded with spaces still fails.
        if (content.length < 30) {
            ToastUtils.showShort("退款理由不能少于30字")
            return
        }
        val map = mutableMapOf<String, String>()
        map["phone"] = phone
        map["userRefundReson"] = content

        // The Main dispatcher lets the toast and dismiss touch the UI after the suspending call
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val pay = YHRetrofitClient(2).service.refundApply(map)
                // A non-200 code still closes the dialog, after showing the server's message.
                if (pay.code == 200) {
                    ToastUtils.showShort("退款申请成功")
                    dialog.dismiss()
                } else {
                    ToastUtils.showShort(pay.message)
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                // Only a socket timeout shows a toast; any other exception leaves the dialog open
                // with no message.
                if (e is java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求错误，请检查网络状态")
                }

            }
        }
    }
}
