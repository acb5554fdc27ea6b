/*
 * After the ad SDK reports a successful start, requests a splash ad using the welcome screen's
 * slot id and timeout, and passes the results to SplashAdLoader.
 */
package app.listeners

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.alritor.earthquake.WelcomeActivity

class AdSdkInitCallback(private val activity: WelcomeActivity) : TTAdSdk.Callback {
    override fun success() {
        // Posting to logoLayout runs the request on that view's UI thread.
        activity.logoLayout.post {
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                AdSlot.Builder().setCodeId(activity.adSlotId).build(), SplashAdLoader(activity), activity.splashTimeoutMs
            )
        }
    }

    override fun fail(code: Int, msg: String) {}
}
