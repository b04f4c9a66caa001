package com.cytaria.scan.phone.config

import com.cytaria.scan.phone.util.MmkvUtilSup

/**
 * App-wide flags kept in MMKV: the user agreement and whether an OCR token was obtained.
 */
object PSAppConfig {
    private const val KEY_AGREE = "isAgree"
    private const val KEY_GOT_TOKEN = "hasGotToken"

    fun isAgree(): Boolean = MmkvUtilSup.getBoolean(KEY_AGREE)

    fun saveAgreement(agree: Boolean) {
        MmkvUtilSup.set(KEY_AGREE, agree)
    }

    // HomeFragmentScanPS reads "hasGotToken" before opening the OCR camera.
    fun setGotToken(b: Boolean) {
        MmkvUtilSup.set(KEY_GOT_TOKEN, b)
    }
}
