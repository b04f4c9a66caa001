/*
 * Tests text recognition: a picture of drawn text goes through the camera and recognize screens
 * into the result screen and history; the result screen's copy, export, share and proofread
 * actions run on one stored entry; and no network, no picture, a blank picture and a failing OCR
 * setup each check their toast. until() polls with real sleeps while advancing the looper, since
 * recognition results arrive asynchronously.
 */
package com.cytaria.scan.phone

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.cytaria.scan.phone.bean.SupScanBean
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.dialog.TextDCDialogPS
import com.cytaria.scan.phone.ui.home.MainActivityScanPS
import com.cytaria.scan.phone.ui.zsscan.*
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RecognizeTest {
    /**
     * Getters, so each use fetches the current test's looper and application.
     */
    private val main get() = shadowOf(Looper.getMainLooper())
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Drops the OCR override so one test's setting does not reach the next.
        System.clearProperty("ocr.tesseract")
        stopKoin()
    }

    private fun picture(f: File, vararg lines: String): File {
        val img = BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, 640, 240)
        g.color = Color.BLACK; g.font = Font(Font.SANS_SERIF, Font.BOLD, 54)
        // Bold 54 pt black text on white, with baselines 90 px apart from y = 90, so two lines sit
        // at 90 and 180.
        lines.forEachIndexed { i, s -> g.drawString(s, 30, 90 + i * 90) }
        ImageIO.write(img, "png", f)
        return f
    }

    private fun until(check: () -> Boolean) {
        // Waits up to 30 s of real time, sleeping and advancing the looper 50 ms per round; the
        // final assert fails the test on timeout.
        val end = System.currentTimeMillis() + 30000
        while (!check() && System.currentTimeMillis() < end) { Thread.sleep(50); main.idleFor(Duration.ofMillis(50)) }
        assertTrue(check())
    }

    private fun <T : Activity> open(c: Class<T>, i: Intent): T {
        // A wrong target class fails here rather than at a view lookup later.
        assertEquals(c.name, i.component?.className)
        return Robolectric.buildActivity(c, i).setup().get()
    }

    /**
     * Idling after the click runs posted main-thread work.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); main.idle() }

    private fun home(): Activity {
        PSAppConfig.saveAgreement(true)
        return Robolectric.buildActivity(MainActivityScanPS::class.java).setup().get()
    }

    @Test
    fun textEntryRecognizesIntoResultAndHistory() {
        // The camera screen's input is this two-line picture.
        System.setProperty("ocr.camera.input", picture(File.createTempFile("ocr", ".png"), "HELLO WORLD", "SCAN TEST").path)
        val home = home()
        val sh = shadowOf(home)
        click(home, R.id.ll_home1)
        // The camera screen may start only after the click's work completes, so this polls for it.
        until { sh.peekNextStartedActivity() != null }
        val cam = sh.nextStartedActivity
        open(CameraActivity::class.java, cam)
        // The camera's OK result goes back to home, which then starts the recognize screen.
        sh.receiveResult(cam, Activity.RESULT_OK, null)
        val rec = open(RecognizeActivityScanPS::class.java, sh.nextStartedActivity)
        // Recognize finishes itself after starting the result screen.
        until { rec.isFinishing }
        val res = open(ScanResultActivityScanPS::class.java, shadowOf(rec).nextStartedActivity)
        assertEquals("文字识别", res.findViewById<TextView>(R.id.title_re).text.toString())
        val text = res.findViewById<TextView>(R.id.tv_scan_content).text.toString()
        // Each recognized line is followed by "\n", including the last.
        assertEquals("HELLO WORLD\nSCAN TEST\n", text)
        assertEquals(text, ScanResultUtilsSup.getHistoryList().single().result)
    }

    @Test
    fun resultScreenCopiesExportsSharesAndProofreads() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Type 1 with one words item; actionStart finishes the launching activity.
        ScanResultActivityScanPS.actionStart(a, 1, null, null, listOf(SupScanBean.WordsResultBean().apply { words = "HELLO" }))
        assertTrue(a.isFinishing)
        val res = open(ScanResultActivityScanPS::class.java, shadowOf(a).nextStartedActivity)
        val sr = shadowOf(res)
        // Opening the result screen saved one history entry, whose id names the export file.
        val id = ScanResultUtilsSup.getHistoryList().single().id
        click(res, R.id.ll_scan_1)
        // Copy puts the text, with its trailing newline, on the clipboard.
        assertEquals("HELLO\n", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        click(res, R.id.iv_share)
        assertEquals("请先导出指定格式，再分享!", ShadowToast.getTextOfLatestToast())
        // Sharing before any export only toasts and starts nothing.
        assertNull(sr.peekNextStartedActivity())
        click(res, R.id.ll_scan_2)
        val dlg = ShadowDialog.getLatestDialog() as TextDCDialogPS
        dlg.findViewById<View>(R.id.tv_dialog_sure).performClick()
        // Confirming the export dialog writes "<id>-智能扫描.txt" in filesDir.
        assertEquals("HELLO\n", File(res.filesDir, "$id-智能扫描.txt").readText())
        // One second of looper time also moves SystemClock, so a one-second click throttle lets
        // the next share click through.
        main.idleFor(Duration.ofSeconds(1))
        click(res, R.id.iv_share)
        // After an export, share opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, sr.nextStartedActivity.action)
        click(res, R.id.tv_jd)
        // Proofread starts CheckResultActivityScanPS for a result.
        val req = sr.nextStartedActivityForResult
        val chk = open(CheckResultActivityScanPS::class.java, req.intent)
        chk.findViewById<EditText>(R.id.et_scan_content).setText("EDITED")
        click(chk, R.id.tv_complete)
        val sc = shadowOf(chk)
        assertEquals(Activity.RESULT_OK, sc.resultCode)
        // Feeding the OK result back updates both the shown text and the stored entry.
        sr.receiveResult(req.intent, sc.resultCode, sc.resultIntent)
        assertEquals("EDITED", res.findViewById<TextView>(R.id.tv_scan_content).text.toString())
        assertEquals("EDITED", ScanResultUtilsSup.getHistoryList().single().result)
    }

    @Test
    fun noNetworkBlankAndFailedRecognition() {
        val home = home()
        // With no active network isInternetAvailable returns false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(home, R.id.ll_home3)
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
        // The third home entry checks the network first and starts nothing.
        assertNull(shadowOf(home).peekNextStartedActivityForResult())
        // Run before any picture is written to the save path, recognition ends with the error
        // toast.
        val r1 = Robolectric.buildActivity(RecognizeActivityScanPS::class.java).setup().get()
        until { r1.isFinishing }
        assertEquals("识别异常，请重新扫描！", ShadowToast.getTextOfLatestToast())
        // A blank white picture at the save path gives an empty result rather than an error.
        picture(FileUtilSup.getSaveFile(app))
        val r2 = Robolectric.buildActivity(RecognizeActivityScanPS::class.java).setup().get()
        until { r2.isFinishing }
        assertEquals("识别结果为空，请重新扫描！", ShadowToast.getTextOfLatestToast())
        // Points OCR at a tesseract path that does not exist, so initialization fails.
        System.setProperty("ocr.tesseract", "/nonexistent/tesseract")
        var told: Boolean? = null
        OcrUtilSup.initOcr(home, object : OcrUtilSup.InitListener {
            override fun onResult(isSuccess: Boolean?) { told = isSuccess }
        })
        until { told == false }
        main.idle()
        // The failed initialization shows the network message.
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
    }
}
