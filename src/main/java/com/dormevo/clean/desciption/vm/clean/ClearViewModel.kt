package com.dormevo.clean.desciption.vm.clean

import app.file.FileUtils
import app.scan.AppScanner
import app.scan.JunkItem
import app.scan.PackageGroup
import app.scan.ScanListener
import com.dormevo.clean.desciption.junk.scan.CacheScanner

import android.os.AsyncTask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class ClearViewModel : ViewModel() {
    private var scannedItems: MutableList<JunkItem>? = null
    private var cacheItemApp: JunkItem? = null
    private var cacheItemJunk: JunkItem? = null
    var totalSize: Long = 0
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
    val itemsLiveData = MutableLiveData<List<JunkItem>>()
    val sizeTextLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<PackageGroup?>()

    fun scanJunk() {
        totalSize = 0
        scannedItems = java.util.ArrayList()
        scannedItems!!.clear()
        // Count of two: one countDown from the cache scan result and one from the app scan result.
        val countDownLatch = CountDownLatch(2)
        startCacheScan(countDownLatch)
        startItemScan(countDownLatch)
        // The collector blocks a pool thread until both callbacks have counted down.
        executor.execute(ScanResultCollector(countDownLatch))
    }

    /**
     * postValue is used because this runs on scanner threads, not the main thread. Both scanners
     * call this, so adding and posting happen under one lock: no size is lost and the last text
     * posted holds the full total.
     */
    @Synchronized
    private fun addSizeAndPostText(size: Long) {
        totalSize += size
        sizeTextLiveData.postValue(
            FileUtils.formatSize(
                totalSize
            )!!
        )
    }

    // Waits until both scans have reported their result, then publishes the non-empty groups
    private inner class ScanResultCollector(private val countDownLatch: CountDownLatch) :
        Runnable {
        override fun run() {
            // After await, both cacheItemJunk and cacheItemApp have been assigned by onScanFinished.
            countDownLatch.await()
            // Groups with size zero are left out, so an empty scan publishes an empty list.
            if (cacheItemJunk!!.totalSize > 0) {
                scannedItems!!.add(
                    cacheItemJunk!!
                )
            }
            if (cacheItemApp!!.totalSize > 0) {
                scannedItems!!.add(
                    cacheItemApp!!
                )
            }
            // Junk group is added before app group when both are non-empty.
            itemsLiveData.postValue(scannedItems)
        }
    }

    private fun startCacheScan(countDownLatch: CountDownLatch) {
        executor.execute(CacheScanTask(countDownLatch))
    }

    private fun startItemScan(countDownLatch: CountDownLatch) {
        executor.execute(ItemScanTask(countDownLatch))
    }

    private inner class CacheScanTask(val countDownLatch: CountDownLatch) : Runnable {
        override fun run() {
            CacheScanner().scan(CacheScanCallback())
        }

        inner class CacheScanCallback : ScanListener {
            override fun onPackageFound(progress: PackageGroup?) {
                progressLiveData.postValue(progress)
                // Cache progress entries are marked selected; app scan progress is not.
                progress!!.setChecked(true)
                addSizeAndPostText(progress.totalSize)
            }

            override fun onScanFinished(junk: JunkItem?) {
                val nameList: MutableList<String> =
                    java.util.ArrayList<String>()
                for (entry in junk!!.groups) {
                    nameList.add(entry.packageName)
                }
                cacheItemJunk = junk
                // If onScanFinished is never called, the collector waits forever and nothing is
                // posted.
                countDownLatch.countDown()
            }
        }
    }

    internal inner class ItemScanTask(val countDownLatch: CountDownLatch) : Runnable {
        override fun run() {
            AppScanner().scanInstalledApps(ItemScanCallback())
        }

        inner class ItemScanCallback : ScanListener {
            override fun onPackageFound(progress: PackageGroup) {
                progressLiveData.postValue(progress)
                addSizeAndPostText(progress.totalSize)
            }

            override fun onScanFinished(junk: JunkItem) {
                junk.isSelected = true
                // The app scan result is marked selected before the latch releases.
                cacheItemApp = junk
                countDownLatch.countDown()
            }
        }
    }
}
