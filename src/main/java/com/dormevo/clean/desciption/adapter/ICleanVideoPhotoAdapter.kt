/*
 * Shows media files as thumbnails with a selection mark. For each row, convert sets the mark from
 * the item's isSelected flag and has Glide load the file path. The placeholder and the overlay are
 * picked by type, and taps on the mark are passed to onItemClick.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dormevo.clean.desciption.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.file.MediaFile

class ICleanVideoPhotoAdapter(context: Context) :
    BaseQuickAdapter<MediaFile, BaseViewHolder>(layoutResId = R.layout.item_icleanvideo_photo) {

    /**
     * This adapter never changes isSelected, so the listener must update the item and refresh the
     * row.
     */
    var onItemClick: ((Int, MediaFile) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MediaFile) {
        val select = holder.getView<ImageView>(R.id.iv_item_main_select)
        val ivMain = holder.getView<ImageView>(R.id.iv_item_main)
        val ivMediaMask = holder.getView<ImageView>(R.id.iv_item_media_mask)
        //当前是否选中
        select.isSelected = item.isSelected

        select.setOnClickListener {
            onItemClick?.invoke(holder.adapterPosition, item)
        }

        // Any type other than 1 or 2 matches no branch, so the row keeps the image and the mask
        // visibility from the view's last binding.
        when (item.type) {
            2 -> {
                ivMediaMask.visibility = View.VISIBLE
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.mipmap.ic_item_video_mask)
                    .error(R.mipmap.ic_item_video_mask)
                    .centerCrop()
                    .into(ivMain)
            }
            1 -> {
                ivMediaMask.visibility = View.GONE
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
