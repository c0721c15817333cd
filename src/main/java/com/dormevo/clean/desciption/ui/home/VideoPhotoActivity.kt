/*
 * Scans media files on the io thread, choosing videos, images or both from an integer passed in
 * the launching intent, and shows them in a four-column grid. Tapping a file toggles its selection
 * flag, and refreshCount turns the selected count into the label text and the state of the clear
 * button. Clearing collects the selected files, asks for confirmation and deletes each one through
 * MediaRepository, dropping the successful ones from the adapter's list. initView must set
 * fileType before startScan reads it, and mAdapter stays null until the scan completes and
 * loadData runs.
 */
package com.dormevo.clean.desciption.ui.home

import app.file.MediaFile
import app.file.MediaRepository
import app.ui.dialog.SingleAgreeDialog
import app.util.config.showDeleteFileDialog

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.VideoPhotoAdapter
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_video_phono.*

class VideoPhotoActivity : BaseYHActivity() {

    // Kept so that onBackPressed and onDestroy can cancel a scan that is still running.
    var scanDisposable: Disposable? = null
    // Written on the io thread during the scan and read on the main thread only after completion,
    // so the two never overlap.
    var mediaFiles = mutableListOf<MediaFile>()
    var mAdapter: VideoPhotoAdapter? = null
    // Selects the media set: 1 is videos plus images, 2 is images, 3 is videos.
    var fileType: Int? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_video_phono
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, true)
        // A missing extra gives 1, and a null intent leaves this null; null or any value outside
        // 1..3 keeps the layout's title, the scan adds nothing, and the grid shows only its empty
        // view.
        fileType = intent?.getIntExtra("file_type", 1)
        when (fileType) {
            1 -> tv_title.text = "视频、图片专清"
            2 -> tv_title.text = "图片专清"
            3 -> tv_title.text = "短视频专清"
        }
        RxUtils.doubleClick(rl_waste, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(tv_clear, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // If pressed before the scan finishes, mAdapter is still null, so the dialog gets
                // a count of 0.
                val selectedFiles = mutableListOf<MediaFile>()
                mAdapter?.data?.forEach {
                    if (it.isSelected) {
                        selectedFiles.add(it)
                    }
                }
                // The lambda goes to the dialog helper, so deletion happens only if that helper
                // invokes it.
                showDeleteFileDialog(this@VideoPhotoActivity, selectedFiles.size) {
                    deleteVideoPhoto(selectedFiles)
                }
                }
        })
        startScan()
    }

    private fun startScan() {
        // The scan only fills mediaFiles and completes without emitting items; the UI reacts solely in
        // doOnComplete on the main thread.
        scanDisposable = Flowable.create<Int>({ emitter ->
                when (fileType) {
                    1 -> {
                        // For type 1, videos come first and images follow in the grid.
                        mediaFiles.addAll(MediaRepository.getInstance(this).videoFiles)
                        mediaFiles.addAll(MediaRepository.getInstance(this).imageFiles)
                    }
                    2 -> mediaFiles.addAll(MediaRepository.getInstance(this).imageFiles)
                    3 -> mediaFiles.addAll(MediaRepository.getInstance(this).videoFiles)
                }
                emitter.onComplete()
            }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                override fun run() {
                    rl_scaning.visibility = View.GONE
                    ll_content.visibility = View.VISIBLE
                    loadData()
                }
            })
            .subscribe()
    }

    private fun loadData() {
        mAdapter = VideoPhotoAdapter(this)
        val manager = GridLayoutManager(this, 4)
        manager.orientation = GridLayoutManager.VERTICAL
        recycler_view.layoutManager = manager
        recycler_view.adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.header_video_photo)
        // The adapter is handed mediaFiles itself, so removals through mAdapter.data also change mediaFiles.
        mAdapter?.setNewInstance(mediaFiles)
        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The selection state lives on each MediaFile, so this flag is what both counters
                // read.
                val data = adapter.data[position] as MediaFile
                val selectCount =
                    mAdapter?.data?.count { it.isSelected }
                // At most 10 files can be selected for one deletion
                if (selectCount != null && selectCount >= 10 && !data.isSelected) {
                    ToastUtils.showShort("一次最多删除10个文件")
                } else {
                    // Deselecting is always allowed. With 10 selected, tapping an 11th file shows
                    // the toast, while tapping a selected one drops the count to 9.
                    data.isSelected = !data.isSelected
                    adapter.notifyItemChanged(position)
                    refreshCount()
                }
            }
        })
        // Brings the label and button in line with any selection flags the scanned files already
        // carry.
        refreshCount()
    }

    private fun refreshCount() {
        val selectCount = mAdapter?.data?.count {
            it.isSelected
        }
        // A null count means the adapter does not exist yet and is treated like zero.
        if (selectCount != null && selectCount > 0) {
            tv_select_count.text = "已选择${selectCount}张"
            tv_clear.isEnabled = true
            tv_clear.setTextColor(resources.getColor(R.color.blue_2367FF))
        } else {
            tv_select_count.text = "已选择0张"
            tv_clear.isEnabled = false
            tv_clear.setTextColor(resources.getColor(R.color.gray_929) )
        }
    }

    private fun deleteVideoPhoto(list: List<MediaFile>?) {
        if (list != null && list.isNotEmpty()) {
            for (file in list) {
                // Files that fail to delete stay in the list and stay selected, so the next
                // refreshCount still counts them.
                val deleteSuccess = MediaRepository.getInstance(this).deleteFileInfo(file)
                if (deleteSuccess) {
                    mAdapter?.data?.remove(file)
                }
            }
            // A full refresh is used because any number of positions may have been removed.
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            // Shown for any non-empty list, even if some deletions failed.
            SingleAgreeDialog(this).show()
            }
    }

    override fun onBackPressed() {
        // Dispose before leaving so that doOnComplete cannot touch views of a closing screen.
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A scan still running when the screen goes by any path must not touch its views later.
        scanDisposable?.dispose()
    }
}
