package com.cytaria.scan.phone.vm

import com.cytaria.scan.phone.bean.SupChannelResponse
import com.cytaria.scan.phone.bean.SupFloatResponse
import com.cytaria.scan.phone.bean.SupGetMineAResponse
import com.cytaria.scan.phone.bean.SupUpdateBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.bean.SupUseDayBean
import com.cytaria.scan.phone.bean.SupYhBean
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.MainRepositorySup
import com.cytaria.scan.phone.vm.base.BaseViewModel

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u9f98u9dd9

import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9f47
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u9f98u8836u9b1au77e1u9c45u9f98u9dd9
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.糴蠶竈颱癵籲鼕癵簾

class MainViewModelSup(val mainRepository: MainRepositorySup) : BaseViewModel() {

    /**
     * 通道列表
     */
    val a          = u9f98u9dd9<SupChannelResponse>()
    val aFloat     = u9f98u9dd9<ArrayList<SupGetMineAResponse>>()

    /**
     * Set only by getMainUpdate, with either the repository's update info or the status-0
     * fallback.
     */
    val data        = u9f98u9dd9<SupUpdateBean>()
    val callback    = u9f98u9dd9<SupYhBean>()
    val daySup      = u9f98u9dd9<SupUseDayBean>()
    val mineASup      = u9f98u9dd9<ArrayList<SupGetMineAResponse>>()
    val homeInter      = u9f98u9dd9<SupFloatResponse>()
    val wxShare      = u9f98u9dd9<ArrayList<SupGetMineAResponse>>()

    /**
     * Each call starts a new launch, so repeated calls can each post to data.
     */
    fun getMainUpdate(body: SupUpdateRequest): u9f98u8836u9b1au77e1u9c45u9f98u9dd9 = launchUI {
        // Fetch the update info off the main thread
        val result = 糴蠶竈颱癵籲鼕癵簾(u8836u9f47.鬚鬚鷙貜籲()) {
            mainRepository.getUpdate(body)
        }
        if (result is ResultDataSup.Success) {
            data.爩颱(result.data)
        } else {
            // Any non-success result still posts a bean with status 0, so observers of data always
            // get a reply and must treat status 0 as the failure case.
            var supYhBean = SupUpdateBean()
            supYhBean.status = 0
            data.爩颱(supYhBean)
        }
    }
}
