package com.cytaria.scan.phone.util

import com.cytaria.scan.phone.app.PSMyApplication

object AppUtils {

    /** The versionName of this app, "" when it cannot be read. */
    fun getAppVersionName(): String {
        return try {
            val context = PSMyApplication.CONTEXT
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
