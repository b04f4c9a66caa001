/*
 * Sets Glide's app-wide default request options: bitmaps decode as RGB_565 on low-RAM devices and
 * as ARGB_8888 elsewhere, and hardware bitmaps are disallowed.
 */
package com.cytaria.scan.phone.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule

@GlideModule
class PSMyGlideModule : AppGlideModule() {
  @SuppressLint("CheckResult")
  override fun applyOptions(context: Context, builder: GlideBuilder) {
    val options = RequestOptions()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // RGB_565 uses 2 bytes per pixel against 4, so a 1000x1000 image takes about 2 MB instead of 4
    // MB.
    options.applyAsDefault(
        if (activityManager.isLowRamDevice) {
          DecodeFormat.PREFER_RGB_565
        } else {
          DecodeFormat.PREFER_ARGB_8888
        },
        builder
    )
  }

  @SuppressLint("CheckResult")
  fun RequestOptions.applyAsDefault(format: DecodeFormat, builder: GlideBuilder) {
    this.format(format)
    disallowHardwareConfig()
    builder.setDefaultRequestOptions(this)
  }

  /**
   * Returning false makes Glide skip scanning the manifest for modules.
   */
  override fun isManifestParsingEnabled(): Boolean {
    return false
  }
}
