package com.cytaria.scan.phone.bean.base

sealed class ResultDataSup<out T : Any> {

    data class Success<out T : Any>(val data: T) : ResultDataSup<T>()

    data class Error(val exception: Exception) : ResultDataSup<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
