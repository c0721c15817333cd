/*
 * Adds no state or methods beyond the base view model's coroutine launcher.
 */
package com.dormevo.clean.desciption.vm

import com.dormevo.clean.desciption.vm.base.BaseViewModel

import repository.DataSourceHolder

class SplashViewModel(splashhRepository: DataSourceHolder) : BaseViewModel(){

}
