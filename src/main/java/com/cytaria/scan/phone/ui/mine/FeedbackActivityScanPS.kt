/*
 * Feedback form: submit checks the text, shows a progress dialog and hands a SupFeedbackBean to
 * the view model. The dialog is closed when the job completes, whether it succeeds or not. Only
 * success is seen through the feedback LiveData, which shows a toast and finishes.
 */
package com.cytaria.scan.phone.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupFeedbackBean
import com.cytaria.scan.phone.ui.ProgressDialogFragmentScan
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.AppUtils
import com.cytaria.scan.phone.util.StatusBarUtilSup
import com.cytaria.scan.phone.vm.FeedbackViewModelSup
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivityScanPS : ZsBaseActivityPS() {

    private lateinit var viewModel: FeedbackViewModelSup
    /**
     * invokeOnCompletion may run on any thread; posting through this handler brings the dialog
     * work back to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_feedback_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_feedback_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_feedback_submit).setOnClickListener { submit() }
    }

    override fun initData() {
        viewModel = getViewModel(FeedbackViewModelSup::class, null, null)
        viewModel.feedback.observe(this, Observer<String> {
            // Uses the application context so the toast outlives the finish that follows.
            Toast.makeText(applicationContext, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show()
            finish()
        })
    }

    private fun submit() {
        val text = findViewById<EditText>(R.id.et_feedback_content).text.toString().trim()
        // Trimmed first, so text of only spaces counts as empty and nothing is sent.
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        val contact = findViewById<EditText>(R.id.et_feedback_contact).text.toString().trim()
        showProgressDialog(R.string.feedback_sending)
        val bean = SupFeedbackBean()
        // ANDROID_ID, or an empty string when the platform returns null.
        bean.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // A fixed source tag; the contact field may be empty.
        bean.appSource = "sjsmq"
        bean.appVersion = AppUtils.getAppVersionName()
        bean.content = text
        bean.contactInformation = contact
        // The completion handler runs on success, failure and cancellation alike, so the dialog
        // closes in each case.
        viewModel.getFeedback(bean).invokeOnCompletion {
            mainHandler.post {
                if (!isDestroyed) {
                    // Not dismissProgressDialog(): a quick answer can come before the dialog is "visible".
                    (supportFragmentManager.findFragmentByTag(ProgressDialogFragmentScan.TAG) as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops any dismiss still queued, so none runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
