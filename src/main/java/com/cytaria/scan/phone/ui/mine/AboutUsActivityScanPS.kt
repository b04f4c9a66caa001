/*
 * About screen: pads the top bar for the status bar, wires back to finish, and fills in the app
 * name and version.
 */
package com.cytaria.scan.phone.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.AppUtils
import com.cytaria.scan.phone.util.StatusBarUtilSup

/**
 * Lint is silenced because the version text is built by concatenation.
 */
@SuppressLint("SetTextI18n")
class AboutUsActivityScanPS : ZsBaseActivityPS() {

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_about_us_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_about_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_about_name).setText(R.string.app_name)
        // The version name comes from AppUtils; the space after V is part of the shown text.
        findViewById<TextView>(R.id.tv_about_version).text = "V " + AppUtils.getAppVersionName()
    }
}
