// Stand-in for the Baidu OCR UI's CameraActivity (not served): no camera; it copies the picture named by the
// System property "ocr.camera.input" to the "outputFilePath" extra and reports RESULT_OK, else RESULT_CANCELED.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.os.Bundle
import android.util.Log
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
        val outputPath = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)
        val inputPath = System.getProperty(INPUT_PROPERTY)
        var taken = false
        if (!outputPath.isNullOrEmpty() && !inputPath.isNullOrEmpty() && File(inputPath).isFile) {
            val input = File(inputPath)
            val output = File(outputPath)
            try {
                if (input.canonicalPath != output.canonicalPath) {
                    input.copyTo(output, true)
                }
                taken = true
            } catch (e: IOException) {
                Log.e("CameraActivity", "cannot copy the picture: " + e.message)
            }
        }
        setResult(if (taken) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
