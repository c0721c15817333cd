/*
 * Binds files to rows with an icon, a name, a short kind label and a selection mark. convert picks
 * the icon and the label by item.type. Type 1 uses the item's drawable or an icon read from the
 * file, types 2 and 3 load a Glide thumbnail, and types 4 and 5 use fixed images. The divider
 * under the last row is hidden.
 */
package com.dormevo.clean.desciption.adapter

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.CustomItemData
import com.dormevo.clean.desciption.util.AppListUtils
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LargeFileAndInstallPackageAdapter(
    context: Context,
    val type: Int
) : BaseQuickAdapter<CustomItemData, BaseViewHolder>(R.layout.item_clean_longfile_and_intallpackage) {

    override fun convert(holder: BaseViewHolder, item: CustomItemData) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_item_app_icon)
        val ivSelect = holder.getView<ImageView>(R.id.iv_item_app_select)
        val line = holder.getView<TextView>(R.id.line)
        // With 5 items, position 4 gets an invisible divider that still keeps its space. The else
        // branch matters because a recycled view may have been the last row before.
        if (holder.adapterPosition == data.size - 1){
            line.visibility = View.INVISIBLE
        } else {
            line.visibility = View.VISIBLE
        }
        // Types outside 1 to 5 leave the icon and the kind text from the view's previous binding.
        when (item.type) {
            1 -> {
                if (item.drawable != null) {
                    ivIcon.setImageDrawable(item.drawable)
                } else {
                    // This runs on every bind of a type 1 row without a drawable, and the result
                    // is not kept on the item.
                    val apkIcon = AppListUtils.getApkIcon(context, item.path)
                    if (apkIcon != null) {
                        ivIcon.setImageDrawable(apkIcon)
                    } else {
                        ivIcon.setImageResource(R.mipmap.ic_appicon)
                    }
                }
                holder.setText(R.id.tv_item_clean_longfile_right_kind, "建议清理")
            }
            2 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.mipmap.ic_item_photo_clean)
                    .error(R.mipmap.ic_item_photo_clean)
                    .centerCrop()
                    .into(ivIcon)
                holder.setText(R.id.tv_item_clean_longfile_right_kind, "图片")
            }
            3 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.mipmap.ic_item_video_mask)
                    .error(R.mipmap.ic_item_video_mask)
                    .centerCrop()
                    .into(ivIcon)
                holder.setText(R.id.tv_item_clean_longfile_right_kind, "视频")
            }
            4 -> {
                ivIcon.setImageResource(R.mipmap.ic_doc_file)
                holder.setText(R.id.tv_item_clean_longfile_right_kind, "pdf")
            }
            5 -> {
                ivIcon.setImageResource(R.mipmap.ic_file_zip)
                holder.setText(R.id.tv_item_clean_longfile_right_kind, "zip")
            }
        }

        // Selection is shown by swapping the image resource, not through the view's selected
        // state.
        ivSelect.setImageResource(if (item.isSelect) R.mipmap.icon_select else R.mipmap.icon_unselect)

        holder.setText(R.id.tv_item_app_title, item.name)
    }
}
