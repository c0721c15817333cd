/*
 * Shows media files as thumbnails with a formatted size and a selection mark, loading each file
 * path with Glide and choosing the placeholder by item type. It sets no click handler on the mark
 * and shows no overlay.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import android.widget.ImageView
import com.dormevo.clean.desciption.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.file.FileUtils
import app.file.MediaFile

class VideoPhotoAdapter(context: Context) :
    BaseQuickAdapter<MediaFile, BaseViewHolder>(layoutResId = R.layout.item_video_photo) {

    override fun convert(holder: BaseViewHolder, item: MediaFile) {
        val select = holder.getView<ImageView>(R.id.iv_item_main_select)
        val ivMain = holder.getView<ImageView>(R.id.iv_item_main)

        // The size text is rebuilt from item.size on every bind.
        holder.setText(R.id.tv_pkg_size, "${FileUtils.formatSize(item.size)}")
        //当前是否选中
        select.isSelected = item.isSelected

        // Type 2 uses the video placeholder and type 1 the photo one. Other types keep the image
        // from the view's previous binding.
        when (item.type) {
            2 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.mipmap.ic_item_video_mask)
                    .error(R.mipmap.ic_item_video_mask)
                    .centerCrop()
                    .into(ivMain)
            }
            1 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.mipmap.ic_item_photo_clean)
                    .error(R.mipmap.ic_item_photo_clean)
                    .centerCrop()
                    .into(ivMain)
            }
        }
    }
}
