/*
 * Shows a saved scan history entry, with its image loaded by Glide and its recognized text in an
 * editable field, and returns any edit to the caller. The entry is handed over through the
 * companion's static field set by actionStart, not through the Intent, so initData only sees what
 * the last actionStart stored. On complete, only text that differs from the entry's result
 * produces RESULT_OK with the "changeResult" extra; otherwise the screen finishes with no result
 * set.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.StatusBarUtilSup

import kotlinx.android.synthetic.main.ps_activity_check_result_sup.*

import com.bumptech.glide.Glide

class CheckResultActivityScanPS : ZsBaseActivityPS() {
    companion object {
        /**
         * Shared by every instance and never cleared here; it holds whatever the last actionStart
         * passed, including null.
         */
        var mSupHistoryBean: SupHistoryBean? = null

        /**
         * The caller gets the outcome in onActivityResult under requestCode.
         */
        fun actionStart(activity: Activity, requestCode: Int, bean: SupHistoryBean? = null) {
            mSupHistoryBean = bean
            val intent = Intent(activity, CheckResultActivityScanPS::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        // With a null entry, neither the image nor the text is filled.
        if (mSupHistoryBean != null) {
            if (mSupHistoryBean!!.imageUrl != null) {
                //设置图片
                Glide.with(this).load(mSupHistoryBean!!.imageUrl)
                    .into(iv_scan_result)
            }
            et_scan_content.setText(mSupHistoryBean?.result)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_check_result_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, rl_check_top)
        iv_back.setOnClickListener {
            finish()
        }
        tv_complete.setOnClickListener {
            toSaveHistory()
        }
    }

    private fun toSaveHistory() {
        // Nothing to save without a history entry
        if (mSupHistoryBean == null) return
        var isChange = false
        mSupHistoryBean?.apply {
            // Text equal to the stored result, such as an unchanged "abc", leaves isChange false,
            // so the caller sees no RESULT_OK.
            if (result != et_scan_content.text.toString()) isChange = true
        }
        //修改结果回传
        if (isChange) {
            val intent = Intent()
            intent.putExtra("changeResult", et_scan_content.text.toString())
            // The bean's own result is not updated here, so the caller has to apply "changeResult"
            // itself.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }

}
