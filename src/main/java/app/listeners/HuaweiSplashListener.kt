/*
 * Leaves the welcome screen for the main screen when the splash ad fails to load or is dismissed.
 */
package app.listeners

import com.huawei.hms.ads.splash.SplashView
import com.alritor.earthquake.WelcomeActivity

class HuaweiSplashListener(private val activity: WelcomeActivity) : SplashView.SplashAdLoadListener() {
    override fun onAdLoaded() {}

    override fun onAdFailedToLoad(errorCode: Int) {
        activity.jumpToMain()
    }

    override fun onAdDismissed() {
        activity.jumpToMain()
    }
}
