/*
 * Gives activities a fixed startup order: theme, content view from setLayoutId, portrait lock,
 * registration with YIActivityUtil, status bar setup, then initView before initData. Subclasses
 * supply the layout, views and data, and onDestroy removes the activity from YIActivityUtil again.
 * One ProgressDialogFragment is created lazily and reused across show and dismiss calls.
 */
package com.dormevo.clean.desciption.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.dormevo.clean.desciption.ui.ProgressDialogFragment
import com.dormevo.clean.desciption.util.YIActivityUtil
import com.gyf.immersionbar.ImmersionBar

abstract class BaseYHActivity:AppCompatActivity() {

    abstract fun initData()
    abstract fun setLayoutId(): Int // 返回布局文件id
    abstract fun initView(savedInstanceState: Bundle?)

    lateinit var progressDialogFragment: ProgressDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {//Activity启动时会自动调用oncreate函数，Activity启动时进行初始化
        // The theme is set before super.onCreate so it applies when the window and views are
        // built.
        setTheme(app.util.config.getTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        setSmartSnackBar()
        initActivity(savedInstanceState)
    }

    open fun initActivity(savedInstanceState: Bundle?) {//先初始化界面，再初始化数据
        //需要把savedInstanceState带进去！
        initView(savedInstanceState)//需要刷新的控件 注册监听 控件显示的时候都在这里初始化
        initData()
    }

    open fun initImmersionBar() {//初始化沉浸式
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    open fun setSmartSnackBar() {
    }

    override fun onDestroy() {
        super.onDestroy()
        YIActivityUtil.getInstance().finishActivity(this);
    }


    //loading
    fun showProgressDialog(@StringRes msgResId: Int) {
        // Created on the first show and reused afterwards.
        if (!this::progressDialogFragment.isInitialized)
            progressDialogFragment = ProgressDialogFragment.newInstance()

        // Skips showing while already added, so repeated calls don't add the fragment twice.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(supportFragmentManager, msgResId, false)
        }
    }

    fun dismissProgressDialog() {
        // Nothing to dismiss if show was never called, and state loss is allowed so this works
        // after onSaveInstanceState.
        if (this::progressDialogFragment.isInitialized) {
            if (progressDialogFragment.isVisible) {
                progressDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

}
