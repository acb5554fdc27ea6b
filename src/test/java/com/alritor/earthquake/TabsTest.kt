/*
 * Robolectric tests that drive MainActivity's tabs and check what each tab loads, stores or
 * launches. mainOnTab builds a fresh MainActivity, clicks a tab and waits until it shows. tapInGy
 * then clicks inside the GyFragment and reads the intent that the click started.
 * WelcomeActivity.channel is static state that the about test changes, and the shelter test
 * creates a storage folder under the working directory, so restore puts both back after every
 * test.
 */
package com.alritor.earthquake

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.widget.Switch
import android.widget.TextView
import app.listeners.ExternalLinkWebViewClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Later tests build activities that read the static channel. The shelter test's mkdirs
     * assertion needs its folder gone at the start of each run.
     */
    @After
    fun restore() {
        WelcomeActivity.channel = "official"
        File("storage").deleteRecursively()
    }

    /**
     * The tab switch settles through the main looper, so waitFor idles it until exactly one of the
     * activity's fragments is not hidden.
     */
    private fun mainOnTab(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(tab).performClick()
        waitFor { main.supportFragmentManager.fragments.count { !it.isHidden } == 1 }
        return main
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call sees only what
     * its own click started. The !! fails the test when nothing was started or the intent carries
     * no data.
     */
    private fun tapInGy(main: MainActivity, id: Int): String {
        main.supportFragmentManager.fragments.first { it is GyFragment }.requireView().findViewById<View>(id).performClick()
        return shadowOf(main).nextStartedActivity.dataString!!
    }

    @Test
    fun webTabLoadsItsAddressAndTheBridgeRunsOrKeepsScripts() {
        val web = mainOnTab(R.id.tab_web).webFragment
        val view = shadowOf(web.web)
        assertEquals(app.getString(R.string.url_web), view.lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.web.settings.mixedContentMode)
        web.requireView().findViewById<View>(R.id.iv_refresh).performClick()
        assertTrue(web.loadingDialog.isShowing)
        // While the refresh keeps the page loading, a script handed to the bridge is held in
        // pendingJb instead of running. Progress 100 then hides the dialog and loads the held
        // script as a URL.
        web.JsBridge().setJb("javascript:show()")
        assertEquals("javascript:show()", web.pendingJb)
        web.web.webChromeClient!!.onProgressChanged(web.web, 100)
        assertFalse(web.loadingDialog.isShowing)
        assertEquals("javascript:show()", view.lastLoadedUrl)
        // Once loading has finished, this two-argument form reaches the page through
        // evaluateJavascript, as a setJb call carrying the text.
        web.JsBridge().setJb("now", 1)
        assertTrue(view.lastEvaluatedJavascript.contains("setJb(\"now\")"))
    }

    @Test
    fun linkClientLoadsOnlyHttpInTheView() {
        val client = ExternalLinkWebViewClient()
        // A result of false leaves the load to the WebView, and true takes it over. Here http and
        // https stay in the view while tel is taken over, with the view passed as null.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://example.org/"))
        assertFalse(client.shouldOverrideUrlLoading(null, "http://example.org/"))
        assertTrue(client.shouldOverrideUrlLoading(null, "tel:12345"))
    }

    @Test
    fun subscribeSaveStoresTheSwitches() {
        val main = mainOnTab(R.id.tab_subscribe)
        val view = main.supportFragmentManager.fragments.first { it is SubscribFragment }.requireView()
        view.findViewById<Switch>(R.id.kg12).isChecked = true
        view.findViewById<View>(R.id.bt_save).performClick()
        assertTrue(app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("", false))
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsTheVersionAndOpensLinksWithTheChannel() {
        val main = mainOnTab(R.id.tab_gy)
        val view = main.supportFragmentManager.fragments.first { it is GyFragment }.requireView()
        assertEquals("1.0", view.findViewById<TextView>(R.id.version).text.toString())
        // The web link ends with the static channel, which is why restore sets it back to
        // official.
        assertTrue(tapInGy(main, R.id.navToWeb).endsWith("from=app_android&channel=official"))
        assertEquals("https://txc.qq.com/products/YOUR_PRODUCT_ID_1", tapInGy(main, R.id.device))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.product).visibility)
        // The product row's visibility is read from the channel when GyFragment's view is built,
        // so a fresh activity is needed to see the change.
        WelcomeActivity.channel = ""
        val hidden = mainOnTab(R.id.tab_gy).supportFragmentManager.fragments.first { it is GyFragment }.requireView()
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.product).visibility)
    }

    @Test
    fun shelterNavigationUsesAnInstalledMapAppElseTheWebMap() {
        val main = mainOnTab(R.id.tab_gy)
        // With no map app found, navigation opens a web map address. The folder made below, under
        // the working directory, makes the next tap use the qqmap scheme.
        assertTrue(tapInGy(main, R.id.gotoNav).startsWith("https://map.baidu.com/"))
        // Where the app looks for an installed map app
        assertTrue(File("storage/emulated/0/Android/data/com.tencent.map").mkdirs())
        assertTrue(tapInGy(main, R.id.gotoNav).startsWith("qqmap://map/search"))
    }
}
