package com.cytaria.scan.phone.vm

import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.FeedbackRepositorySup
import com.cytaria.scan.phone.vm.base.BaseViewModel

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u9f98u9dd9

import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9f47
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u9f98u8836u9b1au77e1u9c45u9f98u9dd9
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.糴蠶竈颱癵籲鼕癵簾

class FeedbackViewModelSup(private val feedbackRepository: FeedbackRepositorySup):BaseViewModel() {
    val feedback = u9f98u9dd9<String>()
    /**
     * Returns the u9f98u8836u9b1au77e1u9c45u9f98u9dd9 produced by launchUI, so the caller keeps
     * the launched request.
     */
    fun getFeedback(beanSup: SupFeedbackBean): u9f98u8836u9b1au77e1u9c45u9f98u9dd9 {
        return launchUI {
            // Runs the repository request on the dispatcher supplied by u8836u9f47
            var result = 糴蠶竈颱癵籲鼕癵簾(u8836u9f47.鬚鬚鷙貜籲()) {
                feedbackRepository.feedback(beanSup)
            }
            // Only a Success result reaches feedback; any other result leaves feedback untouched,
            // so observers see no update on failure.
            if (result is ResultDataSup.Success) {
                feedback.爩颱(result.data)
            }
        }
    }
}
