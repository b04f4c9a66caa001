// Stand-in for Umeng's UMConfigure (see MobclickAgent): an analytics service, not rebuilt; it only records the setup.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var initialized = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        initialized = true
    }

    @JvmStatic
    fun setProcessEvent(enabled: Boolean) {
    }
}
