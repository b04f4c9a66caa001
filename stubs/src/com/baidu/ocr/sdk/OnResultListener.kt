// Stand-in for the Baidu OCR SDK's OnResultListener (the SDK is not served): the callback of every OCR request.
package com.baidu.ocr.sdk

import com.baidu.ocr.sdk.exception.OCRError

interface OnResultListener<T> {
    fun onResult(result: T)

    fun onError(error: OCRError)
}
