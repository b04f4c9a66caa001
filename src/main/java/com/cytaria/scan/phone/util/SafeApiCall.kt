/*
 * Gives repositories one wrapper that turns a failing suspending call into a result value.
 */
package com.cytaria.scan.phone.util

import com.cytaria.scan.phone.bean.base.ResultDataSup

/** Runs a server call; any exception (no network, timeout, bad JSON) becomes ResultDataSup.Error. */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResultDataSup<T>): ResultDataSup<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultDataSup.Error(e)
    }
}
