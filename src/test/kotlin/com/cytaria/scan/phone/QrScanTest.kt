/*
 * Tests the home screen's QR entry: home() opens it with or without camera permission, and scan()
 * draws a 200x200 picture, sets it as the camera input and relays each activity result back up to
 * home. The tests cover a decoded code, a refused permission and a blank picture.
 */
package com.cytaria.scan.phone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.ui.camera.ScanActivity
import com.cytaria.scan.phone.ui.home.MainActivityScanPS
import com.cytaria.scan.phone.ui.zsscan.ScanResultActivityScanPS
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import com.google.zxing.BarcodeFormat.QR_CODE
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    @After fun tearDown() { stopKoin() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    fun home(grant: Boolean): ShadowActivity {
        PSAppConfig.saveAgreement(true)
        val main = buildActivity(MainActivityScanPS::class.java).setup().get()
        // Without this grant the click shows the permission warning instead of starting
        // ScanActivity.
        if (grant) shadowOf(main.application).grantPermissions("android.permission.CAMERA")
        idle()
        main.findViewById<View>(R.id.ll_home2).performClick()
        idle()
        return shadowOf(main)
    }

    // picture: black where f
    fun scan(f: (Int, Int) -> Boolean): ShadowActivity {
        val home = home(true)
        val started = home.nextStartedActivity
        assertEquals(ScanActivity::class.java.name, started.component?.className)
        val img = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        // RGB 0 is black and -1 is white, so pixels where f is true become dark modules.
        for (x in 0..199) for (y in 0..199) img.setRGB(x, y, if (f(x, y)) 0 else -1)
        System.setProperty("ocr.camera.input", File.createTempFile("qrs", ".png").also { ImageIO.write(img, "png", it) }.path)
        val sa = buildActivity(ScanActivity::class.java, started).setup().get()
        val scan = shadowOf(sa)
        val cam = scan.nextStartedActivity
        buildActivity(CameraActivity::class.java, cam).setup()
        // The camera screen is set up, then its OK result with no data goes back to ScanActivity.
        scan.receiveResult(cam, Activity.RESULT_OK, null)
        idle()
        assertTrue(sa.isFinishing)
        // ScanActivity's result code and intent are handed to home as if it had returned.
        home.receiveResult(started, scan.resultCode, scan.resultIntent)
        idle()
        return home
    }

    @Test
    fun qrScanEndToEnd() {
        val text = "https://qr.example/5"
        // The BitMatrix is 200x200, so each module cell maps pixel for pixel; m[x, y] is true on
        // dark modules.
        val m = QRCodeWriter().encode(text, QR_CODE, 200, 200)
        val res = buildActivity(ScanResultActivityScanPS::class.java, scan { x, y -> m[x, y] }.nextStartedActivity).setup().get()
        fun tv(id: Int) = "${res.findViewById<TextView>(id).text}"
        assertEquals("二维码扫描", tv(R.id.title_re))
        assertEquals(text, tv(R.id.tv_scan_content))
        // The decoded text becomes the only history entry.
        assertEquals(listOf(text), ScanResultUtilsSup.getHistoryList().map { it.result })
    }

    @Test
    fun refusedShowsWarning() {
        home(false)
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is PermissionWarningDialog && d.isShowing)
    }

    @Test
    fun noCodeToastsNoResult() {
        val home = scan { _, _ -> false }
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast())
        // A blank picture starts no result screen.
        assertNull(home.nextStartedActivity)
    }
}
