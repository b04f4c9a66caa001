/*
 * Shows one saved history entry: its image and its text in an editable field. actionStart stores
 * the entry in a companion field and starts this screen for a result with the caller's request
 * code. initData then reads that field, so actionStart must run first.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.StatusBarUtilSup

import com.bumptech.glide.Glide

class TxtDetailActivityScanPS : ZsBaseActivityPS() {
    companion object{
        /**
         * Lives in the companion object, so all instances share it and each actionStart call
         * replaces it.
         */
        private var mSupHistoryBean: SupHistoryBean? = null
        fun actionStart(activity: Activity,requestCode: Int,supHistoryBean: SupHistoryBean? = null){
            mSupHistoryBean = supHistoryBean
            activity.startActivityForResult(Intent(activity, TxtDetailActivityScanPS::class.java),requestCode)
        }
    }
    override fun initData() {
        // With no entry, nothing is filled in. An entry without imageUrl hides the image view
        // instead of loading an image.
        mSupHistoryBean?.let {
            it.imageUrl?.let {
                Glide.with(this).load(mSupHistoryBean?.imageUrl).into(findViewById<ImageView>(R.id.iv_scan_result))
            }?: kotlin.run {
                findViewById<ImageView>(R.id.iv_scan_result).visibility = View.GONE
            }
            findViewById<EditText>(R.id.et_scan_content).setText(mSupHistoryBean?.result)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById(R.id.rl_check_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

    }

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_text_detail_sup
    }
}
