/*
 * Writes error-level Logcat messages under the single tag "ScanPS".
 */
package com.cytaria.scan.phone.util

import android.util.Log

object LogUtils {
    private const val TAG = "ScanPS"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
