/*
 * Progress dialog with optional text: callers create it with newInstance, call show with a string
 * id, and find it again later by TAG.
 */
package com.cytaria.scan.phone.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cytaria.scan.phone.R

class ProgressDialogFragmentScan : DialogFragment() {

    companion object {
        const val TAG = "ProgressDialogFragmentScan"

        fun newInstance() = ProgressDialogFragmentScan()
    }

    /**
     * Kept only in memory: a copy the system recreates starts at 0 and keeps the layout's own
     * text.
     */
    private var textRes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ps_fragment_progress_dialog_scan, container, false)
        if (textRes != 0) {
            view.findViewById<TextView>(R.id.tv_progress_text).setText(textRes)
        }
        return view
    }

    fun show(fm: FragmentManager, @StringRes text: Int, cancelable: Boolean) {
        // Set before show because onCreateView, which reads them, runs later when the transaction
        // executes.
        textRes = text
        setCancelable(cancelable)
        show(fm, TAG)
    }
}
