/*
 * Starts the web screen by putting an address key, a title and a mode number into intent extras
 * under the ARG_ constants, which ZsActivityPS reads back in getBundleExtras. A load-callback
 * interface and a no-op implementation of it are declared alongside.
 */
package com.cytaria.scan.phone.ui.web

import android.content.Context
import android.content.Intent

object WebHelperPS {
    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"
    fun showWeb(context: Context, url: String?, title: String?, type: Int = 0) {
        val intent = Intent(context, ZsActivityPS::class.java)
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        intent.putExtra(ARG_TYPE, type)
        context.startActivity(intent)
    }

    interface WebLoadCallBack {
        fun loadBefore(url: String)
        fun loadError(url: String)
        fun loadComplete(url: String)
    }

    class SimpleWebLoadCallBack : WebLoadCallBack {
        override fun loadBefore(url: String) {}
        override fun loadError(url: String) {}
        override fun loadComplete(url: String) {}
    }
}
