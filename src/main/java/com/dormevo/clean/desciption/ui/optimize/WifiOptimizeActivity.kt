/*
 * Runs a junk scan through ClearViewModel and treats its completion as the end of a Wi-Fi
 * optimization screen. initView gets the view model, observes its size text and item list, and
 * then calls scanJunk. When the item list emits, the activity opens PhoneCleanResultActivity with
 * clean_type 4 and finishes. Size updates only make the size label visible; their text is not
 * applied. The back arrow and the back key show a confirm dialog whose confirm sets isStop and
 * finishes.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ui.dialog.PhoneCleanDialog
import app.scan.JunkItem
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.vm.clean.ClearViewModel

class WifiOptimizeActivity : BaseYHActivity() {

    /**
     * Obtained through ViewModelProviders for this activity, so the same instance and its LiveData
     * persist across configuration changes.
     */
    private var model: ClearViewModel? = null
    private var phoneCleanDialog: PhoneCleanDialog? = null
    /**
     * The scan is not cancelled when leaving, so this flag is what keeps a later item emission
     * from opening the result screen.
     */
    private var isStop = false

    inner class WifiScanResultObserver : Observer<List<JunkItem>> {
        @SuppressLint("WrongConstant")
        override fun onChanged(it: List<JunkItem>?) {
            if (!isStop) {
                startActivity(
                    Intent(this@WifiOptimizeActivity, PhoneCleanResultActivity::class.java)
                        .putExtra("clean_type", 4)
                )
                finish()
            }
        }
    }

    inner class WifiSizeObserver : Observer<String> {
        override fun onChanged(it: String?) {
            // Looked up on every size update; the emitted string is ignored and only visibility
            // changes.
            val tvWifiOptimizeSize: TextView = findViewById(R.id.tv_wifi_optimize_size)
            tvWifiOptimizeSize.visibility = View.VISIBLE
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wifi_optimize
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                isStop = true
                finish()
            }
        })
        if (!isFinishing()) {
            phoneCleanDialog!!.show()
        }
    }

    /**
     * Intentionally empty, since the scan is started in initView.
     */
    override fun initData() {
    }

    override fun initView(bundle: Bundle?) {
        val llWifiOptimizeTop: RelativeLayout = findViewById(R.id.ll_wifi_optimize_top)
        StatusBarUtil.setPaddingSmart(this@WifiOptimizeActivity, llWifiOptimizeTop)
        StatusBarUtil.darkMode(this@WifiOptimizeActivity, true)
        model = ViewModelProviders.of(this).get(ClearViewModel::class.java)
        model!!.sizeTextLiveData.observe(this@WifiOptimizeActivity, WifiSizeObserver())
        // LiveData hands its latest value to a new observer once it becomes active, so an
        // already-filled item list navigates right away.
        model!!.itemsLiveData.observe(this@WifiOptimizeActivity, WifiScanResultObserver())
        model!!.scanJunk()
        val ivWifiOptimizeBack: ImageView = findViewById(R.id.iv_wifi_optimize_back)
        RxUtils.doubleClick(ivWifiOptimizeBack, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
    }

    override fun onBackPressed() {
        showPhoneCleanDialog()
    }
}
