/*
 * Shows a short toast using the application context, so no activity is needed.
 */
package com.cytaria.scan.phone.util

import android.widget.Toast
import com.cytaria.scan.phone.app.PSMyApplication

object ToastUtils {

    fun showShort(msg: String) {
        Toast.makeText(PSMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }
}
