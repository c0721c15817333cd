/*
 * Shows the empty layout through the base activity's startup, theme and registration steps, with
 * no views or data of its own.
 */
package com.dormevo.clean.desciption.ui

import android.os.Bundle
import com.dormevo.clean.desciption.R

import com.dormevo.clean.desciption.ui.base.BaseYHActivity

class ManageSpaceActivity:BaseYHActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mb_activity_empty
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
    }
}
