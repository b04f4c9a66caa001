/*
 * Compresses the captured photo, shows it under a loading animation and sends the photo to
 * RecognizeServiceScan for text recognition. Gson parses the JSON reply into SupScanBean. A
 * non-empty words_result opens ScanResultActivityScanPS after two seconds. An empty list, any
 * exception or no reply within 50 seconds shows a toast and closes the screen so the user can scan
 * again. Delayed work goes through one main-looper handler, and each path checks isFinishing
 * first.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import com.baidu.ocr.sdk.utils.ImageUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupScanBean
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.LogUtils

import java.io.File

import kotlinx.android.synthetic.main.ps_activity_recognize_sup.*

import com.bumptech.glide.Glide

class RecognizeActivityScanPS : ZsBaseActivityPS() {

    /**
     * Shared by the timeout and the delayed hand-off, so both run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun initData() {
        val file = FileUtilSup.getSaveFile(this)
        val filePath = file.absolutePath
        //对图片进行压缩
        val localFile = File(cacheDir, System.currentTimeMillis().toString())
        // The copy is bounded at 1280 by 1280 pixels and is only used for display and for the
        // result screen.
        ImageUtil.resize(
            filePath,
            localFile.absolutePath,
            1280,
            1280
        )

        Glide.with(this).load(localFile).into(iv_scan_result)

        //显示以及开始动画
        animationView.visibility = View.VISIBLE

        // 50 * 1000 = 50000 ms.
        val delayMills = 50 * 1000L

        // Posted before recognition starts. The isFinishing check keeps it quiet once the screen
        // is already closing.
        handler.postDelayed({
            if (!isFinishing) {
                //50秒后未收到返回则返回到上一页面重新扫描！
                Toast.makeText(this, "识别超时，请重新扫描！", Toast.LENGTH_SHORT).show()
                finish()
            }
        }, delayMills)

        // The service receives filePath, the uncompressed photo.
        RecognizeServiceScan.recGeneralBasic(
            this, filePath, object : RecognizeServiceScan.ServiceListener {
                override fun onResult(result: String?) {
                    try {
                        LogUtils.e("scan result " + result + " -- image" + localFile.absolutePath)
                        val gson = Gson()
                        val itemType = object : TypeToken<SupScanBean>() {}.getType()
                        val mSupScanBean = gson.fromJson<SupScanBean>(
                            result,
                            itemType
                        )
                        // Gson returns null for a null or empty reply, so reading words_result
                        // then throws and control reaches the catch branch, as it does for
                        // malformed JSON.
                        if (mSupScanBean.words_result.isNullOrEmpty()) {
                            if (!isFinishing) {
                                //识别结果为空，则返回到上一页面重新扫描！
                                Toast.makeText(
                                    this@RecognizeActivityScanPS,
                                    "识别结果为空，请重新扫描！",
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        } else {
                            if (!isFinishing) {
                                // The 2000 ms pause keeps the animation visible. After it, the
                                // animation is hidden and the result screen opens with request
                                // code 1, the compressed image path, null and the recognized
                                // words.
                                handler.postDelayed({
                                    animationView.visibility = View.GONE
                                    ScanResultActivityScanPS.actionStart(
                                        this@RecognizeActivityScanPS,
                                        1,
                                        localFile.absolutePath,
                                        null,
                                        mSupScanBean.words_result
                                    )
                                }, 2000)
                            }
                        }
                    } catch (e: Exception) {
                        if (!isFinishing) {
                            //识别异常，则返回到上一页面重新扫描！
                            Toast.makeText(
                                this@RecognizeActivityScanPS,
                                "识别异常，请重新扫描！",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                }
            }
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_recognize_sup
    }

    /**
     * There is no view setup, and all work starts in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }
}
