/*
 * Replaces a view's click listener with one that drops clicks within a second of the last accepted
 * one.
 */
package com.cytaria.scan.phone.util

import android.os.SystemClock
import android.view.View

object RxUtilsSup {

    interface OnEvent {
        fun onEventClick()
    }

    /** Lets one click through per second on [view]; the first click always passes. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Each call captures its own timestamp; starting at -1000 lets any elapsedRealtime of 0 or
        // more pass the first check.
        var lastClick = -1000L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= 1000) {
                lastClick = now
                onEvent.onEventClick()
            }
        }
    }
}
