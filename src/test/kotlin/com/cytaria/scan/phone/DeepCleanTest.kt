/*
 * Tests the deep-clean flow with the choreographer paused, so animation frames advance only with
 * looper time: one test walks from the home button through the count to the finish screen, the
 * other checks the five-minute rule on the stored "deepscan_time".
 */
package com.cytaria.scan.phone

import android.app.Activity
import android.os.Looper
import android.view.*
import android.widget.TextView
import com.cytaria.scan.phone.config.*
import com.cytaria.scan.phone.ui.home.*
import com.cytaria.scan.phone.util.SPUtils
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DeepCleanTest {
    @After
    fun tearDown() = stopKoin()

    @Before
    fun setUp() = ShadowChoreographer.setPaused(true)

    val fin = FinishActivityScanPS::class.java
    /**
     * Steps the looper 15 ms at a time so frames fire along the way; 1500 gives 100 steps and
     * anything under 15 gives none.
     */
    fun idle(ms: Int) = repeat(ms / 15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15)) }
    /**
     * Asserts the next started activity is c and builds it from that same intent.
     */
    fun go(a: Activity, c: Class<out Activity>) = shadowOf(a).nextStartedActivity.let {
        assertEquals(c.name, it?.component?.className)
        Robolectric.buildActivity(c, it).setup().get()
    }
    /**
     * Dispatches ACTION_DOWN (0) of KEYCODE_BACK (4); the result is whether the activity handled
     * it.
     */
    fun back(a: Activity) = a.dispatchKeyEvent(KeyEvent(0, 4))
    fun tx(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    fun sk(ago: Long?): Boolean {
        if (ago != null) SPUtils.getInstance().put("deepscan_time", Date().time - ago)
        val c = Robolectric.buildActivity(DeepClearActivityScanPS::class.java).setup().get()
        // A finishing clear screen must have started the finish screen; one that stays must have
        // started nothing.
        assertEquals(if (c.isFinishing) fin.name else null, shadowOf(c).nextStartedActivity?.component?.className)
        return c.isFinishing
    }

    @Test
    fun cleanJob() {
        PSAppConfig.saveAgreement(true)
        val home = Robolectric.buildActivity(MainActivityScanPS::class.java).setup().get()
        home.findViewById<View>(R.id.tv_clear).performClick()
        val c = go(home, DeepClearActivityScanPS::class.java)
        val size = PSAC.getInstance().deepSize
        idle(1500)
        // Mid-count the shown value lies strictly between 0 and the target, and back is handled
        // without finishing the screen.
        assertTrue(tx(c, R.id.natv).removeSuffix("GB").toDouble().let { it > 0 && it < size } && back(c) && !c.isFinishing)
        idle(1700)
        // By 3.2 s the text is the exact target with its GB postfix.
        assertEquals("${size}GB", tx(c, R.id.natv))
        val f = go(c, fin)
        assertEquals("一键清理", tx(f, R.id.tv_common_title))
        back(f)
        // One back on the finish screen closes both screens.
        assertTrue(c.isFinishing && f.isFinishing)
    }

    @Test
    fun fiveMinuteRule() =
        assertEquals(listOf(false, true, true), listOf(sk(300_001), sk(null), sk(297_000)))
}
