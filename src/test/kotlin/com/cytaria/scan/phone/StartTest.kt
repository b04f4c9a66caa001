/*
 * Robolectric tests of app start. The application has already started Koin and stored the channel,
 * and the home screen opens with the agreement dialog. Agreeing stores consent and leaves the home
 * views in place; refusing stores nothing and finishes the activity.
 */
package com.cytaria.scan.phone

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.ui.home.MainActivityScanPS
import com.cytaria.scan.phone.util.MmkvUtilSup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Koin is stopped so that the next test's application can start it again.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startAsksForAgreementThenShowsHome() {
        // the process check passed: Koin runs and the channel is stored
        assertNotNull(GlobalContext.getOrNull())
        assertEquals("official", MmkvUtilSup.getString("dst_chl"))

        val activity = Robolectric.buildActivity(MainActivityScanPS::class.java).setup().get()
        // Setup has already shown the agreement dialog, so it is the latest dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the button click posted before the results are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PSAppConfig.isAgree())
        val labels = listOf(R.id.ll_home1, R.id.ll_home2, R.id.ll_home3, R.id.tv_clear, R.id.tv_my_word, R.id.iv_setting)
        // Only the presence of each home view is checked.
        for (id in labels) assertNotNull(activity.findViewById(id))
    }

    @Test
    fun disagreeClosesTheApp() {
        val activity = Robolectric.buildActivity(MainActivityScanPS::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PSAppConfig.isAgree())
        assertTrue(activity.isFinishing)
    }
}
