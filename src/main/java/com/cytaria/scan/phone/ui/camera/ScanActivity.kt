/*
 * onCreate launches the camera with a fixed output file, and onActivityResult decodes that file.
 * The activity always finishes once the camera returns.
 */
package com.cytaria.scan.phone.ui.camera

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.baidu.ocr.ui.camera.CameraActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

import java.io.File

/**
 * QR scan: takes a picture through the OCR camera, decodes it with ZXing and answers RESULT_OK with
 * the text in "result". No code in the picture: a toast and no result; camera cancelled: no result.
 */
class ScanActivity : AppCompatActivity() {

    private val REQUEST_CODE_CAMERA = 102

    private lateinit var pictureFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One fixed cache file; the old picture is deleted before the camera starts, so a stale
        // image is never decoded.
        pictureFile = File(cacheDir, "qr.jpg")
        // Only on first creation: after a recreation the camera is already open, and its result
        // still arrives here.
        if (savedInstanceState == null) {
            pictureFile.delete()
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra("outputFilePath", pictureFile.absolutePath)
            intent.putExtra("contentType", "general")
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_CAMERA) {
            return
        }
        // Any code but RESULT_OK, or a picture with no code found, finishes with the default
        // RESULT_CANCELED and no data.
        if (resultCode == Activity.RESULT_OK) {
            val text = decode()
            if (text != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", text))
            } else {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show()
            }
        }
        finish()
    }

    private fun decode(): String? {
        // A missing or unreadable file gives null.
        val bitmap = BitmapFactory.decodeFile(pictureFile.absolutePath) ?: return null
        // One int per pixel: a 1080 by 1920 picture needs 2,073,600 entries, about 8 MB.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val hints = mapOf(
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
            DecodeHintType.CHARACTER_SET to "UTF-8"
        )
        return try {
            // With only QR_CODE allowed, MultiFormatReader tries just the QR reader. Not-found,
            // checksum and format failures are all ReaderException and yield null.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), hints).text
        } catch (e: ReaderException) {
            null
        }
    }
}
