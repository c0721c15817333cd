/*
 * Sets up the app process: MultiDex is installed in attachBaseContext, then onCreate publishes the
 * application context, initializes MMKV and, on Android P and later, gives each non-main process
 * its own WebView data directory. Only the process whose name equals PROCESSNAME goes on to start
 * Koin, show the notification, push channel and version settings to YSky, and, once the agreement
 * is accepted, initialize Umeng analytics. Analytics setup also registers this object for activity
 * lifecycle callbacks, which log creation, state saving and destruction.
 */
package com.dormevo.clean.desciption.app

import app.privacy.agreement.AgreementStore

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.dormevo.clean.desciption.service.FronthNotify
import com.dormevo.clean.desciption.util.ChannelUtil
import com.dormevo.clean.desciption.util.MmkvUtil
import com.talrevo.base.YSky
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.ybase.YBastApp
import com.dormevo.clean.desciption.util.AppUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyYHApplication : YBastApp(), Application.ActivityLifecycleCallbacks {

    /**
     * Main-process name; onCreate compares it with the running process name so other processes
     * skip the main-only setup.
     */
    val PROCESSNAME = "com.dormevo.clean.desciption"

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws IllegalStateException, because
         * Delegates.notNull allows no read before the first write.
         */
        var CONTEXT: Context by Delegates.notNull()
    }
    @SuppressLint("NewApi")
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    private fun getProcessName(context: Context): String? {
        // From API 28 the platform names the process; /proc/self/cmdline is the host's command
        // line where the app does not run in its own process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        try {
            val reader =
                BufferedReader(FileReader(File("/proc/self/cmdline")))
            var processName = reader.readLine()
            reader.close()
            // The cmdline entry is padded with NUL characters, which sort below the space, so this
            // trim strips them and leaves only the name.
            processName = processName.trim { it <= ' ' }
            return processName
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return null
    }

    private fun initJLConfig() {
        // Needs MMKV to be initialized, which onCreate does before it calls this method.
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
        var configs = YConfigs().apply {
            appSource_2 = "msqlds"
            appChannel_2 = ChannelUtil.getChannel(this@MyYHApplication)
            appPackage_2 = packageName
            appVersion_2 = AppUtils.getAppVersionName()
            isDebug = false
            // Resolves to com.dormevo.clean.desciption.receiver.LockhReceiver when packageName is
            // com.dormevo.clean.desciption.
            clazzName_2 = "$packageName.receiver.LockhReceiver"
        }
        YSky.init(configs)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes from secondary dex files can be loaded by the time
        // initialization uses them.
        MultiDex.install(base)
    }

    fun initSDK(){
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // Lifecycle logging starts only here, so it stays off until the agreement has been
        // accepted.
        this.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Log.i(
            "=====================",
            "Created:" + activity.javaClass.name + "==id:" + activity.taskId
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i(
            "=====================",
            "Destroyed:" + activity.javaClass.name + "==id:" + activity.taskId
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.i(
            "=====================",
            "InstanceState:" + activity.javaClass.name + "==id:" + activity.taskId
        )
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext

        MMKV.initialize(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                // Android P rejects a WebView data directory shared by several processes, and the
                // suffix must be set before any WebView is created in this process. On P and later
                // the name comes from Application.getProcessName, which is why !! is applied.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // Secondary processes stop here and skip Koin, the notification and the SDK setup.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            return
        }
        startKoin {
            // Koin 2.2's INFO timing calls a kotlin.time API that later Kotlin runtimes no longer have
            androidLogger(Level.ERROR)
            androidContext(this@MyYHApplication)
            modules(appModule)
        }
        //通知栏界面
        FronthNotify.showNotification(this)
        initJLConfig()
        // Analytics are initialized only after the user has accepted the agreement; otherwise
        // startup skips initSDK.
        if (AgreementStore.getAgreementStatus()) {
            initSDK()
        }
    }
}
