// Stand-in for the Baidu OCR UI's CameraActivity (not served): no camera; it copies the picture named by the
// System property "ocr.camera.input" to the "outputFilePath" extra and reports RESULT_OK, else RESULT_CANCELED.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.os.Bundle
import java.io.File
import java.io.IOException

class CameraActivity : Activity() {

    companion object {
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        const val KEY_CONTENT_TYPE = "contentType"
        const val CONTENT_TYPE_GENERAL = "general"
        const val INPUT_PROPERTY = "ocr.camera.input"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)?.let { File(it) }
        val input = System.getProperty(INPUT_PROPERTY)?.let { File(it) }
        val taken = output != null && input != null && input.isFile && try {
            if (input.canonicalPath != output.canonicalPath) {
                input.copyTo(output, true)
            }
            true
        } catch (e: IOException) {
            false
        }
        setResult(if (taken) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
