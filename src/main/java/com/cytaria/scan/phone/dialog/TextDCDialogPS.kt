package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.scan.phone.R
import java.io.File
import java.io.IOException

/**
 * Export of a result as a TXT file: filesDir/"<historyId>-<app name>.txt", UTF-8.
 */
class TextDCDialogPS(context: Context, private val historyId: Int, private val text: String?) :
    Dialog(context, R.style.DialogTheme) {

    interface OnSelectButtonListener {
        fun sure(isSuccess: Boolean)
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(l: OnSelectButtonListener) {
        listener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ps_dialog_common_sup)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_dialog_content).text = "导出为TXT文件"
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_sure).text = "导出"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            val success = export()
            dismiss()
            listener?.sure(success)
        }
    }

    private fun export(): Boolean {
        val content = text ?: return false
        return try {
            val file = File(context.filesDir, "$historyId-${context.getString(R.string.app_name)}.txt")
            file.writeText(content, Charsets.UTF_8)
            true
        } catch (e: IOException) {
            false
        }
    }
}
