/*
 * Shows the agreement and policy screen, where the user can open the privacy or user agreement
 * page, withdraw consent, deregister the account, and toggle personalized push. Every tap on a row
 * logs a MobclickAgent event before acting. Withdrawal passes one confirmation dialog and
 * deregistration passes two in sequence. Both then post mExitAppTask on mHandler three seconds
 * later, which clears the stored flags and closes every activity through YIActivityUtil.
 */
package com.dormevo.clean.desciption.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.privacy.agreement.AgreementStore
import app.privacy.agreement.Settings2
import app.ui.dialog.ConfirmActionDialog
import app.ui.dialog.PrivacyWithdrawDialog
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.wb.WebJHelper
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.YIActivityUtil
import com.umeng.analytics.MobclickAgent

/**
 * 协议政策
 */
class AgreementPolicyActivity : BaseYHActivity() {

    /**
     * Each dialog is built on first use and reused on later taps, so each field holds at most one
     * instance for the activity's life.
     */
    private var deleteUserDialog: PrivacyWithdrawDialog? = null
    private var unRegistAccountDialog: ConfirmActionDialog? = null
    private var unRegistAccountDialogTwo: ConfirmActionDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_agreement_policy_a
    }

    override fun initView(bundle: Bundle?) {
        val tvTitle =  findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "协议政策"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { v: View? -> finish() }

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))

        // Each agreement row passes its own key and title to WebJHelper.showAgreementWeb.
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_yszc), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AgreementPolicyActivity, "ysxy")

                WebJHelper.showAgreementWeb(this@AgreementPolicyActivity,"privacy_agreement", "隐私协议")
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_yhxy), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AgreementPolicyActivity, "yhxy")

                WebJHelper.showAgreementWeb(this@AgreementPolicyActivity,"user_agreement", "用户协议")
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_cx), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AgreementPolicyActivity, "cxxy")

                if (deleteUserDialog == null) {
                    deleteUserDialog = PrivacyWithdrawDialog(this@AgreementPolicyActivity)
                }
                // The sure listener is set again on every tap of the same cached dialog.
                deleteUserDialog!!.setOnClickListen(object : PrivacyWithdrawDialog.OnSureListener {
                    override fun onClickSure() {
                        Toast.makeText(this@AgreementPolicyActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // The toast announces an exit after 3s, which matches this 3000 ms delay,
                        // so the two must change together.
                        mHandler.postDelayed(mExitAppTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_zx), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AgreementPolicyActivity, "zhzx")

                // Deregistration needs two agreements: accepting this dialog, built with 0, opens
                // a second one built with 1 from showUnRegistAccoutTwo.
                if (unRegistAccountDialog == null) unRegistAccountDialog =
                    ConfirmActionDialog(this@AgreementPolicyActivity, 0)
                unRegistAccountDialog!!.setAgree(object : ConfirmActionDialog.OnAgreeListener {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

        val ivChecked = findViewById<ImageButton>(R.id.iv_check)
        // The checkbox starts from the stored isPersonPush value, and each click flips the
        // selection and writes the new value straight back.
        ivChecked.isSelected = Settings2.getInstance().isPersonPush

        findViewById<ImageButton>(R.id.iv_check).setSafeClickListener {
            findViewById<ImageButton>(R.id.iv_check).isSelected = !findViewById<ImageButton>(R.id.iv_check).isSelected
            Settings2.getInstance().isPersonPush = findViewById<ImageButton>(R.id.iv_check).isSelected
        }
    }

    /**
     * Bound to the main looper, so the delayed exit runs on the UI thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private val mExitAppTask = Runnable {
        // Dropping every pending post means that if the exit was posted more than once, for
        // example by confirming twice within 3 seconds, only this first run happens.
        mHandler.removeCallbacksAndMessages(null)
        // Both flags are reset before any activity is finished.
        Settings2.getInstance().isPersonPush = false
        AgreementStore.setAgreementStatus(false)

        YIActivityUtil.getInstance().popAllActivity() //结束所有activity
    }

    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) unRegistAccountDialogTwo = ConfirmActionDialog(this, 1)
        unRegistAccountDialogTwo!!.setAgree(object : ConfirmActionDialog.OnAgreeListener {
            override fun onClickAgree() {
                Toast.makeText(this@AgreementPolicyActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mExitAppTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initData() {
    }

}
