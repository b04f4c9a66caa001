/*
 * Fetches the app list through a new Retrofit client on each call, run inside safeApiCall.
 */
package com.cytaria.scan.phone.repository

import com.cytaria.scan.phone.api.SupRetrofitClientPS
import com.cytaria.scan.phone.bean.SupAppListBean
import com.cytaria.scan.phone.bean.SupAppListRequest
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.util.safeApiCall
import java.io.IOException

class InstallAppRepositorySup {

    suspend fun getApps(request: SupAppListRequest): ResultDataSup<ArrayList<SupAppListBean>> {
        return safeApiCall<ArrayList<SupAppListBean>> {
            val response = SupRetrofitClientPS(1).service.getAppList(request)
            // Code 200 wraps the data as Success. Any other code becomes an Error whose
            // IOException text carries the server message, or "null" when there is none.
            if (response.code == 200) {
                ResultDataSup.Success(response.data)
            } else {
                ResultDataSup.Error(IOException("Failed to get apps ${response.message}"))
            }
        }
    }
}
