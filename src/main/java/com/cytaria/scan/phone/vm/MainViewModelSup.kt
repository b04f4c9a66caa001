/*
 * Holds LiveData fields for the main screen and loads update info through the repository.
 * getMainUpdate runs the repository call on the IO dispatcher inside launchUI. It then posts
 * either the returned bean or a fallback bean to data, so observers of data get a value whether or
 * not the call succeeded.
 */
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

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModelSup(val mainRepository: MainRepositorySup) : BaseViewModel() {

    /**
     * 通道列表
     */
    val a          = MutableLiveData<SupChannelResponse>()
    val aFloat     = MutableLiveData<ArrayList<SupGetMineAResponse>>()

    val data        = MutableLiveData<SupUpdateBean>()
    val callback    = MutableLiveData<SupYhBean>()
    val daySup      = MutableLiveData<SupUseDayBean>()
    val mineASup      = MutableLiveData<ArrayList<SupGetMineAResponse>>()
    val homeInter      = MutableLiveData<SupFloatResponse>()
    val wxShare      = MutableLiveData<ArrayList<SupGetMineAResponse>>()

    /**
     * Returns the launched Job so callers can cancel or join it.
     */
    fun getMainUpdate(body: SupUpdateRequest): Job = launchUI {
        // Fetch the update info off the main thread
        val result = withContext(Dispatchers.IO) {
            mainRepository.getUpdate(body)
        }
        // Any result other than Success goes to the fallback branch.
        if (result is ResultDataSup.Success) {
            // postValue delivers on the main thread; if two posts happen before delivery,
            // observers see only the last.
            data.postValue(result.data)
        } else {
            // The fallback bean has status 0 and keeps SupUpdateBean's default values for its
            // other fields.
            var updateBean = SupUpdateBean()
            updateBean.status = 0
            data.postValue(updateBean)
        }
    }
}
