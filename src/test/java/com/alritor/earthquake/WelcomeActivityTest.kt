/*
 * Robolectric tests of WelcomeActivity's two kinds of start. The first start shows a consent
 * dialog whose confirm stores isFirst as false and opens MainActivity. Later starts go to
 * MainActivity through one of two splash ad branches, chosen by the manifest's BaiduMobAd_CHANNEL
 * meta-data, which also sets the static channel.
 */
package com.alritor.earthquake

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launchLaterStart(): WelcomeActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Idling the main looper runs whatever the start posted, so the switch to MainActivity is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        return welcome
    }

    @Test
    fun firstStartConfirmStoresConsentAndOpensMain() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.confirm).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("isFirst", true))
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun laterStartWithoutSplashAdOpensMainOnEitherAdBranch() {
        // commit writes the flag synchronously, so it is stored before the activity is built and
        // reads it.
        app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit()
        // The manifest's channel takes the CSJ branch
        assertNull(launchLaterStart().splashView)
        assertEquals("official", WelcomeActivity.channel)
        // The channel the Huawei condition names takes the Huawei branch
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("BaiduMobAd_CHANNEL", "")
        // Neither branch gets an ad, yet both still start MainActivity. The Huawei branch is told
        // apart only by the splashView it creates.
        assertNotNull(launchLaterStart().splashView)
    }
}
