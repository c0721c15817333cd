/*
 * Shows the non-system installed apps as a selectable, shuffled list under a header with a random
 * usage percentage and memory figures. initView fills the header, wires the back button and a
 * double-click handler, then calls initAppMap to load and bind the list. Row clicks toggle each
 * bean's isSelect flag. commitTodo reads those flags and, if any is set, opens
 * CheckOptimizationActivity and finishes. Back-button presses and the back arrow open a confirm
 * dialog that either runs commitTodo or finishes.
 */
package com.dormevo.clean.desciption.ui.home

import app.file.FileUtils
import app.ui.dialog.ConfirmDialog

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.PhoneSpeedAdapter
import com.dormevo.clean.desciption.bean.AppListBean
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.splash.CheckOptimizationActivity
import com.dormevo.clean.desciption.util.ArithUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.ScaleAnimtion
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils

import kotlinx.android.synthetic.main.activity_phone_speed.*

class PhoneSpeedActivity : BaseYHActivity() {

    // Created at field initialisation with this activity; bound to the RecyclerView in initAppMap.
    var mAdapter = PhoneSpeedAdapter(this)
    // Filled once by initAppMap and handed to the adapter through setNewInstance.
    var mList = mutableListOf<AppListBean>()

    private fun initAppMap() {
        //获取所有安装的应用
        val mPackageInfos = packageManager.getInstalledPackages(0)
        for (info in mPackageInfos) {
            if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            val appName = info.applicationInfo.loadLabel(packageManager).toString()
            val packageName = info.applicationInfo.packageName
            val drawable = info.applicationInfo.loadIcon(packageManager)
            if ("com.dormevo.clean.desciption" != packageName
                && "com.cmic.mmnes" != packageName && (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 &&
                packageName != "com.dormevo.clean.desciption" && drawable != null && appName.isNotEmpty()
            ) {
                // Every entry starts selected, so commitTodo proceeds unless the user deselects
                // them all.
                mList.add(AppListBean(appName, packageName, drawable, true))
            }
        }
        //打乱顺序
        mList.shuffle()

        rv_app_lise.layoutManager = LinearLayoutManager(this)
        rv_app_lise.adapter = mAdapter
        mAdapter.setNewInstance(mList)
        // A row click flips that bean's isSelect and redraws only that row.
        mAdapter.onItemClick = { i, _ ->
            var bean = mAdapter.data[i]
            bean.isSelect = !bean.isSelect
            mAdapter.notifyItemChanged(i)
        }

    }

    private fun showDialog() {
        //退出弹框
        val dialog = ConfirmDialog(
            this, "确认要退出吗", "常驻软件过多会造成手机卡顿",
            "继续清理", "确认退出"
        )
        dialog.setOnClickListen(object : ConfirmDialog.OnConfirmListener {
            override fun onClickAgree() {
                // If nothing is selected, commitTodo only shows a toast and returns. The dialog
                // then still closes and the activity stays open.
                commitTodo()
                dialog.dismiss()
            }

            override fun onClickCancel() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }

    fun commitTodo() {

        //获取选中加速应用
        val selectedList = mAdapter.data.filter { it.isSelect }
        // The selection is only tested for emptiness. The intent carries no package names, just
        // isSpash set to false.
        if (selectedList.size == 0) {
            ToastUtils.showShort("请选择加速软件哦")
            return
        }
        startActivity(
            Intent(this, CheckOptimizationActivity::class.java).putExtra(
                "isSpash",
                false
            )
        )
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed
    }

    override fun initView(savedInstanceState: Bundle?) {
        //状态栏高度适配
        StatusBarUtil.setPaddingSmart(this, ry_top)
        iv_back.setOnClickListener {
            showDialog()
        }
        tv_title.text = "一键加速"

        ScaleAnimtion.animate(iv_phone_speed)
        // Picks a whole number from 60 to 70 inclusive.
        val ratio = (0..10).random() + 60
        tv_user_tatio.text = "" + ratio
        val totalSize = FileUtils.getTotalMemory(this)
        // Scales total memory by ratio/100, e.g. a total of 4,000,000,000 bytes with ratio 65
        // gives 2,600,000,000.
        val useSize = totalSize * ArithUtil.div(ratio.toDouble(), 100.0)
        tv_use_size.text = "${FileUtils.formatSize(useSize.toLong())}/${FileUtils.formatSize(totalSize)}"

        // A double click on the phone image takes the same path as the dialog's agree button.
        RxUtils.doubleClick(iv_phone_speed, object :RxUtils.OnEvent{
            override fun onEventClick() {
                commitTodo()
            }
        })

        initAppMap()

    }

    override fun initData() {

    }

    // Back presses go through the confirm dialog instead of finishing directly.
    override fun onBackPressed() {
        showDialog()
    }
}
