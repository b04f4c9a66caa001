// Stand-in for the Baidu OCR UI's PermissionWarningDialog (not served): a plain alert asking the user to grant
// the permission in Settings; built in code, no resources.
package com.baidu.ocr.ui.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class PermissionWarningDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle("权限提示")
        setMessage("请在 设置-应用-权限 中开启相应权限，以正常使用该功能")
        setButton(DialogInterface.BUTTON_POSITIVE, "确定") { dialog, _ -> dialog.dismiss() }
    }
}
