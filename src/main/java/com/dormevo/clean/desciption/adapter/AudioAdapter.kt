/*
 * Binds audio FileItems to rows, showing only the formatted file size and marking the check view
 * as selected to match each item's isSelected flag.
 */
package com.dormevo.clean.desciption.adapter

import app.file.FileItem
import app.file.FileUtils

import android.widget.ImageView

import com.dormevo.clean.desciption.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 音乐派发文件视图
 */
class AudioAdapter protected constructor() : BaseQuickAdapter<FileItem, BaseViewHolder>(0, null) {

    override fun convert(helper: BaseViewHolder, item: FileItem) {
        val ivSelect: ImageView = helper.getView(R.id.iv_check)
        helper.setText(R.id.tv_size, "${FileUtils.formatSize(item.size)}")
        ivSelect.isSelected = item.isSelected
    }
}
