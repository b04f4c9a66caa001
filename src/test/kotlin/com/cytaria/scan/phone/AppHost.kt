/*
 * Drives the app's launcher activity through Robolectric and prints every visible text
 * depth-first, in child order.
 */
package com.cytaria.scan.phone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's host here (run by start.sh, not by `mvn test`): starts the launcher activity as Android's launcher
 * would and prints the texts of the screen that shows, the dialog on top last.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a NullPointerException if the manifest has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded by name from the launch intent, and setup() runs create, start,
        // post-create, resume and visible in order.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // Running queued main-looper work lets posted dialogs and fragment changes settle before
        // printing.
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView)
        // Only the latest dialog is printed, and only while it still shows.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            texts(it.window!!.decorView)
        }
    }

    private fun texts(view: View) {
        // An invisible or gone view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
