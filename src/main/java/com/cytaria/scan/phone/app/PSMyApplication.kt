/*
 * Sets up the app process: it installs multidex, stores the application context, and only in the
 * process named PROCESSNAME starts Koin, MMKV, the channel setting, optional analytics, a
 * notification and activity tracking. Within onCreate, MMKV is initialized before initConfig
 * stores the channel, and lifecycle callbacks are registered last. From then on each resumed
 * activity goes to ActivityUtil.appendActivity and each destroyed one goes to finishActivity.
 */
package com.cytaria.scan.phone.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.cytaria.scan.phone.config.PSAppConfig
import com.cytaria.scan.phone.ext.FrontNotify
import com.cytaria.scan.phone.util.ActivityUtil
import com.cytaria.scan.phone.util.ChannelUtilSup
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.android.ext.koin.androidLogger
import org.koin.android.ext.koin.androidContext

class PSMyApplication: Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException;
         * it is set in every process, before the process check.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    val PROCESSNAME = "com.cytaria.scan.phone"
    private fun getProcessName(context: Context?): String? {
        var processName: String? = null
        try {
            // cmdline holds no newline, so readLine returns all of it; an empty file yields null,
            // which breaks the non-null String type and is caught, so the method returns null.
            val line: String = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            // cmdline is padded with NUL bytes, which are trimmed together with whitespace
            processName = line.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so secondary dex files are loaded before onCreate touches
        // classes in them.
        androidx.multidex.MultiDex.install(base)
    }

    private fun initConfig() {
        MmkvUtilSup.set("dst_chl", ChannelUtilSup.getChannel(this))
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        // A null name from a failed read never equals PROCESSNAME, so that process also skips all
        // setup below.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            return
        }

        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@PSMyApplication)
            modules(appModule)
        }
        MMKV.initialize(this)
        //初始化配置
        initConfig()
        // Analytics SDKs are set up only when PSAppConfig.isAgree() is true; otherwise this launch
        // skips them.
        if (PSAppConfig.isAgree()) {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtilSup.getChannel(this))
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtilSup.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
        }
        FrontNotify.showNotification(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityUtil.getInstance().appendActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtil.getInstance().finishActivity(activity)
    }
}
