/*
 * Scans for either large files (type 2) or install packages (type 3), then lets the user pick
 * items from a list and delete them. The scan runs on an io thread and only stores its result in
 * largeFiles or apkFiles. Its completion runs on the main thread, hides the scanning panel and
 * calls loadData, which builds mList and the adapter. Taps toggle isSelect on items shared by the
 * adapter and mList, and getSumNumber reads those flags for the labels and the deletion totals.
 * type must be set in initView before startScan, because the scan, the list and the dialogs all
 * branch on it.
 */
package com.dormevo.clean.desciption.ui.home

import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.dialog.ConfirmDialog
import app.util.config.showDeleteFileDialog
import app.file.FileUtils
import com.cleaner.common.core.file.FileManager
import app.file.MediaItem

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.startActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.LargeFileAndInstallPackageAdapter
import com.dormevo.clean.desciption.bean.CustomItemData
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.ScaleAnimtion
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.view.NumberAnimTextView
import com.chad.library.adapter.base.BaseQuickAdapter

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

/**
 * 大文件和安装包清理页
 */
class LargeFileAndInstallPackageCleanActivity : BaseYHActivity(),
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
            }
        }
    }

    /**
     * Stays null until the first scan completes, so commitTodo and the exit dialog can tell
     * whether a list has been built.
     */
    private var mAdapter: LargeFileAndInstallPackageAdapter? = null

    // 2是大文件 3是安装包
    var type = 2


    // rxjava 任务
    private var scanDisposable: Disposable? = null

    // 数据源
    private var mList = mutableListOf<CustomItemData>()

    /**
     * Written by the scan on an io thread and read by loadData on the main thread only after
     * completion.
     */
    private var apkFiles = mutableListOf<MediaItem>()
    private var largeFiles = mutableListOf<CustomItemData>()

    /**
     * A null list skips the let block, so apply never runs; an empty list returns early, so
     * nothing is deleted and the screen stays open.
     */
    private fun deleteApkOrLargeFile(mSelectedList: List<CustomItemData>?) {
        var deletedSize = 0L
        mSelectedList?.let {
            if (it.isEmpty())
                return
            // Taken before any file is removed; it sums the selected entries of mList, so two
            // selected packages of 10 MB and 5 MB give 15 MB.
            if (type == 3) {
                deletedSize = getSumNumber(false)
            }
            mSelectedList.forEach {
                // Item types other than 1 to 5 fall through the when, so those files are not
                // deleted.
                when (it.type) {
                    1, 4, 5 -> {
                        FileManager.getInstance(this).deleteFile(it.path)
                    }
                    2 -> {
                        FileManager.getInstance(this).deleteImageFile(it.path)
                    }
                    3 -> {
                        FileManager.getInstance(this).deleteVideoFile(it.path)
                    }
                }
            }
        }?.apply {
            if (type == 3) {
                CleanNumberSaveLocalUtils.saveLocalInfo(0.0, deletedSize.toDouble(), 0.0)
            }
            // getSumNumber still reads the same selection flags here, so the amount passed on
            // equals the selected total computed before deletion.
            startActivity<CleaningActivity>(
                Pair("type", type),
                Pair("rubbishNumber", FileUtils.formatSizeNoUnit(getSumNumber(false)))
            )
            finish()
        }

    }

    /**
     * 加载数据 根据类型 type 判断，加载数据
     */
    private fun loadData() {
        // For type 2, mList is replaced by largeFiles right after, so the clear only empties the
        // previous list.
        mList.clear()
        when (type) {
            2 -> {
                // This shares the scanned list rather than copying it, so items toggled in the
                // list are the same objects the scan returned.
                mList = largeFiles
            }
            3 -> {
                for (apk in apkFiles) {
                    // Each package starts selected and with item type 1, so deletion goes through
                    // deleteFile; all packages are selected until the user deselects some.
                    val customItemData = CustomItemData(apk.name, apk.path, apk.size, true, apk.icon, 1)
                    mList.add(customItemData)
                }
            }
        }

        // A new adapter is built on every load, so repeated loads do not keep an old click
        // listener.
        mAdapter = LargeFileAndInstallPackageAdapter(this@LargeFileAndInstallPackageCleanActivity, type)
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycle).adapter = mAdapter
        mAdapter!!.setNewInstance(mList)
        mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The flag is set on the item object itself, which mList also holds, so
                // getSumNumber sees the change at once.
                val customItemData = adapter.data[position] as CustomItemData
                customItemData.isSelect = !customItemData.isSelect
                adapter.notifyItemChanged(position)
                refreshCount()
            }
        })
        // The header shows the size of every item, whatever is selected; files of 100, 200 and 300
        // MB show 600 with its unit separately.
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).text = FileUtils.formatSizeNoUnit(getSumNumber(true))
        findViewById<TextView>(R.id.tv_unit).text = FileUtils.getSizeUnit(getSumNumber(true))
        refreshCount()
    }

    /**
     * 刷新数据
     */
    private fun refreshCount() {
        if (mList.size == 0) {
            findViewById<View>(R.id.rl_empty).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.rl_empty).visibility = View.GONE
        }
        // Only selected items count here; one selected 2 MB file among ten shows 2 MB on both
        // labels.
        val size = FileUtils.formatSize(getSumNumber(false))
        findViewById<TextView>(R.id.tv_commit).text = "立即清理$size"
        findViewById<TextView>(R.id.tv_select_number).text = "已选择$size"
    }

    /**
     * 设置 点击事件监听器
     */
    private fun setClickLisner() {
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                commitTodo()
            }

        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.im_finish), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
    }


    private fun showDialog(capacity: String) {
        // Only type 2 gets the large-file wording; every other type gets the install-package
        // wording.
        val title = if (type == 2) "清理无用的大文件节省存储空间" else "清理无用的安装包文件节省存储空间"
        ConfirmDialog(
            this,
            "确认要退出吗", title, "继续清理", "确认退出"
        ).apply {
            setOnClickListen(object : ConfirmDialog.OnConfirmListener {
                override fun onClickCancel() {
                    MmkvUtil.set("isFirst", true)
                    dismiss()
                    finish()
                }

                // If the scan was stopped, mAdapter is null, so commitTodo finds no selection and
                // shows its toast before the scan restarts.
                override fun onClickAgree() {
                    commitTodo()
                    dismiss()
                    // A scan cut short by the back press starts again, so the list still loads.
                    if (mAdapter == null) startScan()
                }

            })

        }.show()

    }

    /**
     * The flowable emits no items and only completes, so the backpressure strategy never applies.
     * The Disposable is kept so that a back press or onDestroy can stop it.
     */
    private fun startScan() {
        scanDisposable =
            Flowable.create<Int>({
                when (type) {
                    2 -> {
                        largeFiles = FileManager.getInstance(this@LargeFileAndInstallPackageCleanActivity).largeFile
                    }
                    3 -> {
                        apkFiles = FileManager.getInstance(this@LargeFileAndInstallPackageCleanActivity).getFilesByType(1)
                    }
                }
                it.onComplete()
            }, BackpressureStrategy.ERROR)
                // 在子线程中执行
                .subscribeOn(Schedulers.io())
                // 在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.cl_content).visibility = View.VISIBLE
                    loadData()
                })
                .subscribe()
    }

    /**
     * 提交 事件
     */
    fun commitTodo() {
        // Stays null when there is no adapter or no data, which the size check below treats as
        // zero selected.
        var mSelectedList: ArrayList<CustomItemData>? = null
        mAdapter?.apply {
            if (data != null) {
                // flatMap keeps an item only when it is selected, which makes it a filter over the
                // adapter data.
                mSelectedList = data.flatMap {
                    if (it.isSelect) {
                        arrayListOf(it)
                    } else {
                        arrayListOf()
                    }
                }.toMutableList() as ArrayList<CustomItemData>
            }
        }

        // 未选中任何文件提示
        if ((mSelectedList?.size ?: 0) == 0) {
            ToastUtils.showShort("请先选择文件哦")
            return
        }

        // The dialog gets the count of selected files, and the deletion is passed to it as its
        // callback.
        showDeleteFileDialog(this@LargeFileAndInstallPackageCleanActivity, mSelectedList?.size
                ?: 0){
            deleteApkOrLargeFile(mSelectedList)
        }
    }

    /**
     * With isTotal true every item counts; with false only selected ones do. An empty list gives
     * 0, e.g. sizes 4 and 6 with only the first selected give 10 and 4.
     */
    fun getSumNumber(isTotal: Boolean): Long {
        var sum: Long = 0
        for (i in mList.indices) {
            // 求所有文件大小
            if (isTotal) sum += mList.get(i).size
            // 求所有选中文件大小
            else if (mList.get(i).isSelect) sum += mList.get(i).size
        }
        return sum
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        // Defaults to 2 when the extra is missing; values other than 2 and 3 scan nothing and load
        // an empty list.
        type = intent.getIntExtra("type", 2)
        setClickLisner()
        findViewById<TextView>(R.id.tv_title).text = if (type == 2) "大文件清理" else "安装包清理"
        startScan()
        ScaleAnimtion.animate(findViewById<TextView>(R.id.tv_commit))
    }

    override fun onBackPressed() {
        // Disposing stops a scan still in progress so the completion action cannot rebuild the
        // list behind the exit dialog; choosing to continue starts it again.
        scanDisposable?.dispose()
        showDialog("123GB")
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_rubbish_scan
    }

    override fun onDestroy() {
        super.onDestroy()
        // A scan still running when the screen goes by any path must not touch its views later.
        scanDisposable?.dispose()
    }
}
