/*
 * Fetches an app list for a request: getApps runs the repository call on Dispatchers.IO inside
 * launchUI and publishes the list through apps only on ResultDataSup.Success, so any other result
 * leaves apps unchanged.
 */
package com.cytaria.scan.phone.vm

import com.cytaria.scan.phone.bean.SupAppListBean
import com.cytaria.scan.phone.bean.SupAppListRequest
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.InstallAppRepositorySup
import com.cytaria.scan.phone.vm.base.BaseViewModel

import java.util.ArrayList

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class InstallAppViewModelSup(private val installAppRepository: InstallAppRepositorySup) : BaseViewModel() {
    val apps = MutableLiveData<ArrayList<SupAppListBean>>()
    /**
     * Returns the Job produced by launchUI, like getFeedback.
     */
    fun getApps(bean: SupAppListRequest): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) { installAppRepository.getApps(bean) }
            if (result is ResultDataSup.Success) {
                // postValue works from any thread; if several posts land before the main thread
                // runs, observers see only the last.
                apps.postValue(result.data)
            }
        }
    }
}
