/*
 * Reads the installed app's version name from the package manager through the application context,
 * returning "" when it is null.
 */
package com.cytaria.scan.phone.util

import com.cytaria.scan.phone.app.PSMyApplication

object AppUtils {

    fun getAppVersionName(): String {
        val context = PSMyApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
