/*
 * Shows one of four agreement pages in a WebView, where the "url" extra is not an address but a
 * key naming which agreement to show. onCreate sets the layout, portrait orientation and status
 * bar, then initData reads the extras and initViewsAndEvents configures the WebView. With type 0
 * the agreement addresses are always refetched through getAgreementList, stored in MMKV under the
 * same keys, and then loadWebView loads the chosen one. With any other type a cached address is
 * loaded directly, and the fetch runs only when that key is empty. Each loaded page's title
 * replaces the header text.
 */
package com.cytaria.scan.phone.ui.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.api.SupRetrofitClientPS
import com.cytaria.scan.phone.util.MmkvUtilSup
import com.cytaria.scan.phone.util.StatusBarUtilSup

import com.gyf.immersionbar.ImmersionBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZsActivityPS : AppCompatActivity() {

    /**
     * Holds the agreement key from the intent, not a web address; it is matched against the same
     * MMKV keys that getAgreementList writes.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * 0 forces a fresh fetch of agreement addresses; any other value prefers the cached address.
     */
    private var mType = 0

    /**
     * Fetches the agreement list and caches each entry's protocolUrl under a key chosen by its
     * protocolType, e.g. type 2 goes to "user_agreement"; entries of other types are skipped.
     * loadWebView then runs whether the request succeeded, returned a non-200 code or threw, so
     * the page loads from whatever is cached at that point.
     */
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = SupRetrofitClientPS(1).service
                val result = service.getAgreementConfig()
                if (result.code == 200) {
                    result.data?.let {
                        for (data in it) {
                            // The safe calls skip null entries; a later entry with the same type
                            // overwrites the value stored by an earlier one.
                            if (data?.protocolType == 1) {
                                MmkvUtilSup.set("privacy_agreement",data.protocolUrl)
                            }
                            if (data?.protocolType == 2) {
                                MmkvUtilSup.set("user_agreement",data.protocolUrl)
                            }
                            if (data?.protocolType == 7) {
                                MmkvUtilSup.set("sdk_list_agreement",data.protocolUrl)
                            }
                            if (data?.protocolType == 8) {
                                MmkvUtilSup.set("detailed_list_agreement",data.protocolUrl)
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
            // Placed after the try/catch so a failed request still falls through to cached
            // addresses or the error page.
            loadWebView()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // Settings must be applied before the first loadUrl; caching is disabled so agreement
        // pages are loaded from the network each time.
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        findViewById<WebView>(R.id.webView).webChromeClient = webChomrClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = true
        webSettings.defaultFontSize = 12
        // Remote WebView debugging is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts under the name "android"; from API 17 on, only
            // methods annotated @JavascriptInterface are reachable from scripts.
            findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
        }
    }

    /**
     * A plain WebViewClient keeps link navigation inside this WebView instead of handing it to an
     * external browser.
     */
    val webClien: WebViewClient = object : WebViewClient() {
    }

    /**
     * Each time the page reports its document title, the header text is replaced, so the header
     * follows the loaded page.
     */
    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) { // 设置标题动态生成
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    private fun loadWebView() {
        if (mUrl!=null){
            when(mUrl){
                "user_agreement"->{
                    if (!MmkvUtilSup.getString("user_agreement").isNullOrEmpty()){
                        this.findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtilSup.getString("user_agreement"))
                    }else{
                        this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                    }
                }
                "detailed_list_agreement"->{
                    if (!MmkvUtilSup.getString("detailed_list_agreement").isNullOrEmpty()){
                        this.findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtilSup.getString("detailed_list_agreement"))
                    }else{
                        this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                    }
                }
                "privacy_agreement"->{
                    if (!MmkvUtilSup.getString("privacy_agreement").isNullOrEmpty()){
                        this.findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtilSup.getString("privacy_agreement"))
                    }else{
                        this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                    }
                }
                "sdk_list_agreement"->{
                    if (!MmkvUtilSup.getString("sdk_list_agreement").isNullOrEmpty()){
                        this.findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtilSup.getString("sdk_list_agreement"))
                    }else{
                        this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                    }
                }
                else->{
                    this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
        }else{
            this.findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
        }
    }

    private fun setLayoutId(): Int {
        return R.layout.ps_app_web_activity_sup
    }

    /**
     * Missing extras default to "" and 0, so mUrl is null only when the intent carried no extras;
     * an empty key ends in the else branch of loadWebView.
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString(WebHelperPS.ARG_URL, "")
        mInitTitle = extras.getString(WebHelperPS.ARG_TITLE, "")
        mType = extras.getInt(WebHelperPS.ARG_TYPE, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, since every later step looks views up by id.
        setContentView(setLayoutId())
        try {
            // Any exception from forcing portrait is ignored so that startup continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        initImmersionBar()
        initData()
    }

    /**
     * Dark status-bar icons on a white bar, matching the white header.
     */
    fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.init()
    }

    private fun initData() {
        // Without extras, mUrl stays null and mType stays 0, so the fetch runs and ends on the
        // error page.
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * initWebView runs before any loadUrl so the clients and settings apply to the first page.
     * With a nonzero type and a key outside the four known ones, nothing is loaded here.
     */
    fun initViewsAndEvents() {
        val mRlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtilSup.setPaddingSmart(this, mRlTop)
        StatusBarUtilSup.darkMode(this, true)
        initWebView()
        if (mType == 0){
            getAgreementList()
        }else{
            when (mUrl) {
                "user_agreement" -> {
                    if (!MmkvUtilSup.getString("user_agreement")
                            .isNullOrEmpty()
                    ) {
                        this.findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtilSup.getString("user_agreement"))
                    } else {
                        // The network fetch is made only when no cached address exists; its
                        // loadWebView then uses the freshly stored value or the error page.
                        getAgreementList()
                    }
                }
                "detailed_list_agreement" -> {
                    if (!MmkvUtilSup.getString("detailed_list_agreement")
                            .isNullOrEmpty()
                    ) {
                        this.findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtilSup.getString("detailed_list_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                "privacy_agreement" -> {
                    if (!MmkvUtilSup.getString("privacy_agreement")
                            .isNullOrEmpty()
                    ) {
                        this.findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtilSup.getString("privacy_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                "sdk_list_agreement" -> {
                    if (!MmkvUtilSup.getString("sdk_list_agreement")
                            .isNullOrEmpty()
                    ) {
                        this.findViewById<WebView>(R.id.webView)
                            ?.loadUrl(MmkvUtilSup.getString("sdk_list_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
            }
        }
        // The back arrow closes the screen, the same as the hardware back key.
        initLisenter()
    }

    /**
     * Clears and destroys the WebView after the activity's own teardown; any exception from the
     * lookup or destroy is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the screen instead of stepping back through the WebView's page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private var redirect_url: String? = null

    /**
     * onResume 刷新页面
     */
    override fun onResume() {
        super.onResume()
        // resumeTimers resumes JavaScript timers for every WebView in the process, while onResume
        // resumes only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // Reloads redirect_url whenever it is non-empty on resume; it starts as null.
        if (!TextUtils.isEmpty(redirect_url)) {
            redirect_url?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        }
    }
}
