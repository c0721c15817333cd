package com.dormevo.clean.desciption.ui.base

import android.os.Bundle

import com.dormevo.clean.desciption.vm.base.BaseViewModel

/**
 * Base of the screens that work through a view model: the model is made and observed before
 * initView and initData run, so the data those ask for finds its observers in place.
 */
abstract class BaseYHVMActivity<VM : BaseViewModel> : BaseYHActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        // Must come before super.initActivity, which calls initView and initData; mViewModel is
        // unset until this line.
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
