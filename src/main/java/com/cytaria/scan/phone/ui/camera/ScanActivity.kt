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
import java.util.EnumMap

/**
 * QR scan: takes a picture through the OCR camera, decodes it with ZXing and answers RESULT_OK with
 * the text in "result". No code in the picture: a toast and no result; camera cancelled: no result.
 */
class ScanActivity : AppCompatActivity() {

    private val REQUEST_CODE_CAMERA = 102

    private lateinit var pictureFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pictureFile = File(cacheDir, "qr.jpg")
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
        if (resultCode == Activity.RESULT_OK) {
            val text = decode(pictureFile)
            if (text != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", text))
            } else {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show()
            }
        }
        finish()
    }

    /** The QR code's text, or null when the picture cannot be read or holds no code. */
    private fun decode(file: File): String? {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) {
            return null
        }
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.recycle()
        val source = RGBLuminanceSource(width, height, pixels)
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.TRY_HARDER] = true
        hints[DecodeHintType.POSSIBLE_FORMATS] = listOf(BarcodeFormat.QR_CODE)
        hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: ReaderException) {
            null
        }
    }
}
