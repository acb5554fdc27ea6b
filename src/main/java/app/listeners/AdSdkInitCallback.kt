package app.listeners

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.alritor.earthquake.WelcomeActivity

class AdSdkInitCallback(private val activity: WelcomeActivity) : TTAdSdk.Callback {
    override fun success() {
        activity.logoLayout.post(androidx.core.widget.a_2(activity, 1))
    }

    override fun fail(code: Int, msg: String) {}
}
