/*
 * Passes feedback to the shared RemoteDataSourceSup and returns its result unchanged, whether
 * success or error.
 */
package com.cytaria.scan.phone.repository

import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.datasource.RemoteDataSourceSup

class FeedbackRepositorySup(private val remoteDataSource: RemoteDataSourceSup) {

    suspend fun feedback(bean: SupFeedbackBean): ResultDataSup<String> {
        return remoteDataSource.feedback(bean)
    }
}
