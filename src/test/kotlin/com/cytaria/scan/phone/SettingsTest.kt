/*
 * Robolectric tests of the settings screen and the screens it starts: the version label, the push
 * switch, the agreement pages, the about page, feedback and both delete flows. settings() builds a
 * fresh screen on each call. open() builds whichever activity a click started, from the recorded
 * intent. waitFor polls a condition while running the main looper. Tests that need the network run
 * inside a StubServer, whose feedback file shows what was submitted.
 */
package com.cytaria.scan.phone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.cytaria.scan.phone.app.PSMyApplication
import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.config.PSAC
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.dialog.DeleteDialogPS
import com.cytaria.scan.phone.dialog.DeleteUserDialogPS
import com.cytaria.scan.phone.ui.mine.ProtectActivityScanPS
import com.cytaria.scan.phone.ui.web.WebHelperPS
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val base get() = PSMyApplication.CONTEXT.getString(R.string.api_base_url) + "agreement/"

    @After
    fun tearDown() {
        // Each test gets a new application that starts Koin again, and a second start would fail,
        // so Koin is stopped here.
        stopKoin()
    }

    /**
     * Each call gives a new instance with the agreement stored as accepted, so a view read from it
     * shows persisted state rather than what the previous instance held.
     */
    private fun settings(): ProtectActivityScanPS {
        PSAppConfig.saveAgreement(true)
        return Robolectric.buildActivity(ProtectActivityScanPS::class.java).setup().get()
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    @Suppress("UNCHECKED_CAST")
    private fun open(a: Activity, id: Int = 0): Activity {
        if (id != 0) a.v<View>(id).performClick()
        // The click must have started an activity; otherwise i is null and the test fails on the
        // next line.
        val i = shadowOf(a).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }

    /**
     * Hosts showWeb in a bare activity and builds the screen it starts. The type decides where the
     * URL comes from, as agreementTypeBranches shows.
     */
    private fun web(type: Int): Activity {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebHelperPS.showWeb(a, "user_agreement", "t", type)
        return open(a)
    }

    private fun url(a: Activity) = shadowOf(a.v<WebView>(R.id.webView)).lastLoadedUrl

    private fun loads(type: Int, u: String) = web(type).let { w -> waitFor { url(w) == u } }

    /**
     * Polls every 50 ms for up to 20000 ms, idling the looper between tries so that results posted
     * to the main thread get handled. When time runs out, the final assertion fails.
     */
    private fun waitFor(c: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!c() && System.currentTimeMillis() < end) { Thread.sleep(50); looper.idle() }
        assertTrue(c())
    }

    @Test
    fun versionAndPushToggleSurviveRestart() {
        assertEquals("V 1.0.0", settings().v<TextView>(R.id.tv_version).text.toString())
        // Push must start on: the first click turns it off and the second back on, each read back
        // through a new screen and through PSAC.
        for (on in listOf(false, true)) {
            settings().v<View>(R.id.iv_check).performClick()
            assertEquals(on, settings().v<View>(R.id.iv_check).isSelected)
            assertEquals(on, PSAC.getInstance().getPush())
        }
    }

    @Test
    fun agreementRowsAndAboutPage() {
        StubServer().use {
            val a = settings()
            val user = open(a, R.id.rl_invite1)
            waitFor { url(user) == base + "user.html" }
            val ys = open(a, R.id.rl_ys)
            waitFor { url(ys) == base + "privacy.html" }
        }
        val about = open(settings(), R.id.rl_gywm)
        assertEquals("智能扫描", about.v<TextView>(R.id.tv_about_name).text.toString())
        assertEquals("V 1.0.0", about.v<TextView>(R.id.tv_about_version).text.toString())
    }

    @Test
    fun agreementTypeBranches() {
        // This page is loaded when the agreement cannot be fetched, both with no server and with a
        // server that answers an empty agreements list.
        val err = "https://error/"
        loads(0, err)
        StubServer("""{"agreements": []}""").use { loads(0, err) }
        StubServer().use {
            val stored = "http://s/u"
            MmkvUtilSup.set("user_agreement", stored)
            // Type 1 with a stored URL loads it at once, with no wait, and half a second of looper
            // work later the stored value is unchanged.
            val direct = web(1)
            assertEquals(stored, url(direct))
            Thread.sleep(500); looper.idle()
            assertEquals(stored, MmkvUtilSup.getString("user_agreement"))
            // Type 0 always fetches from the server, even with a URL stored; type 1 fetches only
            // once nothing is stored.
            loads(0, base + "user.html")
            MmkvUtilSup.set("user_agreement", null)
            loads(1, base + "user.html")
        }
    }

    @Test
    fun feedbackSentEmptyRefused() {
        StubServer().use { s ->
            val f = open(settings(), R.id.rl_yjfk)
            val submit = f.v<View>(R.id.tv_feedback_submit)
            // An empty submission only gives a toast. The single() below proves it sent nothing,
            // since the feedback file must hold exactly one line.
            submit.performClick()
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
            f.v<EditText>(R.id.et_feedback_content).setText(" good app ")
            f.v<EditText>(R.id.et_feedback_contact).setText("qq1")
            submit.performClick()
            waitFor { f.isFinishing }
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            val b = Gson().fromJson(s.feedback.readLines().single(), SupFeedbackBean::class.java)
            assertEquals(listOf("good app", "qq1", "sjsmq", "1.0.0"), listOf(b.content, b.contactInformation, b.appSource, b.appVersion))
        }
    }

    @Test
    fun deleteAndRevokeResetAfter3s() {
        // Runs the delete flow, then the delete-user flow. Push, history and the agreement are set
        // up again each round because the previous round clears them.
        for (del in listOf(true, false)) {
            PSAC.getInstance().setPush(true)
            ScanResultUtilsSup.insertHistory(SupHistoryBean())
            val a = settings()
            val other = open(a, R.id.rl_gywm)
            a.v<View>(if (del) R.id.rl_delete else R.id.rl_delete_user).performClick()
            val seen = mutableSetOf<String>()
            // Confirms dialogs until none is showing, at most three; each must be the flow's
            // dialog class and show content not seen before.
            while (seen.size < 3) {
                val d = ShadowDialog.getLatestDialog()
                if (!d.isShowing) break
                assertTrue(if (del) d is DeleteDialogPS else d is DeleteUserDialogPS)
                assertTrue(seen.add(d.findViewById<TextView>(R.id.tv_dialog_content).text.toString()))
                d.findViewById<View>(R.id.tv_dialog_sure).performClick()
                looper.idle()
            }
            assertEquals(if (del) 2 else 1, seen.size)
            // The reset waits 3 s of looper time: at 2900 ms nothing has changed, and at 3000 ms
            // the agreement, push setting and history are cleared and both activities finish.
            looper.idleFor(Duration.ofMillis(2900))
            assertTrue(PSAppConfig.isAgree() && !a.isFinishing)
            looper.idleFor(Duration.ofMillis(100))
            assertFalse(PSAppConfig.isAgree() || PSAC.getInstance().getPush())
            assertTrue(ScanResultUtilsSup.getHistoryList().isEmpty())
            assertTrue(a.isFinishing && other.isFinishing)
        }
    }
}
