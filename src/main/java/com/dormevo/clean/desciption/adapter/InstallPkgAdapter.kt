/*
 * Binds package entries to rows with an icon, a name, a formatted size and a selection mark. The
 * icon comes from the item if it has one. Otherwise it is read from the archive at item.path
 * through loadApkIcon, and failing that a default app image is used.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dormevo.clean.desciption.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.file.FileUtils
import app.file.MediaItem

class InstallPkgAdapter protected constructor() : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_install_pkg, null) {

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_pkg_icon)
        val ivSelect = holder.getView<ImageView>(R.id.iv_item_main_select)
        if (item.icon != null) {
            ivIcon.setImageDrawable(item.icon)
        } else {
            // The loaded icon is not stored back on the item, so each rebind of this row parses
            // the archive again.
            val apkIcon = loadApkIcon(context, item.path)
            if (apkIcon != null) ivIcon.setImageDrawable(apkIcon)
            else ivIcon.setImageResource(R.mipmap.ic_appicon)
        }
        holder.setText(R.id.tv_item_app_title, item.name)
        holder.setText(R.id.tv_pkg_size, "${FileUtils.formatSize(item.size)}")
        ivSelect.isSelected = item.selected
    }

    fun loadApkIcon(context: Context, sourceDir: String): Drawable? {
        val pm = context.packageManager
        val info: PackageInfo? = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)
        if (info != null) {
            val appInfo = info.applicationInfo
            // Both source paths must point at the archive so that loadIcon reads its resources
            // from that file rather than from an installed package.
            appInfo.sourceDir = sourceDir
            appInfo.publicSourceDir = sourceDir
            // OOM
            try {
                return appInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                return null
            }
        }
        return null
    }
}
