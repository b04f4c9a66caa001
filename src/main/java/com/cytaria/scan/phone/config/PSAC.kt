/*
 * Holds one process-wide instance, created lazily on the first getInstance, so every caller shares
 * the same deep size.
 */
package com.cytaria.scan.phone.config

import com.cytaria.scan.phone.app.PSMyApplication
import com.cytaria.scan.phone.ext.FrontNotify
import com.cytaria.scan.phone.util.MmkvUtilSup

/**
 * Runtime settings: the deep-clean size chosen on the home page (memory only) and the push flag
 * (stored, on until the user turns it off) that the resident notification follows.
 */
class PSAC private constructor() {

    companion object {
        private val sInstance: PSAC by lazy { PSAC() }

        fun getInstance(): PSAC = sInstance
    }

    /**
     * Starts at 1.0 in each new process, since it is never written to storage.
     */
    private var mDeepSize = 1.0

    val deepSize: Double
        get() = mDeepSize

    fun setDeepSize(size: Double) {
        mDeepSize = size
    }

    fun getPush(): Boolean = MmkvUtilSup.getBoolean("push", true)

    fun setPush(push: Boolean) {
        // Stores first, because showNotification reads the flag back and shows or cancels the
        // notification by the new value.
        MmkvUtilSup.set("push", push)
        FrontNotify.showNotification(PSMyApplication.CONTEXT)
    }
}
