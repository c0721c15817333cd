/*
 * Decides whether newVersion is higher than oldVersion by comparing their dot-separated numeric
 * parts from left to right.
 */
package com.dormevo.clean.desciption.util

class AppSizeUtils {
    companion object{
        /**
         * 比较两个应用版本大小，判断是否可以更新
         */
        fun isUpdata(oldVersion: String?, newVersion: String?): Boolean {
            if (oldVersion != null && newVersion != null) {
                val oldVersions = oldVersion.split("\\.".toRegex()).toTypedArray()
                val newVersions = newVersion.split("\\.".toRegex()).toTypedArray()
                val length = newVersions.size
                for (i in 0 until length) {
                    // parts missing from the old version count as 0
                    val oldUnit = oldVersions.getOrNull(i)?.toInt() ?: 0
                    val newUnit = newVersions[i].toInt()
                    if (newUnit > oldUnit) {
                        return true
                    } else if (newUnit < oldUnit) {
                        return false
                    }
                }
            }
            return false
        }
    }
}
