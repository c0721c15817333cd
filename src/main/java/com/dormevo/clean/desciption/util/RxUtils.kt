package com.dormevo.clean.desciption.util

import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import OooOOo0.o00000Oo.OooO0OO

object RxUtils {
    /**
     * Never assigned. The passed-in onEvent is what gets invoked.
     */
    private var onevent: OnEvent? = null

    fun doubleClick(view: View, onEvent: OnEvent){
        // Clicks are throttled over a 2-second window, so repeated taps within it do not each fire
        // onEventClick.
        RxView.clicks(view).OooO0oo(2, TimeUnit.SECONDS).OooO0oO(OooO0OO<Void> {
            onevent
            onEvent.onEventClick()
        })
    }

    fun doubleClick2(view: View, onEvent: OnEvent){
        // Same throttling as doubleClick, but over a 200 ms window.
        RxView.clicks(view).OooO0oo(200, TimeUnit.MILLISECONDS).OooO0oO(OooO0OO<Void> {
            onevent
            onEvent.onEventClick()
        })
    }

    interface OnEvent{
        fun onEventClick()
    }

}
