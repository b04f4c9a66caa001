/*
 * Confirm dialog that writes text to a file when the user taps export, then closes and reports
 * success or failure to the listener.
 */
package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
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
        setCommonContent(null, "导出为TXT文件", "导出") {
            val success = export()
            dismiss()
            listener?.sure(success)
        }
    }

    private fun export(): Boolean {
        // Null text writes no file and reports false.
        val content = text ?: return false
        return try {
            // Overwrites any earlier export with the same id; historyId 12 writes "12-" plus the
            // app name plus ".txt". Only IOException becomes false, and other exceptions
            // propagate.
            File(context.filesDir, "$historyId-${context.getString(R.string.app_name)}.txt").writeText(content)
            true
        } catch (e: IOException) {
            false
        }
    }
}
