// Stand-in for the Baidu OCR SDK's GeneralResult (the SDK is not served): the answer's JSON text.
package com.baidu.ocr.sdk.model

class GeneralResult(val jsonRes: String)
