/*
 * Holds the home tiles and sends each one to a screen: text scan, QR scan, deep clear, text
 * history and settings. Every click goes through RxUtilsSup.doubleClick and logs a MobclickAgent
 * event. For a text scan, toAiScan checks the network and gets an OCR token if needed. toCamera
 * then opens CameraActivity, and onActivityResult starts RecognizeActivityScanPS. For a QR scan,
 * the camera permission is requested, ScanActivity runs, and its result string goes to
 * ScanResultActivityScanPS. initData asks the view model for update info; startObserve parses the
 * reply and shows NewVersionDialogPS when a newer version exists.
 */
package com.cytaria.scan.phone.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.google.gson.Gson
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupUpdateBean
import com.cytaria.scan.phone.bean.SupUpdateInfoBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.config.PSAC
import com.cytaria.scan.phone.dialog.NewVersionDialogPS
import com.cytaria.scan.phone.ui.base.ZsBaseVMFragmentPS
import com.cytaria.scan.phone.ui.camera.ScanActivity
import com.cytaria.scan.phone.ui.mine.ProtectActivityScanPS
import com.cytaria.scan.phone.ui.zsscan.FileUtilSup
import com.cytaria.scan.phone.ui.zsscan.OcrUtilSup
import com.cytaria.scan.phone.ui.zsscan.RecognizeActivityScanPS
import com.cytaria.scan.phone.ui.zsscan.ScanResultActivityScanPS
import com.cytaria.scan.phone.ui.zsscan.TxtHistoryActivityScanPS
import com.cytaria.scan.phone.util.AppSizeUtilsSup
import com.cytaria.scan.phone.util.AppUtils
import com.cytaria.scan.phone.util.ArithUtilSup
import com.cytaria.scan.phone.util.ChannelUtilSup
import com.cytaria.scan.phone.util.LogUtils
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.cytaria.scan.phone.util.isInternetAvailable
import com.cytaria.scan.phone.util.RxUtilsSup
import com.cytaria.scan.phone.util.StatusBarUtilSup
import com.cytaria.scan.phone.vm.MainViewModelSup
import com.umeng.analytics.MobclickAgent

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeFragmentScanPS: ZsBaseVMFragmentPS<MainViewModelSup>() {

    /**
     * Set by startObserve and replaced each time a reply shows a newer version.
     */
    var mVersionDialogPS : NewVersionDialogPS?= null

    override fun setLayoutResId(): Int {
        return R.layout.ps_fragment_home_sup
    }
    /**
     * Replaced in initView before any deep-clear screen can read it through PSAC.
     */
    var deepSize=1.0
    override fun initVM(): MainViewModelSup {
        return getViewModel(MainViewModelSup::class, null, null)
    }

    override fun initView() {
        StatusBarUtilSup.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.ll_home_top))
        // Math.random() is in [0,1), so the input is in [1,3): a draw of 0.37 gives 1.74 before
        // ArithUtilSup.round with scale 1. The result is stored in PSAC, and
        // DeepClearActivityScanPS shows it in GB.
        deepSize=ArithUtilSup.round((Math.random() * 2) + 1,1)
        PSAC.getInstance().setDeepSize(deepSize)
        // Tiles ll_home1 and ll_home3 both lead to toAiScan; only their analytics event names
        // differ.
        RxUtilsSup.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home1), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"zysmds_text")
                toAiScan()
            }
        })
        RxUtilsSup.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home3), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"zysmds_document")
                toAiScan()
            }
        })

        // The QR tile goes through the camera permission check instead of opening the scanner
        // directly.
        RxUtilsSup.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home2), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"zysmds_qrcode")
                checkAndRequestPermission()
            }
        })

        RxUtilsSup.doubleClick(requireView().findViewById<LinearLayout>(R.id.tv_clear), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"zysmds_clear")
                // Anko's internalStartActivity with an empty array starts the activity with no
                // extras; the same call is used for history and settings below.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(),DeepClearActivityScanPS::class.java, arrayOf())
            }
        })

        RxUtilsSup.doubleClick(requireView().findViewById<LinearLayout>(R.id.tv_my_word), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"yjsmw_history")
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(),TxtHistoryActivityScanPS::class.java, arrayOf())
            }
        })

        RxUtilsSup.doubleClick(requireView().findViewById<ImageView>(R.id.iv_setting), object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"yjsmw_setting")
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(),ProtectActivityScanPS::class.java, arrayOf())
            }
        })

    }
    override fun initData() {
        // configKey selects which remote config to fetch; the reply arrives on mViewModel.data and
        // is handled in startObserve.
        val request = SupUpdateRequest()
        request.appSource = "sjsmq"
        request.channelName = ChannelUtilSup.getChannel(requireContext())
        request.configKey = "version_message_info"
        mViewModel.getMainUpdate(request)
    }
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // requestEach emits one Permission per requested permission, so with only CAMERA the
        // subscriber runs once per request. A denial shows PermissionWarningDialog and does not
        // open ScanActivity.
        RxPermissions(this).requestEach(Manifest.permission.CAMERA)
            .subscribe({ permission: Permission
                ->
                if (permission.granted) {
                    // 用户已经同意该权限
                    startActivityForResult(Intent(requireContext(), ScanActivity:: class.java),REQUEST_CODE_SCAN)
                } else {
                    PermissionWarningDialog(activity!!).show()
                }
            })
    }
    /**
     * These codes tell the two startActivityForResult sources apart in onActivityResult: 100 for
     * the OCR camera and 101 for the QR scanner.
     */
    val REQUEST_CODE_GENERAL_BASIC=100
    val REQUEST_CODE_SCAN=101

    /**
     * 扫描获取文字
     */
    private fun toAiScan() {
        // Without a connection, the method returns before any token setup or camera launch.
        if (!isInternetAvailable()) {
            Toast.makeText(activity, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
            return
        }
        // With no stored hasGotToken flag, the OCR is set up first, and the camera opens only when
        // the listener reports true; a false result leaves the user on the home screen.
        if (!MmkvUtilSup.getBoolean("hasGotToken")) {
            OcrUtilSup.initOcr(requireActivity(), object : OcrUtilSup.InitListener {
                override fun onResult(b: Boolean?) {
                    if (b!!) {
                        toCamera()
                    }
                }
            })
        } else {
            toCamera()
        }
    }
    private fun toCamera() {
        val intent = Intent(requireContext(), CameraActivity:: class.java)
        // The file from FileUtilSup.getSaveFile is passed as outputFilePath, where CameraActivity
        // saves the photo.
        val file = FileUtilSup.getSaveFile(requireContext())
        intent.putExtra("outputFilePath", file.absolutePath)
        intent.putExtra("contentType", "general")
        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC)
    }
    override fun startObserve() {
        mViewModel.data.observe(this, object : Observer<SupUpdateBean> {
            override fun onChanged(t: SupUpdateBean) {
                // configValue is a JSON string inside the reply. The dialog appears only when
                // status is 1, parsing gives a bean with a versionId, and AppSizeUtilsSup.isUpdata
                // returns true for the installed version name against that versionId.
                var supUpdateInfoBean=Gson().fromJson(t.configValue, SupUpdateInfoBean::class.java)
                if (t.status ==1&&supUpdateInfoBean!=null&&supUpdateInfoBean.versionId!=null){
                    if (AppSizeUtilsSup.isUpdata(AppUtils.getAppVersionName(),supUpdateInfoBean.versionId!!)){
                        mVersionDialogPS = NewVersionDialogPS(requireActivity(),supUpdateInfoBean.versionId,supUpdateInfoBean.versionBody,supUpdateInfoBean.downloadUrl,supUpdateInfoBean.mustUpdate)
                        mVersionDialogPS?.show()
                    }
                }
            }
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a photo, the network is checked again; RecognizeActivityScanPS is then started
        // with no extras, and a cancelled capture does nothing.
        if (requestCode==REQUEST_CODE_GENERAL_BASIC){
            if (resultCode== Activity.RESULT_OK) {
                if (!isInternetAvailable()) {
                    Toast.makeText(context, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
                    return
                }
                startActivity(Intent(requireContext(), RecognizeActivityScanPS:: class.java))
            }
        }
        // A cancelled scan or a null data intent is ignored; otherwise the "result" string is
        // passed to actionStart with 2 and null.
        if (requestCode==REQUEST_CODE_SCAN){
            if (resultCode==Activity.RESULT_OK&&data!=null){
                var result = data.getStringExtra("result")
                LogUtils.e("scan result $result")
                ScanResultActivityScanPS.actionStart(activity!!, 2, null, result)
            }
        }
    }
}
