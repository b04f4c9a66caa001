/*
 * Plays a cleaning animation and counts a number up from 0 to the size held in PSAC, shown in GB.
 * When the count ends, it opens FinishActivityScanPS with from_statu 1 and closes itself. initView
 * reads the deepscan_time timestamp and initData writes it. If that timestamp is under 300000 ms
 * old, the result page opens at once. The back key is swallowed, so the normal way off this screen
 * is the handoff to the result page.
 */
package com.cytaria.scan.phone.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.airbnb.lottie.LottieAnimationView
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.config.PSAC
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.SPUtils
import com.cytaria.scan.phone.view.NumberAnimTextViewSup
import com.umeng.analytics.MobclickAgent

import java.util.Date

class DeepClearActivityScanPS: ZsBaseActivityPS() {

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_deep_clear_sup
    }

    /**
     * Returning true without finishing consumes Back, so the user cannot leave mid-animation;
     * every other key keeps default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else {
            return super.dispatchKeyEvent(event)
        }
    }
    override fun initView(bundle: Bundle?) {
        MobclickAgent.onEvent(this,"yjsmw_deepclear")
        findViewById<LottieAnimationView>(R.id.lottie_clean).playAnimation()
        // A deep scan within the last five minutes skips straight to the result page
        if (Date().time - SPUtils.getInstance().getLong("deepscan_time") < 300000) {
            var intent = Intent(this, FinishActivityScanPS:: class.java)
            intent.putExtra("from_statu",1)
            startActivity(intent)
            finish()
        }

        findViewById<NumberAnimTextViewSup>(R.id.natv).setDuration(3000)
        // After the early jump has called finish(), this check skips the count setup, so
        // FinishActivityScanPS is not started a second time from the end listener.
        if (!isFinishing) {
            val psac = PSAC.getInstance()
            // The Double is shown through toString, so a stored 2.4 counts from "0" up to "2.4"
            // over the 3000 ms set above.
            findViewById<NumberAnimTextViewSup>(R.id.natv).setNumberString(psac.deepSize.toString(),"0")
            findViewById<NumberAnimTextViewSup>(R.id.natv).setPostfixString("GB")
            findViewById<NumberAnimTextViewSup>(R.id.natv).setOnEndLisenter(object : NumberAnimTextViewSup.OnEndLisenter {
                override fun onEndListener() {
                    var intent = Intent(this@DeepClearActivityScanPS, FinishActivityScanPS:: class.java)
                    intent.putExtra("from_statu",1)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }


    override fun initData() {
        // Stores the current time, so any later initView within 300000 ms of this moment skips the
        // animation.
        SPUtils.getInstance().put("deepscan_time",Date().time)
    }

}
