/*
 * Builds a signed GET request, sends it asynchronously and passes the decoded response body to a
 * ResultCallback. RequestSigner.sendSignedRequest splits the query string off the URL. It puts
 * those arguments, a timestamp and a random nonce into a key-sorted map and joins them. It then
 * hashes that string plus a sign key with MD5 and appends the uppercase hex digest as the sign
 * parameter. SignedCallback adapts OkHttp's Callback to ResultCallback and decodes the body with
 * its declared charset or UTF-8.
 */
package app.util

import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.TreeMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.readBomAsCharset

object ApiClient {
    val signer: RequestSigner = RequestSigner()

    /**
     * Called on an OkHttp thread: onSuccess gets the decoded body for any HTTP status, and
     * onFailure runs when the call fails with an IOException.
     */
    interface ResultCallback {
        fun onSuccess(result: String?)

        fun onFailure()
    }

    class RequestSigner {
        fun sendSignedRequest(urlStr: String, callback: ResultCallback) {
            var urlStr = urlStr
            // Set basic parameters
            val params: MutableMap<String?, Any?> = TreeMap<String?, Any?>()

            // Separate URL and Parameters
            if (urlStr.contains("?")) {
                // Only the part after the first ? counts as the query; for a?b?c, b is kept and c
                // is dropped.
                val httpStrs: Array<String?> =
                    urlStr.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                urlStr = httpStrs[0]!!
                val httpArgs: Array<String?> = httpStrs[1]!!.split("&".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                for (aHttpArg: String? in httpArgs) {
                    if (aHttpArg!!.contains("=")) {
                        val equalIndex: Int = aHttpArg.indexOf("=")
                        if (equalIndex != -1) {
                            val key: String = aHttpArg.substring(0, equalIndex)
                            val value: String = aHttpArg.substring(equalIndex + 1)
                            // Arguments with an empty key or value, and any k argument, are left
                            // out of both the signature and the URL; a repeated key keeps its last
                            // value.
                            if (key.isNotEmpty() && value.isNotEmpty() && key != "k") {
                                params[key] = value
                            }
                        }
                    }
                }
            }

            // Specify some needed parameters
            params["timestamp"] = System.currentTimeMillis() / 1000
            // These are put after the URL arguments, so they overwrite any argument with the same
            // name; the nonce lies in 0 until 1000000000.
            params["nonce_str"] = SecureRandom().nextInt(1000000000)

            // Join the parameters, already sorted by key
            val builder: StringBuilder = StringBuilder()
            var first: Boolean = true
            // TreeMap iterates by key, so b=2&a=1 yields a=1&b=2&nonce_str=N&timestamp=T.
            for (entry: MutableMap.MutableEntry<String?, Any?> in params.entries) {
                if (first) first = false
                else builder.append("&")
                builder.append(entry.key).append("=").append(entry.value)
            }

            // Add key at last; only the signature input gets it, not the URL
            val signSource: String = builder.toString() + "&key=YOUR_SIGN_KEY"

            // MD5
            var sign: String? = ""
            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
                messageDigest.digest(signSource.toByteArray(charset = Charsets.UTF_8))
                    .also {
                        val hexString: StringBuilder = StringBuilder()
                        for (b: Byte in it) {
                            // Masking maps each byte to 0..255, and the zero pad turns 0x0A into
                            // 0a, so every byte gives exactly two hex digits.
                            val hex: String = Integer.toHexString(b.toInt() and 0xFF)
                            if (hex.length < 2) {
                                hexString.append(0)
                            }
                            hexString.append(hex)
                        }
                        sign = hexString.toString()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the digest threw, sign is still empty and the URL carries an empty sign value.
            val finalSign: String = sign!!.uppercase(Locale.getDefault())
            val finalUrl: String = urlStr + "?" + builder + "&sign=" + finalSign
            val client: OkHttpClient = OkHttpClient()
            val request: Request = Request.Builder()
                .url(finalUrl)
                .addHeader("Referer", "YOUR_APP_ID")
                .get()
                .build()
            val call: Call = client.newCall(request)
            call.enqueue(SignedCallback(callback))
        }

        class SignedCallback(val callback: ResultCallback?) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback!!.onFailure()
            }

            /**
             * Decodes with the Content-Type charset, or UTF-8 if none is declared, and a leading
             * byte order mark takes precedence; use closes the source afterwards.
             */
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                callback!!.onSuccess(
                    response.body!!.source().use {
                        var charset: Charset = Charsets.UTF_8
                        val contentType: MediaType? = response.body!!.contentType()
                        if (contentType != null) {
                            charset = contentType.charset(charset) ?: Charsets.UTF_8
                        }
                        return@use (it.readString(it.readBomAsCharset(charset)))
                    }
                )
            }
        }
    }
}
