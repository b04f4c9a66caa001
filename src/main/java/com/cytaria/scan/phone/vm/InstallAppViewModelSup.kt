package com.cytaria.scan.phone.vm

import com.cytaria.scan.phone.bean.SupAppListBean
import com.cytaria.scan.phone.bean.SupAppListRequest
import com.cytaria.scan.phone.repository.InstallAppRepositorySup
import com.cytaria.scan.phone.vm.base.BaseViewModel

import java.util.ArrayList

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u9f98u9dd9

import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u9f98u8836u9b1au77e1u9c45u9f98u9dd9

class InstallAppViewModelSup(private val installAppRepository: InstallAppRepositorySup) : BaseViewModel() {
    /**
     * Holds an ArrayList of SupAppListBean for observers of the app list.
     */
    val apps = u9f98u9dd9<ArrayList<SupAppListBean>>()
    /**
     * Returns the u9f98u8836u9b1au77e1u9c45u9f98u9dd9 produced by launchUI, like getFeedback.
     */
    fun getApps(bean: SupAppListRequest): u9f98u8836u9b1au77e1u9c45u9f98u9dd9 {
        return launchUI {

        }
    }
}
