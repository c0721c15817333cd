/*
 * Scans installed packages through PackageManager and keeps only non-system apps that are not one
 * of the two listed package names and that have an icon and a non-empty label. getAppListSize
 * counts these apps, getRandomApp returns a shuffled sample of them, and
 * isOpenGetAppListPermission only reports whether at least one exists. In the first two, each kept
 * app gets a randomly generated size rather than one read from the system. isAliPayInstalled
 * resolves a view intent for a URI, and getApkIcon reads the icon from an APK file on disk. No
 * state is kept between calls, so each method queries the package manager again.
 */
package com.dormevo.clean.desciption.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri

import com.dormevo.clean.desciption.bean.CustomItemData

class AppListUtils {
    companion object {
        /**
         * Builds the same filtered list as getRandomApp, then returns how many items are left
         * after uniqList removes duplicates. Duplicates are judged by CustomItemData equality, and
         * each item carries a random size, so that size takes part in the comparison only if
         * equality includes it.
         */
        fun getAppListSize(context: Context): Int {
            val datalist = ArrayList<CustomItemData>()
            val pm = context.packageManager
            val packageinfos = pm.getInstalledPackages(0)
            for (packageinfo in packageinfos) {
                if (packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val tmpName = packageinfo.applicationInfo.loadLabel(pm).toString()
                val packageName = packageinfo.applicationInfo.packageName
                val mIcon = packageinfo.applicationInfo.loadIcon(pm)
                // An app is kept only if its package is neither of the two listed names, its icon
                // is not null, and its label is not empty.
                if ("com.dormevo.clean.desciption" != packageinfo.applicationInfo.packageName &&
                    "com.cmic.mmnes" != packageinfo.applicationInfo.packageName &&
                    !((packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                    && packageName != "com.dormevo.clean.desciption" && mIcon != null && !tmpName.isNullOrEmpty()
                ) {
                    // The random integer is between 0 and 10 inclusive, so the size ranges from
                    // 0.45 to 10.45 MiB. For example, 3 gives 3.45 * 1048576 = 3617587.2, which is
                    // stored as 3617587.
                    val num = ((0..10).random() + 0.45) * 1024 * 1024
                    datalist.add(CustomItemData(tmpName, "", num.toLong(), true, mIcon, 1))
                }
            }
            return uniqList(datalist).size
        }

        /**
         * Returns the distinct items in HashSet iteration order, so the input order is not kept.
         */
        fun uniqList(list: List<CustomItemData>): List<CustomItemData> {
            val uniqueSet = HashSet(list)
            return ArrayList<CustomItemData>().also { it.addAll(uniqueSet) }
        }

        /**
         * Returns at most number apps, chosen at random from the filtered installed apps. If
         * number is larger than the list, the whole shuffled list is returned. A negative number
         * makes take throw.
         */
        fun getRandomApp(context: Context, number: Int): List<CustomItemData> {
            val datalist = ArrayList<CustomItemData>()
            val pm = context.packageManager
            val packageinfos = pm.getInstalledPackages(0)
            for (packageinfo in packageinfos) {
                if (packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val tmpName = packageinfo.applicationInfo.loadLabel(pm).toString()
                val packageName = packageinfo.applicationInfo.packageName
                val mIcon = packageinfo.applicationInfo.loadIcon(pm)
                if ("com.dormevo.clean.desciption" != packageinfo.applicationInfo.packageName &&
                    "com.cmic.mmnes" != packageinfo.applicationInfo.packageName &&
                    !((packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                    && packageName != "com.dormevo.clean.desciption" && mIcon != null && !tmpName.isNullOrEmpty()
                ) {
                    // The sizes here range from 1.5 to 11.5 MiB. For example, 0 gives 1.5 *
                    // 1048576 = 1572864.
                    val num = ((0..10).random() + 1.5) * 1024 * 1024
                    datalist.add(CustomItemData(tmpName, "", num.toLong(), true, mIcon, 1))
                }
            }
            return datalist.shuffled().take(number)
        }

        /**
         * Returns true as soon as one app passes the same filter used above, without loading the
         * labels and icons of the remaining packages. Returns false when the query returns no
         * package that passes, for example when only system apps are returned.
         */
        fun isOpenGetAppListPermission(context: Context): Boolean {
            val pm = context.packageManager
            val packageinfos = pm.getInstalledPackages(0)
            for (packageinfo in packageinfos) {
                if (packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val tmpName = packageinfo.applicationInfo.loadLabel(pm).toString()
                val packageName = packageinfo.applicationInfo.packageName
                val mIcon = packageinfo.applicationInfo.loadIcon(pm)
                if ("com.dormevo.clean.desciption" != packageinfo.applicationInfo.packageName &&
                    "com.cmic.mmnes" != packageinfo.applicationInfo.packageName &&
                    !((packageinfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                    && packageName != "com.dormevo.clean.desciption" && mIcon != null && !tmpName.isNullOrEmpty()
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isAliPayInstalled(context: Context): Boolean {
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed activity handles the intent, so the
            // result reports whether any app can open this URI.
            val componentName = intent.resolveActivity(context.packageManager)
            return componentName != null
        }

        /**
         * Returns null when the archive at apkPath cannot be parsed. The same happens when loading
         * the icon runs out of memory.
         */
        fun getApkIcon(context: Context, apkPath: String?): Drawable? {
            var icon: Drawable? = null
            val pm = context.packageManager
            val info = pm.getPackageArchiveInfo(
                apkPath,
                PackageManager.GET_ACTIVITIES
            )
            if (info != null) {
                val appInfo = info.applicationInfo
                // Pointing both source paths at the archive lets loadIcon read the icon from the
                // APK file itself.
                appInfo.sourceDir = apkPath
                appInfo.publicSourceDir = apkPath
                try {
                    icon = appInfo.loadIcon(pm)
                } catch (outOfMem: OutOfMemoryError) {
                    // no icon when it cannot be loaded into memory
                }
            }
            return icon
        }
    }
}
