/*
 * Exposes a nullable session as observable LiveData, which starts with no value set.
 */
package com.dormevo.clean.desciption.vm

import androidx.lifecycle.MutableLiveData

import com.dormevo.clean.desciption.bean.SessionBean
import com.dormevo.clean.desciption.vm.base.BaseViewModel

import repository.MainDataSourceHolder

class MainViewModel(mainhRepository: MainDataSourceHolder) : BaseViewModel(){

    val session = MutableLiveData<SessionBean?>()

}
