/*
 * Hosts a WebView built in code inside the webLayout frame and loads urlStr into it. onViewCreated
 * creates and configures the WebView, registers JsBridge for page script and then calls loadUrl,
 * while onDestroyView detaches and destroys it. The hidden flag, kept current by onHiddenChanged,
 * decides whether loadUrl shows the loading dialog. JsBridge lets the page hand a URL to another
 * app through ACTION_VIEW. It also lets the page either push a value back into its own setJb
 * function or store it in pendingJb.
 */
package com.alritor.earthquake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.dialog.LoadingDialog
import app.listeners.ExternalLinkWebViewClient
import app.listeners.MapNavClickDispatcher
import app.listeners.WebProgressChromeClient
import cn.net.yosa.typhoon.base.BaseFragment
import org.json.JSONObject

class WebFragment : BaseFragment() {
    lateinit var webLayout: FrameLayout
    lateinit var web: WebView
    var urlStr: String = ""
    lateinit var loadingDialog: LoadingDialog
    /**
     * Starts true, so loadUrl shows no dialog until onHiddenChanged reports the fragment visible.
     */
    var hidden = true

    companion object {
        const val defaultFlag = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webLayout = view.findViewById(R.id.webLayout)
        loadingDialog = LoadingDialog(requireContext())
        loadingDialog.setCancelable(true)
        val ivRefresh = view.findViewById<ImageView>(R.id.iv_refresh)
        ivRefresh.setOnClickListener(MapNavClickDispatcher(this, 1))
        web = WebView(requireActivity())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        web.layoutParams = params
        webLayout.addView(web)
        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setDomStorageEnabled(true)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.loadsImagesAutomatically = true
        settings.setGeolocationEnabled(true)

        // getDir creates the private directory if needed; its path is where the WebView keeps
        // geolocation permissions.
        val dir = requireActivity().applicationContext.getDir("database", Context.MODE_PRIVATE).path
        settings.setGeolocationDatabasePath(dir)

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        web.addJavascriptInterface(JsBridge(), "")
        settings.userAgentString = settings.userAgentString + ""
        web.webViewClient = ExternalLinkWebViewClient() //用于响应WebView客户端（一般在显示WebView时响应）的方法
        web.webChromeClient =
            WebProgressChromeClient(this) //用于响应WebView客户端（一般在处理WebView消息时响应）的方法
        loadUrl()
    }

    fun loadUrl() {
        if (!hidden && !loadingDialog.isShowing()) loadingDialog.show()
        // urlStr is read now, but the load itself is posted to the UI thread, and if the fragment
        // has no activity nothing is loaded.
        val u = urlStr
        web.run {
            activity?.runOnUiThread({ loadUrl(u) })
        }
    }

    override fun onDestroyView() {
        // A new WebView is built in every onViewCreated, so each one is detached from its frame
        // and destroyed together with the view.
        webLayout.removeView(web)
        web.destroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
    }

    inner class JsBridge {
        @JavascriptInterface
        fun openUrl(url: String) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                val uri = Uri.parse(url)
                intent.data = uri
                // Failures such as no app handling the URI (ActivityNotFoundException) are caught
                // and only printed.
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JavascriptInterface
        fun setJb(jb: String) {
            // The one-argument form passes defaultFlag 0, so the value is stored rather than sent
            // to the page.
            setJb(jb, defaultFlag)
        }

        @JavascriptInterface
        fun setJb(jb: String, flag: Int) {
            // Bridge methods run off the UI thread, so evaluation is posted to it.
            // JSONObject.quote turns jb into a quoted, escaped script string, e.g. a"b becomes
            // "a\"b", and the script's try/catch keeps a missing or failing setJb from throwing in
            // the page.
            if (flag == 1) {
                web.run {
                    activity?.runOnUiThread({
                        val json =
                            "(function(){try{setJb(${JSONObject.quote(jb)});}catch(e){console.error(e.message);}})();"
                        web.evaluateJavascript(json, null)
                    })
                }
            } else {
                // Any flag other than 1 keeps only the latest value, replacing an earlier one.
                pendingJb = jb
            }
        }
    }

    var pendingJb = ""
}
