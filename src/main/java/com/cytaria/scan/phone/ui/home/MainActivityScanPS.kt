/*
 * Entry screen that gates the home page on the agreement. If the agreement is saved, it adds
 * HomeFragmentScanPS to fl_main; otherwise it first shows a blocking dialog. Accepting stores the
 * flag and shows home, and refusing finishes the activity.
 */
package com.cytaria.scan.phone.ui.home

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS

class MainActivityScanPS : ZsBaseActivityPS() {

    private var agreementDialog: AlertDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_main_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (PSAppConfig.isAgree()) {
            showHome()
        } else {
            showAgreement()
        }
    }

    override fun initData() {
    }

    private fun showHome() {
        // After a recreation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.fl_main) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_main, HomeFragmentScanPS())
                .commit()
        }
    }

    private fun showAgreement() {
        // Not cancelable, so back and outside taps cannot skip the choice; AlertDialog closes
        // itself after either button.
        agreementDialog = AlertDialog.Builder(this)
            .setTitle("用户协议与隐私政策")
            .setMessage("欢迎使用" + getString(R.string.app_name) + "！请您在使用前仔细阅读《用户协议》与《隐私政策》，同意后即可开始使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                PSAppConfig.saveAgreement(true)
                showHome()
            }
            .setNegativeButton("不同意") { _, _ ->
                finish()
            }
            .show()
    }

    override fun onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        agreementDialog?.dismiss()
        agreementDialog = null
        super.onDestroy()
    }
}
