/*
 * Thin MMKV wrappers. MainActivityScanPS reads isAgree at start and saves true when the user
 * accepts the agreement.
 */
package com.cytaria.scan.phone.config

import com.cytaria.scan.phone.util.MmkvUtilSup

/**
 * App-wide flags kept in MMKV: the user agreement and whether an OCR token was obtained.
 */
object PSAppConfig {

    fun isAgree(): Boolean = MmkvUtilSup.getBoolean("isAgree")

    fun saveAgreement(agree: Boolean) {
        MmkvUtilSup.set("isAgree", agree)
    }

    // HomeFragmentScanPS reads "hasGotToken" before opening the OCR camera.
    fun setGotToken(b: Boolean) {
        MmkvUtilSup.set("hasGotToken", b)
    }
}
