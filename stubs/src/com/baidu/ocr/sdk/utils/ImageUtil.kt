// Stand-in for the Baidu OCR SDK's ImageUtil (the SDK is not served): shrinks a picture to fit a box, as JPEG.
package com.baidu.ocr.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtil {

    /** Scales the picture down (never up) to fit dstWidth x dstHeight and writes it to outputPath as JPEG quality 80; no input, no output. */
    @JvmStatic
    fun resize(inputPath: String, outputPath: String?, dstWidth: Int, dstHeight: Int) {
        if (!File(inputPath).isFile) {
            return
        }
        val src = BitmapFactory.decodeFile(inputPath) ?: return
        val scale = minOf(1f, dstWidth.toFloat() / src.width, dstHeight.toFloat() / src.height)
        val out = Bitmap.createScaledBitmap(src, maxOf(1, Math.round(src.width * scale)), maxOf(1, Math.round(src.height * scale)), true)
        try {
            FileOutputStream(outputPath).use { out.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
