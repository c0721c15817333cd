/*
 * Shows a short counting step before deep clean or phone speed-up. It counts the number view up
 * from 0 to the app count from AppListUtils over three seconds. When the count ends, it opens
 * DeepCleanActivity for type 1 or PhoneSpeedActivity for type 4 and finishes. The back key is
 * consumed throughout.
 */
package com.dormevo.clean.desciption.ui.home

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.AppListUtils
import com.dormevo.clean.desciption.view.NumberAnimTextView
import kotlinx.android.synthetic.main.activity_excessive.*
import org.jetbrains.anko.startActivity

class ExcessiveActivity : BaseYHActivity() {

    //深度清理传1，一键加速传4
    private var type = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_excessive
    }


    /**
     * Consuming the back key here means onBackPressed below is not reached through that key.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //屏蔽返回键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {

        intent?.apply {
            // Inside apply, a bare type would resolve to the Intent's own type property, so the
            // activity field is named explicitly.
            this@ExcessiveActivity.type = getIntExtra("type", 1)
        }
        // Counts in the opposite direction to CleaningActivity: from "0" up to the app count.
        number.setDuration(3000);
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
        var processInfoList = activityManager.runningAppProcesses

        number.setNumberRange("0", AppListUtils.getAppListSize(this).toString());

        number.setOnEndLisenter(object : NumberAnimTextView.OnEndListener{
            override fun onEndListener() {
                // Any type other than 1 or 4 opens nothing, but the activity still finishes.
                if(type==1){//进入深度清理界面
                    startActivity<DeepCleanActivity>()
                }else if(type==4){//进入手机加速界面
                    startActivity<PhoneSpeedActivity>()
                }

                finish()

            }

        })


    }

    override fun initData() {


    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}
