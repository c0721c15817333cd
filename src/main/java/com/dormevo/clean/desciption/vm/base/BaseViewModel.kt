/*
 * Gives subclasses launchUI, which starts a coroutine in viewModelScope, so the work is cancelled
 * once the view model is cleared.
 */
package com.dormevo.clean.desciption.vm.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(),LifecycleObserver{

    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
