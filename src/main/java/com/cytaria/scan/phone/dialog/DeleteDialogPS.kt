package com.cytaria.scan.phone.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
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
        setContentView(R.layout.ps_dialog_common_sup)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_dialog_content).text =
            if (type == 0) "确定注销账号吗？" else "注销后数据将无法恢复，确定继续吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_sure).text = "确定"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listen?.onClickAgree()
        }
    }
}
