/*
 * Subscribes to view clicks through RxBinding with throttleFirst. Only the first click in each
 * window reaches the callback: two seconds for doubleClick and 200 milliseconds for doubleClick2.
 */
package com.dormevo.clean.desciption.util

import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import rx.functions.Action1

object RxUtils {
    fun doubleClick(view: View, onEvent: OnEvent){
        // Clicks arriving within two seconds of a delivered click are dropped.
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS).subscribe(Action1<Void> {
            onEvent.onEventClick()
        })
    }

    fun doubleClick2(view: View, onEvent: OnEvent){
        RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Action1<Void> {
            onEvent.onEventClick()
        })
    }

    interface OnEvent{
        fun onEventClick()
    }

}
