/*
 * Moves from the welcome screen to the main screen when the shown splash ad is closed; showing and
 * clicking the ad change nothing.
 */
package app.listeners

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.alritor.earthquake.WelcomeActivity

class SplashAdEventListener(private val activity: WelcomeActivity) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {}

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {}

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
        activity.jumpToMain()
    }
}
