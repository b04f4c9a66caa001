/*
 * Launches the app with package com.heytap.browser when it is installed, then closes itself at
 * once; otherwise it only closes.
 */
package com.cytaria.scan.phone.ui.home

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ZsBrowserActivityPS : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageManager.getLaunchIntentForPackage("com.heytap.browser")?.let { startActivity(it) }
        finish()
    }
}
