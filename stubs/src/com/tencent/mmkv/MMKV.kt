// Stand-in for MMKV (its native library loads only on Android): the same calls, kept in the SharedPreferences
// "mmkv" of the context given to initialize.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    companion object {
        @Volatile
        private var defaultInstance: MMKV? = null
        private var rootDir: String? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            defaultInstance = MMKV(app.getSharedPreferences("mmkv", Context.MODE_PRIVATE))
            val root = File(app.filesDir, "mmkv").absolutePath
            rootDir = root
            return root
        }

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun defaultMMKV(): MMKV {
            return defaultInstance ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
        }
    }

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Float): Boolean = prefs.edit().putFloat(key, value).commit()

    // SharedPreferences has no double: kept as its text.
    fun encode(key: String, value: Double): Boolean = prefs.edit().putString(key, value.toString()).commit()

    // A null value removes the key.
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean {
        return prefs.all[key] as? Boolean ?: defaultValue
    }

    fun decodeInt(key: String, defaultValue: Int = 0): Int {
        return (prefs.all[key] as? Number)?.toInt() ?: defaultValue
    }

    fun decodeLong(key: String, defaultValue: Long = 0L): Long {
        return (prefs.all[key] as? Number)?.toLong() ?: defaultValue
    }

    fun decodeFloat(key: String, defaultValue: Float = 0f): Float {
        return (prefs.all[key] as? Number)?.toFloat() ?: defaultValue
    }

    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double {
        val value = prefs.all[key]
        return when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    fun decodeString(key: String, defaultValue: String? = null): String? {
        return prefs.all[key] as? String ?: defaultValue
    }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun allKeys(): Array<String> = prefs.all.keys.toTypedArray()

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    fun removeValuesForKeys(keys: Array<String>) {
        val editor = prefs.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.commit()
    }

    fun clearAll() {
        prefs.edit().clear().commit()
    }
}
