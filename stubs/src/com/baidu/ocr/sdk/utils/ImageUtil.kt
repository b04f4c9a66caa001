// Stand-in for the Baidu OCR SDK's ImageUtil (the SDK is not served): shrinks a picture to fit a box, as JPEG.
package com.baidu.ocr.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtil {

    /**
     * Scales the picture at inputPath down to fit within dstWidth x dstHeight (aspect ratio kept,
     * never enlarged) and writes it to outputPath as JPEG quality 80. A missing input or a null
     * output does nothing.
     */
    @JvmStatic
    fun resize(inputPath: String, outputPath: String?, dstWidth: Int, dstHeight: Int) {
        if (outputPath == null || !File(inputPath).isFile || dstWidth <= 0 || dstHeight <= 0) {
            return
        }
        val src = BitmapFactory.decodeFile(inputPath) ?: return
        if (src.width <= 0 || src.height <= 0) {
            return
        }
        val scale = Math.min(1f, Math.min(dstWidth.toFloat() / src.width, dstHeight.toFloat() / src.height))
        val width = Math.max(1, Math.round(src.width * scale))
        val height = Math.max(1, Math.round(src.height * scale))
        val out = if (width != src.width || height != src.height) {
            Bitmap.createScaledBitmap(src, width, height, true)
        } else {
            src
        }
        try {
            File(outputPath).parentFile?.mkdirs()
            FileOutputStream(outputPath).use { stream ->
                out.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            }
        } catch (e: IOException) {
            Log.e("ImageUtil", "resize failed: " + e.message)
        } finally {
            if (out !== src) {
                out.recycle()
            }
            src.recycle()
        }
    }
}
