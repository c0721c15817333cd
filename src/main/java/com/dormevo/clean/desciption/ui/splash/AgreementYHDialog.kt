/*
 * Shows the first-run consent dialog: a message holding two tappable links that open the privacy
 * policy and the user agreement pages, plus agree and cancel buttons that report to an
 * AgreementCallBack. showAgreementDialog builds the dialog, attaches the callback and the owner
 * activity, and shows it. onCreate then sets up the window before initView fills in the text and
 * wires the buttons. The back key finishes the owner activity rather than closing the dialog.
 * Before opening either page, Helper stores true under "agreementDialogIsClick".
 */
package com.dormevo.clean.desciption.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.wb.WebJHelper
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.SpanUtils

class AgreementYHDialog : Dialog {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    /**
     * Null until setCallBack runs, and both button listeners dereference it with !!, so the
     * callback has to be set before the user can tap either button.
     */
    private var mCallBack: AgreementCallBack? = null


    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "欢迎使用" + context.getString(R.string.app_name)
        // A highlight color of 0 is fully transparent, so tapping a link span leaves no colored
        // background behind.
        findViewById<TextView>(R.id.tv_agreement).highlightColor = 0
        // Builds the consent sentence. The color and click-span calls sit right after each
        // bracketed title, and tapping those titles opens the matching page through Helper.
        SpanUtils.with(findViewById<TextView>(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》")
            .setForegroundColor(
                Color.parseColor(
                    "#48C9E6"
                )
            ).setClickSpan(object : ClickableSpan() {
                // Overrides the paint for the link itself, so it is drawn in the same cyan and
                // underlined instead of using the TextView's default link color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }
            })
            .append("和")
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    Helper.showAgreement(context) // 用户服务协议
                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()
        // Cancel only reports onDelay and leaves the dialog open, so closing it or retrying is up
        // to the callback.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
        }
        // The callback runs before dismiss, so it can still use the dialog while it is showing.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before any content is set, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement_yh)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own background show. The layout then
        // spans the full width, and its height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        initView()
    }

    /**
     * Returns true for every key, so all keys are consumed. Back finishes ownerActivity, which
     * only showAgreementDialog sets; without an owner, back does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    fun setCallBack(mCallBack: AgreementCallBack?) {
        this.mCallBack = mCallBack
    }

    object Helper {
        fun showPrivacy(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            WebJHelper.showAgreementWeb(
                context,
                "privacy_agreement",
                "隐私协议",
                1
            )
        }

        fun showAgreement(context: Context) {
            MmkvUtil.set("agreementDialogIsClick", true)
            WebJHelper.showAgreementWeb(
                context,
                "user_agreement",
                "用户协议",
                1
            )
        }
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    companion object {
        //显示服务协议弹窗
        fun showAgreementDialog(context: Activity?, callBack: AgreementCallBack?) {
            if (context != null) {
                val dialog = AgreementYHDialog(context)
                dialog.setCallBack(callBack)
                // Setting the owner activity here is what lets the back key in onKeyDown close the
                // activity.
                dialog.ownerActivity = context
                dialog.show()
            }
        }
    }
}
