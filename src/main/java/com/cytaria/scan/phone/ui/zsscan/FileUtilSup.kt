/*
 * File helpers for the scan flow: a fixed picture path that each new shot replaces, and recursive
 * deletion.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.content.Context

import java.io.File

object FileUtilSup {

    /** Where the OCR camera writes its picture. */
    fun getSaveFile(context: Context): File {
        return File(context.filesDir, "pic.jpg")
    }

    /** Deletes a file, or a folder with everything in it; false when nothing exists at path. */
    fun DeleteFolder(path: String): Boolean {
        val file = File(path)
        // deleteRecursively keeps going after a failure, but then returns false.
        return file.exists() && file.deleteRecursively()
    }
}
