/*
 * Shared body for the app's confirm dialogs: each dialog calls setCommonContent from onCreate and
 * supplies only its texts and the sure action.
 */
package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.scan.phone.R

/** Fills the dialog with ps_dialog_common_sup at 80% of the screen width; a null title is hidden. */
fun Dialog.setCommonContent(title: String?, content: String, sure: String = "确定", cancel: String = "取消", onSure: () -> Unit) {
    setContentView(R.layout.ps_dialog_common_sup)
    // Must follow setContentView. On a 1080-pixel-wide screen the dialog is 864 pixels wide.
    window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    val titleView = findViewById<TextView>(R.id.tv_dialog_title)
    if (title == null) {
        titleView.visibility = View.GONE
    } else {
        titleView.text = title
    }
    findViewById<TextView>(R.id.tv_dialog_content).text = content
    findViewById<TextView>(R.id.tv_dialog_sure).text = sure
    findViewById<TextView>(R.id.tv_dialog_cancel).text = cancel
    findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
    // The sure button does not dismiss by itself; each caller decides, so a forced update dialog
    // can stay open.
    findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { onSure() }
}
