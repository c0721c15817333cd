/*
 * Binds audio FileItems to fragment_audio_item rows, showing the name, the formatted size, the
 * file's modified date and a selected or unselected check icon.
 */
package com.dormevo.clean.desciption.adapter

import app.file.FileItem
import app.file.FileUtils

import android.content.Context
import android.widget.ImageView

import com.dormevo.clean.desciption.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.io.File

class ICleanAudioAdapter(context: Context) : BaseQuickAdapter<FileItem, BaseViewHolder>(R.layout.fragment_audio_item) {

    override fun convert(helper: BaseViewHolder, item: FileItem) {
        val ivSelect: ImageView = helper.getView(R.id.iv_select)
        helper.setText(R.id.tv_size, "${FileUtils.formatSize(item.size)}")
        helper.setText(R.id.tv_name, item.name)
        helper.setText(
            R.id.garbage_desc,
            "${FileUtils.formatModifiedTime(File(item.path), "yyyy年MM月dd日")}"
        )
        // Both states load into the same view, so Glide replaces any earlier request made for this
        // recycled holder.
        if (item.isSelected){
            Glide.with(context).load(R.drawable.ic_selected).into(ivSelect)
        }else{
            Glide.with(context).load(R.drawable.ic_unselected).into(ivSelect)
        }
    }
}
