/*
 * Confirm dialog for account deletion built on setCommonContent; any type other than 0 shows the
 * second-step text.
 */
package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.cytaria.scan.phone.R

/**
 * Account deletion confirm: type 0 is the first step, type 1 the second.
 */
class DeleteDialogPS(context: Context, private val type: Int) : Dialog(context, R.style.DialogTheme) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSurekListen(l: OnClickListen) {
        listen = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismisses before calling back, so the listener can open the next step's dialog. With no
        // listener set, the tap only closes.
        setCommonContent(null, if (type == 0) "确定注销账号吗？" else "注销后数据将无法恢复，确定继续吗？") {
            dismiss()
            listen?.onClickAgree()
        }
    }
}
