/*
 * A lazily built singleton over the private preferences file "sp_utils", storing longs that read
 * back as 0 when missing.
 */
package com.cytaria.scan.phone.util

import android.content.Context
import android.content.SharedPreferences
import com.cytaria.scan.phone.app.PSMyApplication

class SPUtils private constructor() {

    companion object {
        private val sInstance: SPUtils by lazy { SPUtils() }

        fun getInstance(): SPUtils = sInstance
    }

    private fun sp(): SharedPreferences = PSMyApplication.CONTEXT.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    fun getLong(key: String): Long = sp().getLong(key, 0L)

    fun put(key: String, value: Long) {
        // apply() saves in the background but updates the in-memory map at once, so an immediate
        // getLong sees the value.
        sp().edit().putLong(key, value).apply()
    }
}
