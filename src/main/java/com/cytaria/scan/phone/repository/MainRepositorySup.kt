/*
 * Forwards the update request to the shared RemoteDataSourceSup and returns its ResultDataSup as
 * it is.
 */
package com.cytaria.scan.phone.repository

import com.cytaria.scan.phone.bean.SupUpdateBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.repository.datasource.RemoteDataSourceSup

class MainRepositorySup(private val remoteDataSource: RemoteDataSourceSup) {

    suspend fun getUpdate(request: SupUpdateRequest): ResultDataSup<SupUpdateBean> {
        return remoteDataSource.getUpdateStatu(request)
    }
}
