// Stand-in for the Baidu OCR UI's CameraActivity (not served): no camera; it copies the picture named by the
// System property "ocr.camera.input" to the "outputFilePath" extra and reports RESULT_OK, else RESULT_CANCELED.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.os.Bundle
import java.io.File
import java.io.IOException

class CameraActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output = intent.getStringExtra("outputFilePath")?.let { File(it) }
        val input = System.getProperty("ocr.camera.input")?.let { File(it) }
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
