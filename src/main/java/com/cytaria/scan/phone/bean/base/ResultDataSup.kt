/*
 * Outcome of a data call: Success holds non-null data, and Error holds the exception.
 */
package com.cytaria.scan.phone.bean.base

sealed class ResultDataSup<out T : Any> {

    data class Success<out T : Any>(val data: T) : ResultDataSup<T>()

    data class Error(val exception: Exception) : ResultDataSup<Nothing>()
}
