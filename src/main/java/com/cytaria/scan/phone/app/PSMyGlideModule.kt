package com.cytaria.scan.phone.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context

import u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7ac8u77e1u8836u9b1au9c45.u9dd9u9f98_2
import u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u8836u9c45u9f15
import u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8c9cu9b1au9dd9.u9b1au9b1au9dd9u8c9cu7c72
import u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2

class PSMyGlideModule : u8836u9c45u9f15() {
  @SuppressLint("CheckResult")
  override fun applyOptions(context: Context, builder: u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2) {
    val options = u9dd9u9f98_2()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Low-RAM devices decode at 2 bytes per pixel instead of 4. A 1000x1000 image takes 2 MB
    // instead of 4 MB.
    options.swap(
        if (activityManager.isLowRamDevice) {
          u9b1au9b1au9dd9u8c9cu7c72.PREFER_RGB_565
        } else {
          u9b1au9b1au9dd9u8c9cu7c72.PREFER_ARGB_8888
        },
        builder
    )
  }

  @SuppressLint("CheckResult")
  fun u9dd9u9f98_2.swap(format: u9b1au9b1au9dd9u8c9cu7c72, builder: u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2) {
    this.format(format)
    // Hardware config is disallowed for both formats, not only on low-RAM devices.
    disallowHardwareConfig()
    builder.糴蠶竈颱癵籲鼕癵簾(this)
  }

  /**
   * Returning false means modules declared in the manifest are not read.
   */
  override fun isManifestParsingEnabled(): Boolean {
    return false
  }
}
