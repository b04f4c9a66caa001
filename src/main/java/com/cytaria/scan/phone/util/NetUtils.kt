/*
 * Reports connectivity from the deprecated activeNetworkInfo, using the application context.
 */
package com.cytaria.scan.phone.util

import android.content.Context
import android.net.ConnectivityManager
import com.cytaria.scan.phone.app.PSMyApplication

/** True when the active network is connected. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val cm = PSMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network gives null, which is not equal to true, so the result is false.
    return cm.activeNetworkInfo?.isConnected == true
}
