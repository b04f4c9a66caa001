package com.cytaria.scan.phone.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.cytaria.scan.phone.app.PSMyApplication

object ToastUtils {

    fun showShort(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(PSMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(PSMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
