// Stand-in for the Baidu OCR SDK's GeneralBasicParams (the SDK is not served): the picture and language of a request.
package com.baidu.ocr.sdk.model

import java.io.File

class GeneralBasicParams {
    companion object {
        const val ENGLISH = "ENG"
    }

    private var file: File? = null
    private var language: String? = null

    val imageFile: File?
        get() = file

    val languageType: String?
        get() = language

    fun setImageFile(imageFile: File) {
        file = imageFile
    }

    fun setLanguageType(languageType: String) {
        language = languageType
    }
}
