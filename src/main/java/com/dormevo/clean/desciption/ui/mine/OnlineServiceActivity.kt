/*
 * Builds the online service screen: a back button plus five rows, each tap routed through
 * RxUtils.doubleClick. initView creates the KfStartHelper before wiring the rows, so the chat row
 * can hand it to initSdk. Chat starts only when the stored token has both a token and a nickname.
 * The other rows copy a fixed number to the clipboard, open feedback, request call permission and
 * dial, or show one refund dialog that is reused.
 */
package com.dormevo.clean.desciption.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import app.privacy.agreement.Settings2 as Settings
import app.ui.dialog.PermissionDialog
import app.ui.dialog.RefundApplyDialog
import com.m7.imkfsdk.KfStartHelper
import com.moor.imkf.requesturl.RequestUrl
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.startActivity

class OnlineServiceActivity : BaseYHActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_online_service
    }

    override fun initData() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "在线客服"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // This must run before the chat row can be tapped, because that handler dereferences
        // helper with !!.
        initKfHelper()
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_online_enter), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val user = Settings.getInstance().token
                // A null token object, or an empty token or nickname, shows the busy toast instead
                // of starting chat.
                if (user != null && !user.token.isNullOrEmpty() && !user.nickname.isNullOrEmpty()) {
                    initSdk(helper!!)
                } else {
                    ToastUtils.showLong("客服繁忙，请稍后再试～")
                }
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_qq_enter), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val cmb =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only describes the clip; the copied content is the second argument.
                val clipData = ClipData.newPlainText("Label", "123456789")
                cmb.setPrimaryClip(clipData)

                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<FeedbackYHActivity>()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_report), object : RxUtils.OnEvent {
            @SuppressLint("CheckResult")
            override fun onEventClick() {
                // requestEach emits one result for each requested permission, so this subscriber
                // runs once per tap. ACTION_CALL dials without further confirmation, which is why
                // it is started only when the permission is granted.
                RxPermissions(this@OnlineServiceActivity).requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe {
                        if (it.granted) {
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"))
                            startActivity(intent)
                        } else {
                            PermissionDialog(this@OnlineServiceActivity, 2).show()
                        }
                    }
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_refund_apply), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is created on the first tap and the same instance is shown on later
                // taps.
                if (refundApplyDialog == null) {
                    refundApplyDialog = RefundApplyDialog(this@OnlineServiceActivity)
                }
                refundApplyDialog!!.show()
            }
        })

    }

    /**
     * Stays null until initKfHelper runs from initView.
     */
    private var helper: KfStartHelper? = null

    private fun initKfHelper() {
        helper = KfStartHelper(this)
        // This is a static setter, so it changes the SDK's request base for the whole process, not
        // just for this helper.
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST)
    }

    /**
     * (0..10000).random() includes both ends, so the id is one of 10001 values, and two sessions
     * can get the same id.
     */
    private fun initSdk(helper: KfStartHelper) {
        // The user id passed to the chat SDK is a random number
        helper.initSdkChat(
            accessId,
            Settings.getInstance().token.nickname,
            (0..10000).random().toString()
        )
    }

    private var refundApplyDialog: RefundApplyDialog? = null

    /**
     * Passed to initSdkChat as its first argument.
     */
    val accessId = "YOUR_ACCESS_ID"

}
