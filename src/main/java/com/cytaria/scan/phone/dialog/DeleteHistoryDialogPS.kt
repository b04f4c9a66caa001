/*
 * Confirm dialog for deleting the chosen history records. The sure button gets its own label,
 * while cancel keeps the default.
 */
package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.cytaria.scan.phone.R

class DeleteHistoryDialogPS(context: Context) : Dialog(context, R.style.DialogTheme) {

    interface OnSelectButtonListener {
        fun sure()
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(l: OnSelectButtonListener) {
        listener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes first, then calls sure(); without a listener the tap just closes.
        setCommonContent(null, "确定删除所选记录吗？", "删除") {
            dismiss()
            listener?.sure()
        }
    }
}
