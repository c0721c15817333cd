/*
 * Lists junk items for a clean screen from garbage_layout, and the constructor's type fixes how
 * every row's icon and caption are chosen. Types 1 and 4 use the item's drawable; type 2 falls
 * back from that drawable to the APK file's icon and then to a default avatar; type 3 branches
 * again on each item's own type, loading image and video thumbnails through Glide and using fixed
 * icons for pdf and zip. Every row also shows its name and a selected or unselected mark from
 * isSelect, and the last row hides its dashed divider.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.CustomItemData
import com.dormevo.clean.desciption.util.AppListUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 垃圾清理
 */
class DeepClearAdapter(context: Context , val type :Int) : BaseQuickAdapter<CustomItemData, BaseViewHolder>(R.layout.garbage_layout){
    override fun convert(holder: BaseViewHolder, item: CustomItemData) {
        val dashLine = holder.getView<TextView>(R.id.dash_line)
        // Compares the holder's position with the last data index; both branches set visibility
        // because holders are recycled.
        if (holder.adapterPosition == data.size-1){
            dashLine.visibility = View.INVISIBLE
        }else{
            dashLine.visibility = View.VISIBLE
        }

        val garbageIcon = holder.getView<ImageView>(R.id.app_icon)
        // A thumbnail still loading for the row this holder showed before must not land here.
        Glide.with(context).clear(garbageIcon)

        // Other type values set neither icon nor caption, leaving the cleared icon and the
        // layout's own caption.
        when(type){
            1 ->{
                garbageIcon.setImageDrawable(item.drawable)
                holder.setText(R.id.garbage_desc,"建议清理")
            }
            2 ->{
                if (item.drawable != null){
                    garbageIcon.setImageDrawable(item.drawable)
                }else{
                    // Used only when the item has no drawable; a null result from AppListUtils
                    // falls through to icon_avatar.
                    val apkIcon: Drawable? = AppListUtils.getApkIcon(context,item.path)
                    if (apkIcon != null){
                        garbageIcon.setImageDrawable(apkIcon)
                    }else{
                        garbageIcon.setImageResource(R.drawable.icon_avatar)
                    }
                }
                holder.setText(R.id.garbage_desc,"建议清理")
            }
            3 ->{
                // Item types outside 1 to 5 set no icon or caption.
                when(item.type){
                    1 -> {
                        if (item.drawable != null){
                            garbageIcon.setImageDrawable(item.drawable)
                        }else{
                            val apkIcon: Drawable? = AppListUtils.getApkIcon(context,item.path)
                            if (apkIcon != null){
                                garbageIcon.setImageDrawable(apkIcon)
                            }else{
                                garbageIcon.setImageResource(R.drawable.icon_avatar)
                            }
                        }
                        holder.setText(R.id.garbage_desc,"建议清理")
                    }
                    2 -> {
                        // Loads from the file path asynchronously; the placeholder shows meanwhile
                        // and also stands in when loading fails, so a failed load still shows an
                        // icon.
                        Glide.with(context).load(item.path)
                            .placeholder(R.drawable.icon_deep_clear)
                            .error(R.drawable.icon_deep_clear)
                            .centerCrop()
                            .into(garbageIcon)
                        holder.setText(R.id.garbage_desc,"图片")
                    }
                    3 -> {
                        Glide.with(context).load(item.path)
                            .placeholder(R.drawable.icon_long_vedio)
                            .error(R.drawable.icon_long_vedio)
                            .centerCrop()
                            .into(garbageIcon)
                        holder.setText(R.id.garbage_desc,"视频")
                    }
                    4 -> {
                        // Pdf and zip rows use fixed icons, not previews.
                        garbageIcon.setImageResource(R.drawable.ic_pdf_icon)
                        holder.setText(R.id.garbage_desc,"pdf")
                    }
                    5 -> {
                        garbageIcon.setImageResource(R.drawable.ic_zip_icon)
                        holder.setText(R.id.garbage_desc,"zip")
                    }
                }
            }
            4 ->{
                garbageIcon.setImageDrawable(item.drawable)
                holder.setText(R.id.garbage_desc,"建议清理")
            }
        }
        val garbageSelect = holder.getView<ImageView>(R.id.garbage_select)
        // Both branches set the image, so a recycled holder does not keep the previous row's mark.
        if (item.isSelect){
            garbageSelect.setImageResource(R.drawable.ic_selected)
        }else{
            garbageSelect.setImageResource(R.drawable.ic_unselected)
        }
        holder.setText(R.id.tv_name, item.name)

    }
}
