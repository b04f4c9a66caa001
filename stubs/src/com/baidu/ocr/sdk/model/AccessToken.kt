// Stand-in for the Baidu OCR SDK's AccessToken (the SDK is not served): the token the OCR stand-in grants.
package com.baidu.ocr.sdk.model

class AccessToken(val accessToken: String)
