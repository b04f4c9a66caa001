/*
 * Update dialog built on setCommonContent: the sure button opens downloadUrl in whatever app
 * handles ACTION_VIEW. Any mustUpdate other than "1", null included, is an optional update that
 * closes after the tap.
 */
package com.cytaria.scan.phone.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cytaria.scan.phone.R

/**
 * New version notice. mustUpdate "1" is a forced update: there is no way to close the dialog.
 */
class NewVersionDialogPS(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: String?
) : Dialog(activity, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forced = mustUpdate == "1"
        // A null versionId leaves the title ending in "V", and a null body shows empty text.
        setCommonContent("发现新版本 V" + (versionId ?: ""), versionBody ?: "", "立即更新", "以后再说") {
            openDownload()
            if (!forced) {
                dismiss()
            }
        }
        // Hides cancel and blocks back and outside taps. The sure action never dismisses here, so
        // the dialog is still there after returning from the download.
        if (forced) {
            findViewById<TextView>(R.id.tv_dialog_cancel).visibility = View.GONE
            setCancelable(false)
        }
    }

    private fun openDownload() {
        // A null URL opens nothing.
        downloadUrl?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }
}
