/*
 * Wraps the default MMKV instance; set chooses the encoding from the value's runtime type, so each
 * getter must match the type that was stored.
 */
package com.cytaria.scan.phone.util

import com.tencent.mmkv.MMKV

object MmkvUtilSup {

    private fun kv(): MMKV = MMKV.defaultMMKV()

    /** Stores the value by its type; null removes the key. Doubles and other types are kept as strings. */
    fun set(key: String, value: Any?) {
        val kv = kv()
        when (value) {
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = kv().decodeBool(key, defaultValue)

    fun getString(key: String): String? = kv().decodeString(key, null)

    /**
     * An absent key reads as 0, so a stored 0 and no value look the same; getLong behaves alike.
     */
    fun getInt(key: String): Int = kv().decodeInt(key, 0)

    fun getLong(key: String): Long = kv().decodeLong(key, 0L)

    fun setLong(key: String, value: Long) {
        kv().encode(key, value)
    }
}
