/*
 * The settings screen behind the "mine" section: a push toggle, an update check, links to
 * agreement and info pages, and two account actions. The update check launches a main-thread
 * coroutine that asks the server for a config entry, parses its JSON value and then shows either a
 * version dialog or a toast. Deleting the account needs two confirmation dialogs, and revoking the
 * agreement needs one; each path ends by posting the same reset-and-exit task to mExitHandler
 * after three seconds. The dialogs are built lazily and reused, and onDestroy cancels whatever
 * update check is still held in updateCheckJob.
 */
package com.cytaria.scan.phone.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.gson.Gson
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.api.SupRetrofitClientPS
import com.cytaria.scan.phone.bean.SupUpdateInfoBean
import com.cytaria.scan.phone.bean.SupUpdateRequest
import com.cytaria.scan.phone.config.PSAC
import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.dialog.DeleteDialogPS
import com.cytaria.scan.phone.dialog.DeleteUserDialogPS
import com.cytaria.scan.phone.dialog.NewVersionDialogPS
import com.cytaria.scan.phone.ext.click
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.ui.web.WebHelperPS
import com.cytaria.scan.phone.util.ActivityUtil
import com.cytaria.scan.phone.util.AppSizeUtilsSup
import com.cytaria.scan.phone.util.AppUtils
import com.cytaria.scan.phone.util.ChannelUtilSup
import com.cytaria.scan.phone.util.DeviceUtils
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.cytaria.scan.phone.util.RxUtilsSup
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import com.cytaria.scan.phone.util.StatusBarUtilSup
import com.cytaria.scan.phone.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.ps_activity_protect_sup.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class ProtectActivityScanPS : ZsBaseActivityPS() {

    private var notificationEnabled = false
    private var manufacturer: String? = null
    val REQUEST_NOTIFA = 1
    val REQUEST_BACKRUN = 2
    val REQUEST_CODE_SET_WALLPAPER = 3
    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    private val mHandler = Handler(Looper.getMainLooper())
    var q:Boolean = false


    override fun setLayoutId(): Int {
        return R.layout.ps_activity_protect_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DeviceUtils.getManufacturer()
        StatusBarUtilSup.setPaddingSmart(this, rl_pro_top)
        // The label is the version name with a "V " prefix, so version name 1.2.0 shows as "V
        // 1.2.0".
        tv_version.text = "V " + AppUtils.getAppVersionName()

        // The icon's selected state starts from the stored push flag, and each tap flips it and
        // writes the new value straight back, so the view and the stored flag stay equal.
        iv_check.isSelected = PSAC.getInstance().getPush()
        iv_check.click {
            iv_check.isSelected = !iv_check.isSelected
            PSAC.getInstance().setPush(iv_check.isSelected)
        }

        //检测更新
        RxUtilsSup.doubleClick(rl_update1, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityScanPS, "jcgx")// 检查更新
                // The source and config key are fixed, so only the channel differs between builds;
                // the server's answer for that key is expected to carry a JSON string in
                // configValue.
                val supUpdateRequest = SupUpdateRequest()
                supUpdateRequest.appSource = "sjsmq"
                supUpdateRequest.channelName = ChannelUtilSup.getChannel(this@ProtectActivityScanPS)
                supUpdateRequest.configKey = "version_message_info"
                // Runs on the main dispatcher, so the toast and dialog calls here touch the UI
                // from the main thread. The job is kept in updateCheckJob.
                updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val requestSupServerApi = SupRetrofitClientPS(1).getService()
                        val response = requestSupServerApi.getUpdate(supUpdateRequest)
                        // A non-200 code, null data or an empty configValue end in the "already
                        // latest" toast; a thrown exception is told as a failed check.
                        if (response.code == 200 && response.data != null
                                && !response.data.configValue.isNullOrEmpty()) {
                            val supUpdateBean = response.data
                            // configValue is itself JSON; if it is malformed, Gson throws, and the
                            // catch below shows the failure toast instead of the "already latest"
                            // one.
                            val supUpdateInfoBean =
                                    Gson().fromJson<SupUpdateInfoBean>(supUpdateBean.configValue,
                                            SupUpdateInfoBean::class.java)
                            // Any status other than 1 counts as no update, even when the config
                            // holds a newer version.
                            if (supUpdateBean.status == 1) {
                                // 解析失败时不提示
                                if (supUpdateInfoBean != null && supUpdateInfoBean.versionId != null) {
                                    // The dialog opens only when isUpdata reports that versionId
                                    // is newer than the installed version name. A null
                                    // versionBody, downloadUrl or mustUpdate throws at the !!
                                    // below and lands in the catch, showing the failure toast.
                                    if (AppSizeUtilsSup.isUpdata(AppUtils.getAppVersionName(), supUpdateInfoBean.versionId!!)) {
                                        // A new dialog is built for each positive check and kept
                                        // in the field, replacing the one from an earlier check.
                                        mVersionDialogPS = NewVersionDialogPS(this@ProtectActivityScanPS,
                                                supUpdateInfoBean.versionId!!,
                                                supUpdateInfoBean.versionBody!!,
                                                supUpdateInfoBean.downloadUrl!!,
                                                supUpdateInfoBean.mustUpdate!!
                                        )
                                        mVersionDialogPS!!.show()
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        // A check cancelled by leaving the screen (onDestroy) says nothing.
                        if (isActive) ToastUtils.showShort("检查更新失败，请稍后重试")
                    }
                }
            }
        })
        //用户协议
        RxUtilsSup.doubleClick(rl_invite1, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityScanPS, "xhys")// 协议隐私
                WebHelperPS.showWeb(this@ProtectActivityScanPS, "user_agreement", "用户协议", 0)
            }
        })
        //关于我们
        RxUtilsSup.doubleClick(rl_gywm, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityScanPS, "gywm")
                startActivity(Intent(this@ProtectActivityScanPS, AboutUsActivityScanPS::class.java))
            }
        })
        //意见反馈
        RxUtilsSup.doubleClick(rl_yjfk, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityScanPS, "yjfk")
                startActivity(Intent(this@ProtectActivityScanPS, FeedbackActivityScanPS::class.java))
            }
        })
        //隐私协议
        RxUtilsSup.doubleClick(rl_ys, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityScanPS, "ysxy")// 隐私协议
                WebHelperPS.showWeb(this@ProtectActivityScanPS, "privacy_agreement", "隐私政策", 0)
            }
        })

        //注销账号
        RxUtilsSup.doubleClick(rl_delete, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                // The first confirmation (mode 0) is created once and reused; its listener is set
                // again on every click, which replaces the previous one.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialogPS(this@ProtectActivityScanPS, 0)
                }
                unRegistAccountDialog!!.setSurekListen(object : DeleteDialogPS.OnClickListen {
                    override fun onClickAgree() {
                        // Agreeing to the first dialog only opens the second one; no reset happens
                        // until the second dialog is agreed to.
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })
        //撤销协议
        RxUtilsSup.doubleClick(rl_delete_user, object : RxUtilsSup.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    // Built once and reused like the deletion dialogs.
                    deleteUserDialog = DeleteUserDialogPS(this@ProtectActivityScanPS)
                }
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogPS.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(this@ProtectActivityScanPS, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // Tapping sure more than once posts the task more than once. The first run
                        // clears the handler, so if taps land at 0 s and 1 s, the run at 3 s drops
                        // the one due at 4 s.
                        mExitHandler.postDelayed(mResetAndExitTask, 3000)

                    }
                })
                deleteUserDialog!!.show()
            }
        })
    }

    override fun initData() {
        // The back icon only closes this screen and leaves all settings as they are.
        iv_pro_back.setOnClickListener {
            finish()
        }
    }


    /**
     * Holds the most recent update-check coroutine so that onDestroy can cancel it; each click
     * replaces the reference.
     */
    private var updateCheckJob: Job? = null
    private var mVersionDialogPS: NewVersionDialogPS? = null
    private var unRegistAccountDialog: DeleteDialogPS? = null
    private var unRegistAccountDialogTwo: DeleteDialogPS? = null
    var deleteUserDialog: DeleteUserDialogPS? = null
    /**
     * Runs on the main looper, so the reset task below executes on the UI thread, where finishing
     * activities is allowed.
     */
    private var mExitHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This is the shared end of both account deletion and agreement revocation. It resets the
     * stored permission value to 0, the agreement flag and the push flag, and clears the scan
     * history; only after that does it finish every activity, so stored state is already reset
     * when the app closes.
     */
    private val mResetAndExitTask: Runnable = object : Runnable {
        override fun run() {
            // Removes any other copies of this task still queued from repeated confirmations, so
            // the reset and the finishing run once.
            mExitHandler.removeCallbacksAndMessages(null)
            MmkvUtilSup.setLong("permission", 0)
            PSAppConfig.saveAgreement(false)
            PSAC.getInstance().setPush(false)
            ScanResultUtilsSup.clearHistory()
            ActivityUtil.getInstance().finishAllActivity()
        }

    }
    /**
     * 注销2次确认框
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            // The second, final confirmation uses mode 1 of the same dialog class and is likewise
            // created once and reused.
            unRegistAccountDialogTwo = DeleteDialogPS(this,1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogPS.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectActivityScanPS, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Uses the same three-second delay and the same task as agreement revocation, so
                // both paths clear identical state.
                mExitHandler.postDelayed(mResetAndExitTask, 3000)

            }

        })
        unRegistAccountDialogTwo!!.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling makes the pending request throw inside the coroutine's try. The catch then
        // sees isActive as false, so the destroyed screen gets neither a toast nor a version
        // dialog.
        updateCheckJob?.cancel()
    }


}
