/*
 * Base activity that sets the app theme, locks portrait, styles the status bar, then leaves setup
 * to subclasses through a layout id, view setup and data setup. It also owns one progress dialog
 * fragment that showProgressDialog creates on first use and dismissProgressDialog later closes.
 */
package com.cytaria.scan.phone.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.ext.getAppTheme
import com.cytaria.scan.phone.ui.ProgressDialogFragmentScan

/**
 * description ： baseActivity
 */
abstract class ZsBaseActivityPS : AppCompatActivity() {

    lateinit var progressDialogFragment: ProgressDialogFragmentScan

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the content view is inflated with it.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Any exception from forcing portrait is swallowed so startup continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    /**
     * 初始化沉浸使栏
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
    }

    /**
     * 设置布局
     */
    abstract fun setLayoutId(): Int


    /**
     * 初始化View
     */
    abstract fun initView(savedInstanceState: Bundle?)


    /**
     * 初始化Data
     */
    abstract fun initData()

    /**
     * Views are set up before data, so initData can rely on them.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    fun dismissProgressDialog() {
        // Checking isInitialized avoids an exception when dismiss comes before any show.
        if (::progressDialogFragment.isInitialized && progressDialogFragment.isVisible) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }

    fun showProgressDialog(@StringRes text: Int) {
        if (!::progressDialogFragment.isInitialized) {
            progressDialogFragment = ProgressDialogFragmentScan.newInstance()
        }

        // The isAdded check keeps repeated calls from adding the reused fragment twice.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(supportFragmentManager, text, false)
        }
    }
}
