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
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.TimeUnit

class OCR private constructor() {

    companion object {
        const val SERVICE_UNAVAILABLE = 283504
        private const val TESSERACT = "tesseract"
        private const val TIMEOUT_SECONDS = 120L

        @Volatile
        private var instance: OCR? = null

        @JvmStatic
        fun getInstance(context: Context): OCR {
            return instance ?: synchronized(this) {
                instance ?: OCR().also { instance = it }
            }
        }
    }

    private class Output(val exitCode: Int, val text: String, val errors: String)

    @Volatile
    private var accessToken: AccessToken? = null

    @Volatile
    private var cachedLanguages: String? = null

    /** Grants a token when `tesseract --version` runs, else OCRError 283504. */
    fun initAccessTokenWithAkSk(listener: OnResultListener<AccessToken>, context: Context, ak: String, sk: String) {
        worker("ocr-token") {
            val version = execute(listOf(TESSERACT, "--version"))
            if (version != null && version.exitCode == 0) {
                val token = AccessToken("24." + UUID.randomUUID().toString().replace("-", ""))
                accessToken = token
                listener.onResult(token)
            } else {
                listener.onError(OCRError(SERVICE_UNAVAILABLE, "network/service unavailable"))
            }
        }
    }

    /** Runs `tesseract <image> stdout -l chi_sim+eng` and answers each non-blank line as one words_result item. */
    fun recognizeGeneralBasic(params: GeneralBasicParams, listener: OnResultListener<GeneralResult>) {
        worker("ocr-general-basic") {
            val image = params.imageFile
            val langs = if (params.languageType == GeneralBasicParams.ENGLISH) "eng" else languages()
            val out = if (image == null) null else execute(listOf(TESSERACT, image.absolutePath, "stdout", "-l", langs))
            if (out == null || out.exitCode != 0) {
                val errors = out?.errors?.trim()?.replace('\n', ' ')
                val detail = if (errors.isNullOrEmpty()) "tesseract could not be run" else errors
                listener.onError(OCRError(SERVICE_UNAVAILABLE, "network/service unavailable: $detail"))
            } else {
                val lines = out.text.lines()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                val logId = System.currentTimeMillis()
                val words = JsonArray()
                for (line in lines) {
                    val item = JsonObject()
                    item.addProperty("words", line)
                    words.add(item)
                }
                val json = JsonObject()
                json.addProperty("log_id", logId)
                json.addProperty("direction", 0)
                json.addProperty("words_result_num", lines.size)
                json.add("words_result", words)
                listener.onResult(GeneralResult(json.toString(), logId))
            }
        }
    }

    /** "chi_sim+eng" when tesseract has the Chinese data installed, else "eng". */
    private fun languages(): String {
        cachedLanguages?.let { return it }
        val out = execute(listOf(TESSERACT, "--list-langs"))
        val names = ((out?.text ?: "") + "\n" + (out?.errors ?: "")).lines().map { it.trim() }
        val langs = if (names.contains("chi_sim")) "chi_sim+eng" else "eng"
        if (out != null && out.exitCode == 0) {
            cachedLanguages = langs
        }
        return langs
    }

    private fun worker(name: String, body: () -> Unit) {
        val thread = Thread(Runnable { body() }, name)
        thread.isDaemon = true
        thread.start()
    }

    /** Runs a command; null when it cannot be started or does not end in time. */
    private fun execute(command: List<String>): Output? {
        return try {
            val builder = ProcessBuilder(command)
            builder.environment()["OMP_THREAD_LIMIT"] = "1"
            val process = builder.start()
            process.outputStream.close()
            val errors = StringBuilder()
            val drainer = Thread(Runnable { errors.append(readAll(process.errorStream)) }, "ocr-stderr")
            drainer.isDaemon = true
            drainer.start()
            val text = readAll(process.inputStream)
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroy()
                return null
            }
            drainer.join(1000)
            Output(process.exitValue(), text, errors.toString())
        } catch (e: IOException) {
            null
        } catch (e: InterruptedException) {
            null
        }
    }

    private fun readAll(stream: InputStream): String {
        return try {
            stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            ""
        }
    }
}
