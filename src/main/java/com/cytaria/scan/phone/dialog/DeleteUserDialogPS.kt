package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.scan.phone.R

/**
 * Confirm for revoking the agreement.
 */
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
        setContentView(R.layout.ps_dialog_common_sup)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_dialog_content).text = "撤销协议后将清除本地数据并退出应用，确定撤销吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_sure).text = "确定"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listen?.onClickSure()
        }
    }
}
