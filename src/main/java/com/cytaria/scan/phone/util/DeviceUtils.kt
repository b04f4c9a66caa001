/*
 * Returns Build.MANUFACTURER, or "" when it is null.
 */
package com.cytaria.scan.phone.util

import android.os.Build

object DeviceUtils {

    fun getManufacturer(): String = Build.MANUFACTURER ?: ""
}
