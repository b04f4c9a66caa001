package com.cytaria.scan.phone.config

import com.cytaria.scan.phone.app.PSMyApplication
import com.cytaria.scan.phone.ext.FrontNotify
import com.cytaria.scan.phone.util.MmkvUtilSup

/**
 * Runtime settings: the deep-clean size chosen on the home page (memory only) and the push flag
 * (stored) that the resident notification follows.
 */
class PSAC private constructor() {

    companion object {
        private const val KEY_PUSH = "push"
        private val sInstance: PSAC by lazy { PSAC() }

        fun getInstance(): PSAC = sInstance
    }

    private var mDeepSize: Double = 1.0

    val deepSize: Double
        get() = mDeepSize

    fun setDeepSize(size: Double) {
        mDeepSize = size
    }

    // Push is on until the user turns it off.
    fun getPush(): Boolean = MmkvUtilSup.getBoolean(KEY_PUSH, true)

    fun setPush(push: Boolean) {
        MmkvUtilSup.set(KEY_PUSH, push)
        // Show or cancel the resident notification to match the new state.
        try {
            FrontNotify.showNotification(PSMyApplication.CONTEXT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
