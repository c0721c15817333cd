/*
 * Lists the apps the user installed and lets them start the system uninstall for one of them.
 * initView sets up the status bar and back button, then starts a scan stream that completes at
 * once. On the main thread that completion swaps the scanning view for the info view and fills the
 * list. initData wires the adapter: tapping an item opens a dialog showing the app's icon, and
 * agreeing sends the uninstall intent. onResume rebuilds the list as well, so an app removed by
 * the uninstaller disappears when the user comes back.
 */
package com.dormevo.clean.desciption.ui.home

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.FlowableOnSubscribe

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.AppListAdapter
import com.dormevo.clean.desciption.bean.AppListBean
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import app.ui.dialog.AppIconDialog

import io.reactivex.BackpressureStrategy
import kotlinx.android.synthetic.main.activity_app_list.*

class AppListActivity:BaseYHActivity() {
    // Created in initData; the null-safe calls on it skip list updates until then.
    var mAdapter: AppListAdapter? = null
    var scanDisposable: Disposable? = null
    // Refilled by initAppMap on each call, then replaced by its deduplicated copy and handed to
    // the adapter.
    private  var mList= mutableListOf<AppListBean>()
    override fun initData() {
        mAdapter = AppListAdapter(this)
        recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle.adapter = mAdapter
        // The listener receives the position and the item. The icon's !! holds for items built by
        // initAppMap, which only adds entries with a non-null icon.
        mAdapter?.listener = { i, item ->
            val dialog = AppIconDialog(this,item.icon!!)
            dialog.setOnClickListen(object : AppIconDialog.OnAgreeListener{
                override fun onClickAgree() {
                    deleteApp(item)
                }
            })
            dialog.show()

        }
    }

    internal fun deleteApp(bean: AppListBean) {
        // 通过卸载的方法卸载指定包名程序
        try {
            // A "package:<name>" URI with ACTION_DELETE asks the system to show its uninstall
            // confirmation for that package; any exception is swallowed, so a failure leaves the
            // screen as it was.
            val packageURI = Uri.fromParts("package", bean.package_name, null)
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
            startActivity(uninstallIntent)
        } catch (e: Exception) {
        }

    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        RxUtils.doubleClick(im_finish, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        startScan()
    }
    private fun startScan(){
        // The source emits no items and completes immediately, so the completion step runs right
        // after subscribe and backpressure never comes into play.
        scanDisposable = Flowable.create(FlowableOnSubscribe<Int> {
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { // 扫描结束后隐藏扫描视图并加载应用列表
                rl_scaning.visibility = View.GONE
                ll_info.visibility = View.VISIBLE
                initAppMap()
            }
            .subscribe()
    }
    /**
     * 获取第三方应用明细
     */
    private fun initAppMap() {
        // Clearing first keeps repeated calls from onResume from stacking duplicate entries.
        if (mList.size > 0) {
            mList.clear()
        }

        val packageList = packageManager.getInstalledPackages(0)
        var appInfo: ApplicationInfo
        for (packageInfo in packageList) {
            // 获取应用程序信息
            appInfo = packageInfo.applicationInfo
            // 系统程序,跳过
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            // 应用程序名字
            val appName = appInfo.loadLabel(packageManager).toString()
            // 应用程序包名
            val packageName = packageInfo.applicationInfo.packageName
            // 应用程序图标
            val appIcon = packageInfo.applicationInfo.loadIcon(packageManager)

            // Leaves this app and one other named package out of the list.
            if (packageName == "com.dormevo.clean.desciption" || packageName == "com.cmic.mmnes") {
                continue
            }

            if (packageName == "com.dormevo.clean.desciption") {
                continue
            }

            if (appIcon == null) {
                continue
            }

            if (appName.isNullOrEmpty()) {
                continue
            }

            mList.add(AppListBean(appName, packageName, appIcon))

        }
        // The cast holds because uniqList returns an ArrayList.
        mList=uniqList(mList) as MutableList<AppListBean>
        mAdapter?.setNewInstance(mList)
    }

    // The HashSet drops entries that are equal under AppListBean's equals and hashCode, and the
    // result follows the set's order rather than the install order.
    fun uniqList( list: List<AppListBean>): List<AppListBean> {
        val set = HashSet(list)
        return ArrayList<AppListBean>(set)
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_app_list
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here makes an app uninstalled from this screen vanish once the system dialog
        // closes.
        initAppMap()
    }
}
