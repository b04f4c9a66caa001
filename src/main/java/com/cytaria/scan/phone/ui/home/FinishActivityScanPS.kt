/*
 * Shows the result page of the clean flow. It pads the title bar for the status bar, sets a fixed
 * title, and closes when either the back key or the back icon is pressed.
 */
package com.cytaria.scan.phone.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.StatusBarUtilSup

class FinishActivityScanPS: ZsBaseActivityPS() {
    override fun setLayoutId(): Int {
        return R.layout.ps_activity_activity_finish_sup
    }

    /**
     * Unlike DeepClearActivityScanPS, Back is allowed here and simply finishes, the same as the
     * title back icon.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        } else {
            return super.dispatchKeyEvent(event)
        }
    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        findViewById<TextView>(R.id.tv_common_title).text = "一键清理"

        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
    /**
     * This screen loads no data.
     */
    override fun initData() {

    }
}
