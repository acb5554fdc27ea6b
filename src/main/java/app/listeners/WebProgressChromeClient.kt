/*
 * Ties the web fragment's loading dialog to page progress. The dialog shows while a page loads and
 * the fragment is visible, and closes at 100, which also loads any pending pendingJb. Location
 * requests from pages are granted automatically.
 */
package app.listeners

import android.text.TextUtils
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alritor.earthquake.WebFragment

class WebProgressChromeClient(private val fragment: WebFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) {
            fragment.loadingDialog.dismiss()
            // A non-empty pendingJb is loaded on every page finish that sees it set.
            if (!TextUtils.isEmpty(fragment.pendingJb)) fragment.web.loadUrl(fragment.pendingJb)
        } else {
            // Show failures are swallowed, so a dialog that cannot show leaves loading unaffected.
            if (!fragment.hidden) fragment.run { if (!loadingDialog.isShowing) try {loadingDialog.show()} catch (e: Exception) {} }
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // Allows the requesting origin but does not retain the choice, so the same origin asks
        // again next time.
        callback?.invoke(origin, true, false)
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }
}
