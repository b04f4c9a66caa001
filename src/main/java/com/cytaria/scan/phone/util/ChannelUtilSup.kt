package com.cytaria.scan.phone.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel: the manifest meta-data "UMENG_CHANNEL", else "official".
 */
object ChannelUtilSup {
    private const val DEFAULT_CHANNEL = "official"

    fun getChannel(context: Context): String {
        try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val channel = info.metaData?.get("UMENG_CHANNEL")?.toString()
            if (!channel.isNullOrEmpty()) {
                return channel
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return DEFAULT_CHANNEL
    }
}
