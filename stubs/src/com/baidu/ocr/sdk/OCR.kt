// Stand-in for the Baidu OCR SDK's OCR class (the SDK is not served): the token step checks that Debian's
// tesseract can be run, and general recognition hands the picture to tesseract. Answers come on a worker thread.
package com.baidu.ocr.sdk

import android.content.Context
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID
import kotlin.concurrent.thread

class OCR private constructor() {

    companion object {
        private val instance = OCR()

        @JvmStatic
        fun getInstance(context: Context): OCR = instance
    }

    /** Grants a token when `tesseract --version` runs, else OCRError 283504. */
    fun initAccessTokenWithAkSk(listener: OnResultListener<AccessToken>, context: Context, ak: String, sk: String) {
        // ak, sk and context are ignored and the token is a random string, whereas the SDK obtains
        // a token from Baidu's service using the key pair.
        thread(isDaemon = true) {
            if (tesseract("--version") != null) {
                listener.onResult(AccessToken("24." + UUID.randomUUID().toString().replace("-", "")))
            } else {
                listener.onError(OCRError(283504, "network/service unavailable"))
            }
        }
    }

    /**
     * Runs `tesseract <image> stdout -l chi_sim+eng` (eng alone for ENGLISH or without the Chinese data) and
     * answers each non-blank line as one words_result item.
     */
    fun recognizeGeneralBasic(params: GeneralBasicParams, listener: OnResultListener<GeneralResult>) {
        thread(isDaemon = true) {
            val chinese = params.languageType != GeneralBasicParams.ENGLISH &&
                tesseract("--list-langs")?.lines()?.contains("chi_sim") == true
            val text = params.imageFile?.let { tesseract(it.absolutePath, "stdout", "-l", if (chinese) "chi_sim+eng" else "eng") }
            if (text == null) {
                listener.onError(OCRError(283504, "network/service unavailable"))
                return@thread
            }
            val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() }
            val words = JsonArray()
            for (line in lines) {
                words.add(JsonObject().apply { addProperty("words", line) })
            }
            val json = JsonObject()
            json.addProperty("log_id", System.currentTimeMillis())
            json.addProperty("direction", 0)
            json.addProperty("words_result_num", lines.size)
            json.add("words_result", words)
            listener.onResult(GeneralResult(json.toString()))
        }
    }

    /** tesseract's output (the command named by the system property `ocr.tesseract`), or null when it cannot be run or fails. */
    private fun tesseract(vararg args: String): String? {
        return try {
            val builder = ProcessBuilder(listOf(System.getProperty("ocr.tesseract", "tesseract")) + args).redirectError(File("/dev/null"))
            builder.environment()["OMP_THREAD_LIMIT"] = "1"
            val process = builder.start()
            process.outputStream.close()
            val text = process.inputStream.bufferedReader().readText()
            if (process.waitFor() == 0) text else null
        } catch (e: Exception) {
            null
        }
    }
}
