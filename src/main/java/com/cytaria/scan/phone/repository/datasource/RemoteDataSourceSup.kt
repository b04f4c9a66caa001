/*
 * Turns two remote calls, an update-status query and a feedback submission, into ResultDataSup
 * values: a Success holding the response data when the code is 200, otherwise an Error wrapping an
 * IOException built from the response message. getUpdateStatu and feedback run the matching helper
 * inside safeApiCall.
 */
package com.cytaria.scan.phone.repository.datasource

import com.cytaria.scan.phone.api.SupRetrofitClientPS
import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.SupUpdateBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.util.safeApiCall
import java.io.IOException

/**
 * 提供从远程数据源获取PS相关数据的函数
 */
class RemoteDataSourceSup {

    /**
     * 安全API调用，返回一个包含操作结果信息的ResultData
     * @param request 包含要更新的信息的请求对象，类型为SupUpdateRequest
     * @return 更新状态信息，类型为SupUpdateBean的ResultData
     */

    suspend fun getUpdateStatu(request: SupUpdateRequest): ResultDataSup<SupUpdateBean> {
        return safeApiCall {
            updateStatu(request)
        }
    }

    /**
     * 提交APP反馈
     */
    suspend fun feedback(bean: SupFeedbackBean): ResultDataSup<String> {
        return safeApiCall {
            requestFeedback(bean)
        }
    }


    suspend fun updateStatu(request: SupUpdateRequest): ResultDataSup<SupUpdateBean> {
        // A new SupRetrofitClientPS is constructed on every call rather than held in a field.
        val response =
            SupRetrofitClientPS(1).service.getUpdate(request)
        // Any other code, even another 2xx such as 201, becomes an Error.
        return if (response.code == 200) {
            ResultDataSup.Success(response.data)
        } else {
            ResultDataSup.Error(IOException("Failed to ${response.message}"))
        }
    }

    suspend fun requestFeedback(bean: SupFeedbackBean): ResultDataSup<String> {
        val response =
            SupRetrofitClientPS(1).service.getFeedResult(bean)
        return if (response.code == 200) {
            ResultDataSup.Success(response.data)
        } else {
            // The response message is appended directly after "feedback" with no separator.
            ResultDataSup.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

}
