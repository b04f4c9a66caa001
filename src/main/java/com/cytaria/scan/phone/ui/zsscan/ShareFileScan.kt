/*
 * Opens the system share sheet for one text file.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import java.io.File

object ShareFileScan {

    /** Shares the file through a chooser, as a FileProvider URI that the receiver may read. */
    fun openFileByApp(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The authority must match a FileProvider declared under that name, and the file must lie
        // in a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
