/*
 * Shows the text produced by a text-recognition or QR scan, saves it as a new history entry, and
 * offers copy, export, share and correction of that text. The caller goes through actionStart,
 * which parks the image path, text and type in companion fields that initData then reads. Because
 * these fields live in the companion object, every instance shares them. initData saves the entry
 * under a persisted counter. The correction screen's reply comes back through onActivityResult,
 * which rewrites the text, the on-screen view and the stored entry, and sharing works only after
 * an export in this screen has reported success.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.bean.SupScanBean
import com.cytaria.scan.phone.dialog.TextDCDialogPS
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.DateUtilSup
import com.cytaria.scan.phone.util.LogUtils
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.cytaria.scan.phone.util.RxUtilsSup
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import com.cytaria.scan.phone.util.StatusBarUtilSup
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Calendar

import com.tbruyelle.rxpermissions2.RxPermissions

class ScanResultActivityScanPS : ZsBaseActivityPS() {

    companion object {
        private var mImageUrl: String? = null
        private var mResult: String? = null
        private var mType: Int = 0
        /**
         * Type 1 joins the recognized lines, each followed by a newline, so words "a" and "b"
         * become "a\nb\n"; it also finishes the calling activity. Type 2 takes result as is and
         * leaves the caller open. Any other type stores mType and mImageUrl but launches nothing.
         */
        fun actionStart(activity: Activity, type: Int, imageUrl: String? = null, result: String? = null, list: List<SupScanBean.WordsResultBean>? = null) {
            mType = type
            mImageUrl = imageUrl
            val intent = Intent(activity, ScanResultActivityScanPS::class.java)
            intent.putExtra("type", mType)
            when (type) {
                //通用文字识别
                1 -> {
                    // On this path result is not read: the text comes only from list, and only
                    // when list has items.
                    if(!list.isNullOrEmpty()){
                        var tempStr = ""
                        list.forEach {
                            tempStr += it.words + "\n"
                        }
                        mResult = tempStr
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
                //二维码识别
                2 -> {
                    mResult = result
                    activity.startActivity(intent)
                }
            }
        }
    }

    private var supHistoryBean: SupHistoryBean? = null
    /**
     * Id of the entry created in initData; it also names the exported file that the share button
     * opens.
     */
    private var historyId = 0
    /**
     * Set from the export dialog's outcome, so a later failed export turns sharing off again.
     */
    private var isDC = false
    private val REQUEST_CODE_CHANGE_RESULT = 200
    override fun initData() {
        findViewById<TextView>(R.id.tv_scan_content).text = mResult
        when (mType) {
            1 -> findViewById<TextView>(R.id.tv_jd).visibility = View.VISIBLE
            2 -> findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
        }
        // Reads the persisted counter and writes back the next value before saving, so each
        // opening takes a new id: a stored 4 gives this entry id 5. The counter advances even when
        // mType is neither 1 nor 2 and no entry is saved.
        historyId = MmkvUtilSup.getInt("history_id") + 1
        MmkvUtilSup.set("history_id", historyId)
        // Both branches build and insert the same entry; the type only decides whether tv_jd is
        // shown above.
        when (mType) {
            1 ->{
                supHistoryBean = SupHistoryBean().apply {
                    id = historyId
                    imageUrl = mImageUrl
                    isSelected = false
                    result = mResult
                    time = DateUtilSup.dateToStr(Calendar.getInstance().time, "yyyy/MM/dd HH:mm")
                }
                ScanResultUtilsSup.insertHistory(supHistoryBean!!)
            }
            2 ->{
                supHistoryBean = SupHistoryBean().apply {
                    id = historyId
                    imageUrl = mImageUrl
                    isSelected = false
                    result = mResult
                    time = DateUtilSup.dateToStr(Calendar.getInstance().time, "yyyy/MM/dd HH:mm")
                }
                ScanResultUtilsSup.insertHistory(supHistoryBean!!)
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById(R.id.rl_scan_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The title comes from the intent extra, not mType; a missing extra counts as 1, and any
        // value other than 1 shows the QR title.
        val type = intent.getIntExtra("type", 1)
        if(type == 1){
            findViewById<TextView>(R.id.title_re).text = "文字识别"
        }else{
            findViewById<TextView>(R.id.title_re).text = "二维码扫描"
        }
        RxUtilsSup.doubleClick(findViewById<LinearLayout>(R.id.ll_scan_1),object :RxUtilsSup.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivityScanPS, "yjsmw_copy")
                //获取剪贴板管理器：
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", mResult)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                Toast.makeText(application,"复制成功",Toast.LENGTH_SHORT).show()
            }

        })
        RxUtilsSup.doubleClick(findViewById<LinearLayout>(R.id.ll_scan_2),object :RxUtilsSup.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivityScanPS, "yjsmw_dc")
               checkAndRequestPermission()
            }

        })
        RxUtilsSup.doubleClick(findViewById<TextView>(R.id.tv_jd),object :RxUtilsSup.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivityScanPS, "yjsmw_jd")
               // Passes the saved entry and request code 200, so the edited text returns through
               // onActivityResult.
               CheckResultActivityScanPS.actionStart(this@ScanResultActivityScanPS,REQUEST_CODE_CHANGE_RESULT,supHistoryBean)
            }

        })
        RxUtilsSup.doubleClick(findViewById<ImageView>(R.id.iv_share),object :RxUtilsSup.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ScanResultActivityScanPS, "yjsmw_share")
                if (isDC) {
                    // Built as historyId, a dash, the app name and ".txt" inside the app's private
                    // files directory; historyId is the same value handed to the export dialog.
                    val resultFile = File(this@ScanResultActivityScanPS.filesDir,historyId.toString() + "-" + resources.getString(R.string.app_name) + ".txt")
                    ShareFileScan.openFileByApp(this@ScanResultActivityScanPS, resultFile)
                } else {
                    Toast.makeText(application,"请先导出指定格式，再分享!",Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_scan_result_sup
    }

    /**
     * requestEachCombined emits one combined result for both storage permissions, granted only
     * when both are granted. A grant opens the export dialog with the entry id and current text;
     * otherwise a warning dialog is shown. The subscription returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        //检查权限
        RxPermissions(this).requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            .subscribe{ permission ->
                if (permission.granted) {
                    val textDCDialog = TextDCDialogPS(this@ScanResultActivityScanPS, historyId, mResult)
                    textDCDialog.setOnSelectButtonListener(object : TextDCDialogPS.OnSelectButtonListener {
                        override fun sure(isSuccess: Boolean) {
                            isDC = isSuccess
                            if (isSuccess) {
                                Toast.makeText(application,"导出成功!",Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    textDCDialog.show()
                } else {
                    PermissionWarningDialog(this).show()
                }
            }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must hold; a cancelled reply or one without data leaves the text and
        // history untouched.
        if (requestCode == REQUEST_CODE_CHANGE_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            // Writing to the companion field means later copy and export use the edited text.
            mResult = data.getStringExtra("changeResult")
            LogUtils.e("edit result $mResult")
            // The view is refreshed from the entry, and the same entry is then written back,
            // keeping stored history in step with what is shown.
            supHistoryBean?.result = mResult
            findViewById<TextView>(R.id.tv_scan_content).text = supHistoryBean?.result
            //更新数据库
            ScanResultUtilsSup.updateHistory(supHistoryBean!!)
        }
    }
}
