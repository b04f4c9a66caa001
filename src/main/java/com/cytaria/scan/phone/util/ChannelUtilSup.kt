/*
 * Reads the channel name from the application's manifest meta-data.
 */
package com.cytaria.scan.phone.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel: the manifest meta-data "UMENG_CHANNEL", else "official".
 */
object ChannelUtilSup {

    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val channel = info.metaData?.get("UMENG_CHANNEL")?.toString()
        // A missing meta-data bundle, a missing key or an empty value all fall back to "official".
        return if (channel.isNullOrEmpty()) "official" else channel
    }
}
