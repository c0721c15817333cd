/*
 * Keeps running daily totals of cleaned amounts in MmkvUtil, under keys made from
 * DateUtil.getBeforeDay plus the suffix _system, _pkg, _memory or _sum. saveLocalInfo adds to the
 * totals for day offset 0, and the getters read them back. Any reading of day offset 0 reflects
 * every save made under that same date key.
 */
package com.dormevo.clean.desciption.util

/**
 *      @Type       ： kotlin class file
 *      @Describe   ：清理记录保存到本地数据类
 */
class CleanNumberSaveLocalUtils {
    companion object {

        /**
         * 本地保存清理信息
         */
        fun saveLocalInfo(system: Double = 0.0, pkg: Double = 0.0, memory: Double = 0.0) {
            if (system > 0.0) {
                val localSystemData = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_system")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_system", localSystemData + system)
            }
            if (pkg > 0.0) {
                val localPgkData = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_pkg")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_pkg", localPgkData + pkg)
            }
            if (memory > 0.0) {
                val localMemoryData = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_memory")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_memory", localMemoryData + memory)
            }
            val currentSum = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_sum")
            MmkvUtil.set(DateUtil.getBeforeDay(0) + "_sum", (currentSum + system + pkg + memory))
        }

        /**
         * Returns 0.001 instead of 0.0 only for day offset 0 with an empty or zero sum. Earlier
         * days return their stored value, including 0.0.
         */
        fun getOneDayCleanSumNumebr(days: Int): Double {
            val sumSize = MmkvUtil.getDouble(DateUtil.getBeforeDay(days) + "_sum")
            return if (sumSize == 0.0 && days == 0) {
                0.001
            }else
            sumSize
        }
        /**
         * Type 0 reads _system, 1 reads _pkg and 2 reads _memory, always for day offset 0. Any
         * other type gives 0.0.
         */
        fun getThatDayTypeNumber(type: Int): Double {
            return when (type) {
                0 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_system")
                }
                1 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_pkg")
                }
                2 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_memory")
                }
                else -> {
                    0.0
                }
            }
        }
    }
}
