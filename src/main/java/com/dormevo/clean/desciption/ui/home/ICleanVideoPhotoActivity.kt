/*
 * Scans the device's media files of one kind, chosen by an intent extra, shows them in a
 * four-column grid, and lets the user select some and delete them after confirming. initView sets
 * the title and click handlers, then starts a scan that fills mediaFiles on an IO thread. When the
 * scan completes, loadData on the main thread builds an adapter over that list. Every selection
 * change ends in refreshCount, which resets the select-all icon, the empty view and the delete
 * label. Deleting goes from the clear button through a confirm dialog to deleteVideoPhoto, which
 * either refreshes the grid in place or, for type 4, hands the freed size to another screen and
 * closes.
 */
package com.dormevo.clean.desciption.ui.home

import app.ui.dialog.ConfirmDialog
import app.ui.dialog.PhoneCleanDialog
import app.ui.dialog.SingleAgreeDialog
import app.file.FileUtils
import app.file.MediaRepository
import app.file.MediaFile
import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import org.jetbrains.anko.internals.AnkoInternals

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.ICleanVideoPhotoAdapter
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.optimize.VideoOptimizeCleaningActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils

import io.reactivex.BackpressureStrategy

class ICleanVideoPhotoActivity : BaseYHActivity() {

    /**
     * Stays null until the scan completes, so the clear and select-all handlers, which reach it
     * through safe calls, do nothing useful before then.
     */
    private var mAdapter: ICleanVideoPhotoAdapter? = null
    /**
     * Set by startScan and disposed both on a normal back press and in onDestroy.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Values 1 to 4 pick the title and which media are scanned; any other value leaves the title
     * unchanged and scans nothing, so the list stays empty.
     */
    private var fileType: Int? = null

    /**
     * Created on the first back press for type 4 and reused after that.
     */
    private var phoneCleanDialog: PhoneCleanDialog? = null

    /**
     * Set by the select-all toggle, then overwritten by refreshCount whenever the list has items,
     * so it ends up reporting whether every item is selected.
     */
    private var isAllSelect = false
    /**
     * Holds the formatted total of the selected sizes as of the last refreshCount; for type 4 it
     * is passed on to the cleaning screen.
     */
    private var cleanSize = "0B"
    /**
     * Written by the scan thread and read on the main thread only after the scan's completion
     * callback.
     */
    private var mediaFiles: MutableList<MediaFile> = mutableListOf()

    override fun setLayoutId(): Int {
        return R.layout.iclean_activity_video_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)

