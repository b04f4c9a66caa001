// Stand-in for MMKV (its native library loads only on Android): the calls the app makes, kept in the
// SharedPreferences "mmkv" of the context given to initialize.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    companion object {
        private var defaultInstance: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            defaultInstance = MMKV(app.getSharedPreferences("mmkv", Context.MODE_PRIVATE))
            // Returns the same root path that real MMKV gives, files folder plus "/mmkv". This
            // stub creates no folder and writes nothing there, since values go to
            // SharedPreferences.
            return app.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = defaultInstance ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
    }

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Float): Boolean = prefs.edit().putFloat(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.all[key] as? Boolean ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int): Int = (prefs.all[key] as? Number)?.toInt() ?: defaultValue

    fun decodeLong(key: String, defaultValue: Long): Long = (prefs.all[key] as? Number)?.toLong() ?: defaultValue

    fun decodeString(key: String, defaultValue: String?): String? = prefs.all[key] as? String ?: defaultValue

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }
}
