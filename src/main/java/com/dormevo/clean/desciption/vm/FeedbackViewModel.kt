/*
 * Sends a feedback bean through the repository on an IO thread and publishes the returned text on
 * feedbackResult; an error result posts nothing, so observers see no change.
 */
package com.dormevo.clean.desciption.vm

import androidx.lifecycle.MutableLiveData

import com.dormevo.clean.desciption.bean.FeedYHbackBean
import com.dormevo.clean.desciption.bean.base.ResulthData
import com.dormevo.clean.desciption.vm.base.BaseViewModel

import repository.FeedbackRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackhRepository: FeedbackRepository) : BaseViewModel() {

    val feedbackResult = MutableLiveData<String>()

    fun getFeedback(bean: FeedYHbackBean) = launchUI {

        val result = withContext(Dispatchers.IO){
            feedbackhRepository.feedback(bean)
        }
        // Back on the viewModelScope main dispatcher after withContext, so value can be set
        // directly.
        when (result) {
            is ResulthData.Success -> feedbackResult.value = result.data
            is ResulthData.Error -> {}
        }
    }
}