        // Defaults to 1 when the extra is absent.
        fileType = intent?.getIntExtra("file_type", 1)
        when (fileType) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "视频、图片清理"
            }

            2 -> {
                findViewById<TextView>(R.id.tv_title).text = "图片清理"
            }

            3 -> {
                findViewById<TextView>(R.id.tv_title).text = "视频清理"
            }

            4 -> {
                findViewById<TextView>(R.id.tv_title).text = "短视频专清"
            }
        }

        // Goes through onBackPressed rather than finish, so type 4 shows its dialog here too.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Reads the selection at click time; before the adapter exists this is null, which
                // counts as zero and shows the toast.
                val selectDatas = mAdapter?.data?.filter { mediaFile -> mediaFile.isSelected }
                if ((selectDatas?.size ?: 0) == 0) {
                    ToastUtils.showShort("请先选择文件哦")

                } else {
                    showDialog(selectDatas)
                }
            }
        })

        findViewById<LinearLayout>(R.id.ll_select).setOnClickListener {
            // Toggling flips every item in mediaFiles to the same state, instead of inverting each item,
            // so a partial selection becomes all selected or none.
            isAllSelect = !isAllSelect
            mediaFiles.forEach {
                it.isSelected = isAllSelect
            }
            mAdapter?.notifyDataSetChanged()
            refreshCount()
        }

        // Started last, after every handler is in place.
        startScan()
    }

    private fun startScan() {
        // The scan fills mediaFiles off the main thread and completes without emitting items; the
        // completion callback then builds the adapter, so mediaFiles must not be read before loadData
        // runs.
        scanDisposable =
            Flowable.create(FlowableOnSubscribe<Int> {
                // 1: videos and photos, 2: photos, 3 and 4: videos
                when (fileType) {
                    1 -> {
                        val videoFiles =
                            MediaRepository.getInstance(this@ICleanVideoPhotoActivity).videoFiles
                        val imgFiles =
                            MediaRepository.getInstance(this@ICleanVideoPhotoActivity).imageFiles
                        mediaFiles.addAll(videoFiles)
                        mediaFiles.addAll(imgFiles)
                    }

                    2 -> {
                        val imgFiles =
                            MediaRepository.getInstance(this@ICleanVideoPhotoActivity).imageFiles
                        mediaFiles.addAll(imgFiles)
                    }

                    3 -> {
                        val videoFiles =
                            MediaRepository.getInstance(this@ICleanVideoPhotoActivity).videoFiles
                        mediaFiles.addAll(videoFiles)
                    }

                    4 -> {
                        val videoFiles =
                            MediaRepository.getInstance(this@ICleanVideoPhotoActivity).videoFiles
                        mediaFiles.addAll(videoFiles)
                    }
                }
                // No items are emitted; completion alone signals that mediaFiles is ready.
                it.onComplete()
            }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(object : Action {
                    override fun run() {
                        // Runs on the main thread because of observeOn, so touching views here is
                        // allowed.
                        findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                        loadData()
                    }
                }).subscribe()
    }


    private fun loadData() {
        // A new adapter is built each time; this runs only from the scan's completion.
        mAdapter = ICleanVideoPhotoAdapter(this)

        // Four columns laid out top to bottom, so for example 10 files fill three rows.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val mediaFile = adapter.data[position] as MediaFile
            // Type 2 is treated as a video and opens the player with its path instead of toggling
            // selection; every other type toggles.
            if (mediaFile.type == 2) {
                AnkoInternals.internalStartActivity(
                    this@ICleanVideoPhotoActivity,
                    VideoPlayActivity::class.java, arrayOf("video_url" to mediaFile.path)
                )
            } else {
                selectStateChange(position, mediaFile)
            }
        })
        // The adapter is handed mediaFiles, so the select-all toggle and size total act on the same
        // items the grid shows.
        mAdapter?.setNewInstance(mediaFiles)

        // A second route into the same toggle, through the adapter's own callback.
        mAdapter?.onItemClick = { pos, item ->
            selectStateChange(pos, item)
        }
        refreshCount()
    }


    /**
     * Flips one item, redraws only its position, then recomputes the totals.
     */
    fun selectStateChange(position: Int, mediaFile: MediaFile) {
        mediaFile.isSelected = !mediaFile.isSelected
        mAdapter?.notifyItemChanged(position)
        refreshCount()
    }


    private fun refreshCount() {
        // Null when no adapter exists yet.
        val selectCount = mAdapter?.data?.filter { mediaFile -> mediaFile.isSelected }?.size

        // With no files the icon follows isAllSelect exactly as the toggle left it, since there is
        // nothing to compare against.
        if (mediaFiles.size == 0) {
            findViewById<View>(R.id.rl_empty).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.im_all_select).setImageResource(if (isAllSelect) R.mipmap.deep_clear_bgwhite_select else R.mipmap.deep_unselect_white)
        } else {
            findViewById<View>(R.id.rl_empty).visibility = View.GONE
            findViewById<ImageView>(R.id.im_all_select).setImageResource(
                if (selectCount != null && selectCount == mAdapter?.data?.size) {
                    isAllSelect = true
                    R.mipmap.deep_clear_bgwhite_select
                } else {
                    isAllSelect = false
                    R.mipmap.deep_unselect_white
                }
            )
        }
        // The label sums the selected sizes in mediaFiles, while selection counts come from the
        // adapter's list; both must hold the same items for the two to agree.
        cleanSize = FileUtils.formatSize(
            mediaFiles.filter { mediaFile ->
                mediaFile.isSelected
            }.map { mediaFile -> mediaFile.size }.sumOf { it }
        )
        findViewById<TextView>(R.id.tv_clear).text = "删除${cleanSize}"
    }

    private fun deleteVideoPhoto(selectDatas: List<MediaFile>?) {
        // Nothing to delete for a null or empty selection.
        if (selectDatas.isNullOrEmpty())
            return
        selectDatas.forEach {
            // An item leaves the grid only if the repository reports it deleted; a failed one
            // stays visible and still selected.
            val deleted = MediaRepository.getInstance(this).deleteFileInfo(it)
            if (deleted){
                mAdapter?.data?.remove(it)
            }
        }

        // For types other than 4, the grid is redrawn and the label recomputed from what remains.
        if (fileType != 4) {
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            SingleAgreeDialog(this@ICleanVideoPhotoActivity).show()
        } else {
            // refreshCount is not called on this path, so cleanSize still holds the total selected
            // before deletion, which is the amount just freed.
            AnkoInternals.internalStartActivity(
                this@ICleanVideoPhotoActivity,
                VideoOptimizeCleaningActivity::class.java, arrayOf("cleanSize" to cleanSize)
            )
            finish()
        }
    }

    private fun showDialog(selectDatas: List<MediaFile>?) {
        // Deletion runs only from the agree button; cancel just closes the dialog.
        val confirmDialog = ConfirmDialog(this, "删除提示", "文件删除后将无法恢复,请谨慎操作，请确认是否删除？", "确认删除", "取消")
        confirmDialog.setOnClickListen(object : ConfirmDialog.OnConfirmListener {
            override fun onClickAgree() {
                // Deletion happens before dismissal, so for type 4 the activity may already be
                // finishing when the dialog is dismissed.
                deleteVideoPhoto(selectDatas)
                confirmDialog.dismiss()
            }

            override fun onClickCancel() {
                confirmDialog.dismiss()

            }
        })
        confirmDialog.show()
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        // The listener is set again on every call; confirming closes the screen.
        phoneCleanDialog?.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                finish()
            }
        })
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing) {
            phoneCleanDialog?.show()
        }
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {
    }

    override fun onBackPressed() {
        // For type 4, back opens the phone-clean dialog instead of leaving; the screen closes only
        // when that dialog's confirm is pressed. The scan goes on behind the dialog, so staying
        // still loads the list; it is disposed when the screen goes (onDestroy).
        if (fileType != 4) {
            scanDisposable?.dispose()
            super.onBackPressed()
        } else {
            showPhoneCleanDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A scan still running when the screen goes by any path must not touch its views later.
        scanDisposable?.dispose()
    }
}
