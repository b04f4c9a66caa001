/*
 * Declares the backend calls as Retrofit suspend functions. Paths are relative to the base URL set
 * in SupRetrofitClientPS, and each answer comes wrapped in SupBaseResponse.
 */
package com.cytaria.scan.phone.api

import com.cytaria.scan.phone.bean.SupAgreementConfig
import com.cytaria.scan.phone.bean.SupAppListBean
import com.cytaria.scan.phone.bean.SupAppListRequest
import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.SupUpdateBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit throws from these suspend calls when the HTTP status is not successful, before any code
 * field is read.
 */
interface SupApiServicePS {

    // Update info stored under a configKey (configValue holds the SupUpdateInfoBean JSON)
    @POST("api/config/getByKey")
    suspend fun getUpdate(@Body request: SupUpdateRequest): SupBaseResponse<SupUpdateBean>

    /**
     * Sends one feedback entry; the answer's data is a plain string.
     */
    @POST("api/feedback/add")
    suspend fun getFeedResult(@Body bean: SupFeedbackBean): SupBaseResponse<String>

    @GET("api/agreement/list")
    suspend fun getAgreementConfig(): SupBaseResponse<List<SupAgreementConfig>>

    @POST("api/app/list")
    suspend fun getAppList(@Body request: SupAppListRequest): SupBaseResponse<ArrayList<SupAppListBean>>
}
