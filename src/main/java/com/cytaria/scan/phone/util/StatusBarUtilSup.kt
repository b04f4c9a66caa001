/*
 * Pads a view by the platform status bar height, and sets or clears the light-status-bar flag on
 * the window's decor view.
 */
package com.cytaria.scan.phone.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtilSup {

    /** Adds the status bar height to the view's top padding, and to its height when that is fixed. */
    fun setPaddingSmart(context: Context, view: View) {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the platform dimen is missing the height is 0, so the view is left as it was.
        val height = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        val lp = view.layoutParams
        // Only a fixed height grows, since MATCH_PARENT and WRAP_CONTENT are negative: a 48 px
        // view with a 24 px status bar becomes 72 px. Each call adds the height again.
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar icons (for a light background) when [dark] is true. */
    @Suppress("DEPRECATION")
    fun darkMode(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clearing just that bit leaves the other system UI flags as they were.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
