/*
 * Keeps http and https links inside the WebView, hands every other scheme back to the caller
 * unloaded, and stops pages that have certificate errors.
 */
package app.listeners

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

class ExternalLinkWebViewClient : WebViewClient() {

    @RequiresApi(21)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning true stops the WebView from loading the URL; a null request becomes the text
        // "null", so it is treated like a non-web scheme.
        return (request?.url).toString().run {
            !this.startsWith("http://", false)
                    && !this.startsWith("https", false)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return url.run {
            this == null
                    || !this.startsWith("http://", false)
                    && !this.startsWith("https", false)
        }
    }

    /**
     * Cancelling stops the page load instead of continuing past the certificate error.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }
}
