// Stand-in for the Baidu OCR SDK's OCRError (the SDK is not served): an error code and a message.
package com.baidu.ocr.sdk.exception

class OCRError(val errorCode: Int, message: String) : Exception(message)
