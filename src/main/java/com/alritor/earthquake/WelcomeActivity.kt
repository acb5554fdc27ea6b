/*
 * Launch screen that gates on the isFirst flag in the CONFIG preferences. On first run
 * ChoiceDialog asks for consent. Confirm records it with MobSDK and the AMap privacy API, clears
 * the flag and moves on, while cancel ends the process. On later runs a splash ad is started
 * instead: a HwAds SplashView with a timeout message when the channel and manufacturer tests pass,
 * or TTAdSdk otherwise. jumpToMain, guarded by jumped, starts MainActivity at most once per
 * instance and finishes this screen.
 */
package com.alritor.earthquake

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.dialog.ChoiceDialog
import app.listeners.AdSdkInitCallback
import app.listeners.HuaweiSplashListener
import app.listeners.WelcomeHandlerCallback
import com.amap.api.maps.MapsInitializer
import com.baidu.mobstat.StatService
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.splash.SplashView
import com.mob.MobSDK
import java.util.Locale
import kotlin.system.exitProcess

class WelcomeActivity : FragmentActivity() {

    val adSlotId: String = ""
    /**
     * Delay in milliseconds before the timeout message reaches WelcomeHandlerCallback, here 5
     * seconds.
     */
    val splashTimeoutMs: Int = 5000
    private val handler: Handler =
        Handler(WelcomeHandlerCallback(this))
    var jumped: Boolean = false
    /**
     * Message code for the splash timeout; it is cleared before each new post and in onStop, so no
     * stale timeout arrives after the screen stops.
     */
    private val timeoutWhat = 1001
    lateinit var prefs: SharedPreferences
    var splashView: SplashView? = null
    lateinit var ggLayout: FrameLayout
    lateinit var logoLayout: LinearLayout

    companion object {
        @JvmField
        var channel: String = "Unknow"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        ggLayout = findViewById(R.id.ggLayout)
        logoLayout = findViewById<LinearLayout>(R.id.logo)

        try {
            val ai = packageManager.getApplicationInfo(
                this.packageName, PackageManager.GET_META_DATA
            )
            channel = ai.metaData.getString("BaiduMobAd_CHANNEL", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        prefs = getSharedPreferences(
            "CONFIG", MODE_PRIVATE
        )
        if (prefs.getBoolean("isFirst", true)) {
            ChoiceDialog(this, object : ChoiceDialog.DialogListener {
                override fun onConfirm() {
                    MobSDK.submitPolicyGrantResult(true)
                    MapsInitializer.updatePrivacyAgree(this@WelcomeActivity, true)
                    // commit writes synchronously, so the flag is saved before this screen
                    // finishes and the next launch skips the dialog.
                    prefs.edit().putBoolean("isFirst", false).commit()
                    jumpToMain()
                }

                override fun onCancel() {
                    MobSDK.submitPolicyGrantResult(
                        false
                    )
                    exitProcess(
                        0
                    )
                }
            }).show()
            // Reports to AMap that the privacy notice was shown; the agreement itself is reported
            // only in onConfirm.
            MapsInitializer.updatePrivacyShow(this, true, true)
        } else {
            val manu = android.os.Build.MANUFACTURER
            if ("".equals(channel, ignoreCase = true) && !TextUtils.isEmpty(manu) &&
                (manu.lowercase(Locale.getDefault()).contains("") ||
                        manu.lowercase(Locale.getDefault()).contains("honor"))
            ) {
                HwAds.init(this)
                val decorView = window.decorView
                // 隐藏状态栏并设置全屏
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                ggLayout.removeAllViews()
                splashView = SplashView(this)
                // 将开屏对象添加到传入的布局容器中
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                splashView!!.setLayoutParams(lp)
                ggLayout.addView(splashView)

                // 创建广告请求参数
                val adParam: AdParam = AdParam.Builder().build()

                // 创建开屏状态监听对象
                val splashLoadListener = HuaweiSplashListener(this)

                // The orientation is locked for the ad, and anything that is not landscape,
                // including undefined, loads a portrait splash.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                //设置音量模式
                splashView!!.setAudioFocusType(1)
                // 加载开屏广告
                splashView!!.load(adSlotId, if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, adParam, splashLoadListener)
                // 设置超时消息
                handler.removeMessages(timeoutWhat)
                handler.sendEmptyMessageDelayed(timeoutWhat, splashTimeoutMs.toLong())
            } else {
                // 国内广告
                // 初始化sdk
                val config: TTAdConfig = TTAdConfig.Builder()
                    .appId("")
                    .appName(getString(com.huawei.hms.ads.base.R.string.app_name))
                    .directDownloadNetworkType(4).build()
                // The SDK is initialized with the config first and only then started, with
                // AdSdkInitCallback passed to start.
                TTAdSdk.init(this, config)
                // 启动SDK
                TTAdSdk.start(
                    AdSdkInitCallback(this)
                )

            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to a stopped welcome screen after consent was given goes straight to
        // MainActivity.
        if (!prefs.getBoolean("isFirst", true)) jumpToMain()
    }

    override fun onResume() {
        super.onResume()
        // The splash view exists only on the HwAds path, so these forwards do nothing otherwise.
        splashView?.resumeView()
    }

    override fun onPause() {
        super.onPause()
        splashView?.pauseView()
    }

    override fun onStop() {
        super.onStop()
        handler.removeMessages(timeoutWhat)
    }

    override fun onDestroy() {
        super.onDestroy()
        splashView?.destroyView()
    }

    fun jumpToMain() {
        // The jumped flag makes repeated calls return at once, so MainActivity is started only
        // once.
        if (jumped) return
        jumped = true
        // Statistics are marked as authorized only on the way to MainActivity.
        StatService.setAuthorizedState(this, true)
        val i = Intent(
            this, MainActivity::class.java
        )
        startActivity(i)
        // finish removes this screen so Back from MainActivity does not return to it.
        finish()
    }
}
