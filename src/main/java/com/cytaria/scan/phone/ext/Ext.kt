/*
 * Small extensions: the app's theme for any Context, and a lambda click setter.
 */
package com.cytaria.scan.phone.ext

import android.content.Context
import android.view.View
import com.cytaria.scan.phone.R

fun Context.getAppTheme(): Int = R.style.AppTheme

fun View.click(action: (View) -> Unit) {
    setOnClickListener { v -> action(v) }
}
