/*
 * Tests the text-history screen over the real history store: open() seeds three entries sharing
 * one PNG, and helpers read rows, toggle checkboxes, click, confirm deletes and check the
 * selection bar.
 */
package com.cytaria.scan.phone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.ui.zsscan.*
import com.cytaria.scan.phone.util.ScanResultUtilsSup as S
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @After
    fun tearDown() = stopKoin()

    lateinit var a: Activity
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    fun open() {
        // A 60x40 all-black TYPE_INT_RGB (type 1) image, written as a real PNG for the entries'
        // imageUrl.
        val p = File.createTempFile("pic", ".png").apply { ImageIO.write(BufferedImage(60, 40, 1), "png", this) }
        // Each insert goes to the front, so ids 1, 2, 3 inserted in order list as 3, 2, 1.
        for (i in 1..3) S.insertHistory(SupHistoryBean().apply { id = i; result = "t$i"; time = "0$i"; imageUrl = p.path })
        a = Robolectric.buildActivity(TxtHistoryActivityScanPS::class.java).setup().get()
        idle()
    }
    fun items() = a.findViewById<RecyclerView>(R.id.rcv_history).let { r -> List(r.childCount) { r.getChildAt(it) } }
    fun w(id: Int, v: View = a.window.decorView): View = v.findViewById(id)
    fun t(id: Int, v: View = a.window.decorView) = (w(id, v) as TextView).text.toString()
    fun cb(i: Int) = w(R.id.cb_history_select, items()[i]).performClick()
    fun c(id: Int) = w(id).performClick().also { idle() }
    fun del() = c(R.id.tv_delete).also { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_sure).performClick(); idle() }
    fun sel(all: String, n: Int) =
        assertEquals(listOf(all, "已选择($n)", n > 0), listOf(t(R.id.tv_all), t(R.id.tv_select_num), w(R.id.tv_delete).isEnabled))
    fun ids() = S.getHistoryList().map { it.id }

    @Test
    fun historyJob() {
        open()
        // The export file for id 2, which deleting that entry must remove.
        val exp = File(a.filesDir, "2-${a.getString(R.string.app_name)}.txt").apply { writeText("x") }
        val v = items()
        assertEquals("t3 03", t(R.id.tv_history_result, v[0]) + " " + t(R.id.tv_history_time, v[0]))
        v[1].performClick()
        val d = Robolectric.buildActivity(TxtDetailActivityScanPS::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals("t2", t(R.id.et_scan_content, d.window.decorView))
        val iv = d.findViewById<ImageView>(R.id.iv_scan_result)
        // Polls up to 201 rounds of 50 ms real time, idling the looper each round, until the image
        // is loaded.
        for (i in 0..200) if (iv.drawable == null) { Thread.sleep(50); idle() }
        assertNotNull(iv.drawable)

        c(R.id.tv_edit)
        // 0 is View.VISIBLE: edit mode shows the bottom bar and the checkbox even on the last row.
        assertEquals(setOf(0), setOf(w(R.id.rl_bottom).visibility, w(R.id.cb_history_select, items()[2]).visibility))
        // Select all on three rows flips the label and counts 3; a second press clears everything.
        c(R.id.tv_all)
        sel("反选", 3)
        c(R.id.tv_all)
        sel("全选", 0)
        // Rows 0 and 1 are ids 3 and 2; with two of three chosen the label stays at select all.
        cb(0); cb(1)
        sel("全选", 2)
        del()
        assertEquals(listOf(1), ids())
        // Deleting id 2 removed its export file too.
        assertFalse(exp.exists())
        assertEquals(1, items().size)
        c(R.id.tv_all)
        del()
        // An empty store shows the no-history view.
        assertEquals(listOf(listOf<Int>(), 0), listOf(ids(), w(R.id.ll_no_history).visibility))
    }

    @Test
    fun selectionCount() {
        open()
        c(R.id.tv_edit)
        // Row 2 is id 1.
        cb(2)
        sel("全选", 1)
        c(R.id.tv_all)
        cb(0)
        // Select all after one check selects all three; unchecking row 0 leaves two.
        sel("全选", 2)
        del()
        // Ids 2 and 1 are deleted, leaving id 3 alone on screen.
        assertEquals(listOf(3), ids())
        cb(0)
        // Checking the single remaining row selects everything, so the label flips.
        sel("反选", 1)
        cb(0)
        sel("全选", 0)
    }
}
