/*
 * Tests server-backed features against StubServer, opened per block with use: the forced update
 * dialog on home, the manual check in settings, the app list posted by InstallAppViewModelSup, and
 * the version rule and repository error results. Responses come back asynchronously, so waitFor
 * polls while idling the looper.
 */
package com.cytaria.scan.phone

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cytaria.scan.phone.bean.SupAppListBean
import com.cytaria.scan.phone.bean.SupAppListRequest
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.bean.base.ResultDataSup
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.dialog.NewVersionDialogPS
import com.cytaria.scan.phone.repository.InstallAppRepositorySup
import com.cytaria.scan.phone.repository.MainRepositorySup
import com.cytaria.scan.phone.repository.datasource.RemoteDataSourceSup
import com.cytaria.scan.phone.ui.home.HomeFragmentScanPS
import com.cytaria.scan.phone.ui.home.MainActivityScanPS
import com.cytaria.scan.phone.ui.mine.ProtectActivityScanPS
import com.cytaria.scan.phone.util.AppSizeUtilsSup.isUpdata
import com.cytaria.scan.phone.vm.InstallAppViewModelSup
import kotlinx.coroutines.runBlocking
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
class ServerCallsTest {
    @After
    fun tearDown() { stopKoin() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T> waitFor(get: () -> T?): T {
        // Up to 400 rounds of idle plus a 50 ms sleep, about 20 s; the first non-null value
        // returns from inside repeat.
        repeat(400) { idle(); get()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }
    /**
     * Any other latest dialog, or none, counts as not yet.
     */
    private fun dialog() = waitFor { ShadowDialog.getLatestDialog() as? NewVersionDialogPS }
    private fun text(d: NewVersionDialogPS, id: Int) = d.findViewById<TextView>(id).text.toString()

    private fun home(): HomeFragmentScanPS {
        PSAppConfig.saveAgreement(true)
        val a = Robolectric.buildActivity(MainActivityScanPS::class.java).setup().get()
        idle()
        return a.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragmentScanPS
    }

    @Test
    fun homeShowsForcedUpdateOnlyWhenNewer() {
        // Version 1.0.10 beats the app's, and with "1" as second argument the test expects a
        // forced dialog without cancel.
        StubServer(StubServer.dataWithUpdate("1.0.10", "1")).use {
            home()
            val d = dialog()
            assertEquals("发现新版本 V1.0.10", text(d, R.id.tv_dialog_title))
            assertEquals("1.修复已知问题;2.提升稳定性", text(d, R.id.tv_dialog_content))
            assertNotEquals(View.VISIBLE, d.findViewById<View>(R.id.tv_dialog_cancel).visibility)
            // Back leaves the forced dialog showing.
            d.onBackPressed(); idle()
            assertTrue(d.isShowing)
        }
        StubServer().use {
            val f = home()
            // Waiting for the view model's data makes sure the response was handled before
            // checking that no dialog was made.
            waitFor { f.mViewModel.data.value }
            idle()
            assertNull(f.mVersionDialogPS)
        }
    }

    @Test
    fun settingsUpdateCheck() {
        val a = Robolectric.buildActivity(ProtectActivityScanPS::class.java).setup().get()
        val btn = a.findViewById<View>(R.id.rl_update1)
        // With "0" the dialog offers cancel, and cancelling closes it.
        StubServer(StubServer.dataWithUpdate("2.0", "0")).use {
            btn.performClick()
            val d = dialog()
            assertEquals("发现新版本 V2.0", text(d, R.id.tv_dialog_title))
            d.findViewById<View>(R.id.tv_dialog_cancel).performClick(); idle()
            assertFalse(d.isShowing)
        }
        // First the default server answers that the app is current, then with the server closed
        // the check fails; each round resets toasts and advances 1.1 s of looper time, which also
        // moves SystemClock, before the click.
        for ((s, told) in listOf(StubServer() to "您已是最新版本", null to "检查更新失败，请稍后重试")) { // then server down
            ShadowToast.reset()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            btn.performClick()
            assertEquals(told, waitFor { ShadowToast.getTextOfLatestToast() })
            s?.close()
        }
        // The cancelled update dialog is still the latest one, so no new dialog appeared showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun appListIsPosted() {
        val vm = InstallAppViewModelSup(InstallAppRepositorySup())
        var got: ArrayList<SupAppListBean>? = null
        // observeForever needs no lifecycle owner, and waitFor's idling delivers the posted value.
        vm.apps.observeForever { got = it }
        StubServer().use {
            vm.getApps(SupAppListRequest().apply { appSource = "sjsmq" })
            assertEquals(listOf("智能扫描", "手机清理"), waitFor { got }.map { it.name })
        }
    }

    @Test
    fun versionRuleAndErrorBranches() {
        assertTrue(isUpdata("1.0.0", "1.0.1"))
        assertTrue(isUpdata("1.9", "1.10"))
        assertFalse(isUpdata("1.0.0", "1.0.0"))
        assertFalse(isUpdata("1.2", "1.2.0"))
        // 10 > 9 in the second part decides before the third part is read.
        assertFalse(isUpdata("1.10.0", "1.9.9"))
        val repo = MainRepositorySup(RemoteDataSourceSup())
        val req = SupUpdateRequest().apply { configKey = "nope" }
        // An unknown config key against the running server comes back as Error, not an exception.
        StubServer().use { assertTrue(runBlocking { repo.getUpdate(req) } is ResultDataSup.Error) }
        req.configKey = "version_message_info"
        // With the server closed the same request also fails into Error.
        assertTrue(runBlocking { repo.getUpdate(req) } is ResultDataSup.Error)
        assertTrue(runBlocking { InstallAppRepositorySup().getApps(SupAppListRequest()) } is ResultDataSup.Error)
    }
}
