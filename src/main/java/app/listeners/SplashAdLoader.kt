/*
 * Handles the splash ad's load and render results. A rendered ad view is placed in ggLayout and
 * gets a close listener, and every failure path goes straight to the main screen.
 */
package app.listeners

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.alritor.earthquake.WelcomeActivity

class SplashAdLoader(private val activity: WelcomeActivity) : TTAdNative.CSJSplashAdListener {
    /**
     * Nothing happens on load; the view is placed only once rendering succeeds.
     */
    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {}

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        activity.jumpToMain()
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
        val splashView = csjSplashAd.splashView
        // A missing view or a finishing activity falls through to jumpToMain below, so the welcome
        // screen never waits without an ad.
        if (splashView != null) {
            if (!activity.isFinishing) {
                activity.ggLayout.removeAllViews()
                activity.ggLayout.addView(splashView)
                // Closing the ad later triggers the move to the main screen.
                csjSplashAd.setSplashAdListener(SplashAdEventListener(activity))
                return
            }
        }
        activity.jumpToMain()
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
        activity.jumpToMain()
    }
}
