// Stand-in for Umeng's analytics (com.umeng.umsdk:common is served, but its classes fail the JVM's bytecode
// verifier under Robolectric): an analytics service, not rebuilt; events are only logged.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", eventId)
    }

    /**
     * Ignored here, unlike Umeng's call, which sets the page tracking mode.
     */
    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }
}
