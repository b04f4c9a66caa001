package com.cytaria.scan.phone.util

import android.os.SystemClock
import android.view.View

object RxUtilsSup {
    private const val INTERVAL = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Lets one click through per second on [view]; the first click always passes.
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastClick = 0L
        var clicked = false
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (!clicked || now - lastClick >= INTERVAL) {
                clicked = true
                lastClick = now
                onEvent.onEventClick()
            }
        }
    }
}
