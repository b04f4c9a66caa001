/*
 * Confirm dialog for withdrawing the agreement, with the default button labels; the sure tap
 * closes it and then calls onClickSure.
 */
package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.cytaria.scan.phone.R

class DeleteUserDialogPS(context: Context) : Dialog(context, R.style.DialogTheme) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(l: OnClickListen) {
        listen = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is read at tap time, so setSureListen may be called after show.
        setCommonContent(null, "撤销协议后将清除本地数据并退出应用，确定撤销吗？") {
            dismiss()
            listen?.onClickSure()
        }
    }
}
