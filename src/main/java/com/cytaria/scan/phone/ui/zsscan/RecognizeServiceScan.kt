/*
 * Wraps the OCR SDK's general text call: it builds the request from a picture file and hands the
 * answer back through a single callback.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult

import java.io.File

object RecognizeServiceScan {

    interface ServiceListener {
        fun onResult(result: String?)
    }

    /** General text recognition; the JSON, or the error message, reaches the listener on the main thread. */
    fun recGeneralBasic(ctx: Context, filePath: String, listener: ServiceListener) {
        val param = GeneralBasicParams()
        param.setImageFile(File(filePath))
        param.setLanguageType("CHN_ENG")
        // SDK callbacks are not assumed to be on the main thread; every result is posted through
        // this handler.
        val handler = Handler(Looper.getMainLooper())
        OCR.getInstance(ctx).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult) {
                handler.post { listener.onResult(result.jsonRes) }
            }

            override fun onError(error: OCRError) {
                // Errors arrive through the same onResult, so the listener gets message text
                // instead of JSON and must tell the two apart by content.
                handler.post { listener.onResult(error.message) }
            }
        })
    }
}
