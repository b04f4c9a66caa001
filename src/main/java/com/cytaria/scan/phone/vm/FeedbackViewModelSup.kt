package com.cytaria.scan.phone.vm

import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.FeedbackRepositorySup
import com.cytaria.scan.phone.vm.base.BaseViewModel

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModelSup(private val feedbackRepository: FeedbackRepositorySup):BaseViewModel() {
    val feedback = MutableLiveData<String>()
    /**
     * Returns the Job produced by launchUI, so the caller keeps
     * the launched request.
     */
    fun getFeedback(beanSup: SupFeedbackBean): Job {
        return launchUI {
            // Runs the repository request on the dispatcher supplied by Dispatchers
            var result = withContext(Dispatchers.IO) {
                feedbackRepository.feedback(beanSup)
            }
            // Only a Success result reaches feedback; any other result leaves feedback untouched,
            // so observers see no update on failure.
            if (result is ResultDataSup.Success) {
                feedback.postValue(result.data)
            }
        }
    }
}
