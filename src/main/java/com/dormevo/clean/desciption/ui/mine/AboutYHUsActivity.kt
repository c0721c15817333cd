/*
 * Shows the about screen: a fixed title, the app's version name prefixed with "V", and a back
 * button that finishes the activity. It plugs into BaseYHActivity by returning its layout from
 * setLayoutId, wiring the back click in initView, and filling in the status-bar padding, dark mode
 * and texts in initData.
 */
package com.dormevo.clean.desciption.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.AppUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

/**
 * 关于我们
 */
class AboutYHUsActivity : BaseYHActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_about_yh_us_a
    }

    override fun initData() {

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        val tvTitle =  findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // For example, a version name of 1.2.0 shows as V1.2.0.
        tvVersion.text = "V" + AppUtils.getAppVersionName()
    }

    override fun initView(bundle: Bundle?) {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { v: View? -> finish() }
    }
}
