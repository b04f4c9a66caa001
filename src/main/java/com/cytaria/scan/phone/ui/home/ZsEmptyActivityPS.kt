/*
 * Opens the system Settings screen and finishes straight away, leaving no screen of its own on the
 * back stack.
 */
package com.cytaria.scan.phone.ui.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

class ZsEmptyActivityPS : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Settings.ACTION_SETTINGS))
        finish()
    }
}
