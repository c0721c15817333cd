/*
 * Shows a selectable list of audio files and deletes the chosen ones. startScan fetches the list
 * from FileManager on an io thread. When the scan completes, the scanning view is hidden, the
 * content is shown, and loadData binds the list to a RecyclerView. Item taps, the select-all
 * toggle and deletions each change isSelected flags or the list and then call refreshCount.
 * refreshCount recomputes the select-all state, the empty view and the size label on the clear
 * button.
 */
package com.dormevo.clean.desciption.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.ICleanAudioAdapter
import app.ui.dialog.SingleAgreeDialog
import app.util.config.showDeleteFileDialog
import app.file.FileItem
import com.dormevo.clean.desciption.fileutils.FileManager
import app.file.FileUtils
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class ICleanAudioFileActivity : BaseYHActivity() {
    /**
     * Replaced as a whole by the scan result on an io thread, so it holds the loaded files only
     * after the scan completes.
     */
    var audioFiles: MutableList<FileItem> = ArrayList()

    private var mAdapter: ICleanAudioAdapter? = null

    /**
     * Flipped by the select-all toggle and recomputed by refreshCount from the adapter's data.
     */
    private var isAllSelect: Boolean = false
    var scanDisposable: Disposable? = null


    /**
     * Null or empty input does nothing. Only files whose deletion returned true leave the adapter,
     * so failed files stay listed, and one full refresh follows the loop.
     */
    internal fun deleteAudio(selectedFiles: List<FileItem>?) {
        if (!selectedFiles.isNullOrEmpty()) {
            for (file in selectedFiles) {
                val deleted = FileManager.getInstance(this@ICleanAudioFileActivity).deleteFile(file)
                if (deleted) {
                    mAdapter?.data?.remove(file)
                }
            }
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            SingleAgreeDialog(this@ICleanAudioFileActivity).show()
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_audio_file
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_waste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, true)

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })


        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Selection is read from the adapter at tap time. Before the adapter exists,
                // selected is null and the count falls back to 0, so the toast shows and no dialog
                // opens.
                val selected = mAdapter?.data?.filter { it.isSelected }
                if ((selected?.size ?: 0) == 0) {
                    ToastUtils.showShort("请先选择文件哦")
                    return
                }
                // Deletion runs only from the dialog's callback, using the list captured at tap
                // time.
                showDeleteFileDialog(this@ICleanAudioFileActivity, selected?.size ?: 0
                ) {
                    deleteAudio(selected)
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_select).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With 3 unselected files and isAllSelect false, one tap marks all 3 selected.
                // refreshCount then keeps isAllSelect true because every adapter item is selected.
                isAllSelect = !isAllSelect
                audioFiles.forEach {
                    it.isSelected = isAllSelect
                }
                mAdapter?.notifyDataSetChanged()
                refreshCount()
            }


        })
        startScan()

    }


    private fun loadData() {
        mAdapter = ICleanAudioAdapter(this)
        // A span count of 1 lays items out as a single vertical column.
        val gridLayoutManager = GridLayoutManager(this, 1)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // Binds the list the scan produced, so this must run after the scan completes.
        mAdapter!!.setNewInstance(audioFiles)
        mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Toggles only the tapped item and redraws just that row.
                val audioBean = adapter.data[position] as FileItem
                audioBean.isSelected = !audioBean.isSelected
                adapter.notifyItemChanged(position)
                refreshCount()
            }
        })

        refreshCount()

    }

    private fun refreshCount() {
        val selectSize = mAdapter?.data?.filter {
            it.isSelected
        }?.size
        // With no files the empty view shows, and the icon follows isAllSelect as it stands,
        // without recomputing it.
        if (audioFiles.size == 0) {
            findViewById<View>(R.id.rl_empty).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.im_all_select).setImageResource(if (!isAllSelect) R.mipmap.qqf else R.mipmap.qqj)

        } else {
            findViewById<View>(R.id.rl_empty).visibility =
                View.GONE
            // For example, 3 of 3 selected sets isAllSelect and the qqj icon, while 2 of 3 clears
            // it and shows qqf. A null count, before the adapter exists, counts as not all
            // selected.
            if (selectSize != null && selectSize == mAdapter?.data?.size) {
                isAllSelect = true
                findViewById<ImageView>(R.id.im_all_select).setImageResource(R.mipmap.qqj)
            } else {
                isAllSelect = false
                findViewById<ImageView>(R.id.im_all_select).setImageResource(R.mipmap.qqf)
            }
        }
        // Selected files of 1000 and 2000 give 3000, which FileUtils.formatSize turns into text
        // appended to the clear button's label.
        var size = 0L
        audioFiles.forEach {
            if (it.isSelected) {
                size += it.size
            }
        }
        findViewById<TextView>(R.id.tv_clear).setText("删除${
            FileUtils.formatSize(
                size
            )
        }")
    }


    override fun initData() {

    }

    // Loads the audio files in the background, then shows the list on the main thread
    private fun startScan() {
        // The source emits no items and only completes after the list is assigned, so the
        // backpressure strategy never applies.
        scanDisposable = Flowable.create(object : FlowableOnSubscribe<Int> {
            override fun subscribe(emitter: FlowableEmitter<Int>) {
                audioFiles = FileManager.getInstance(this@ICleanAudioFileActivity).musics
                emitter.onComplete()
            }
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                // Reached only on completion; an error from the scan skips this and is taken by
                // the error consumer below, leaving the scanning view visible.
                override fun run() {
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility =
                        View.VISIBLE
                    loadData()
                }


            })
            .subscribe({}, {})
    }

    override fun onBackPressed() {
        scanDisposable?.dispose()

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A scan still running when the screen goes by any path must not touch its views later.
        scanDisposable?.dispose()
    }
}
