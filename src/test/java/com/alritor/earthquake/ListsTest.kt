/*
 * Drives the list screens under Robolectric against a server started per test and stopped in
 * stopServer. Home and all-list rows must open DetailActivity with their record, and the home tip
 * text must parse into its own record. DetailActivity without data must give up. Activities are
 * built with setup(), and started activities are read back from the shadow rather than launched.
 */
package com.alritor.earthquake

import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.alritor.earthquake.bean.ListBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private var server: com.sun.net.httpserver.HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // An exact 1000 by 2000 measure and layout makes the RecyclerView create its rows; at the
        // top of the list, child index then equals adapter position.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(position).performClick()
    }

    @Test
    fun homeRowOpensTheDetailOfThatQuake() {
        server = startServer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Loading is asynchronous, so the test waits until both records are in the list before
        // tapping.
        waitFor { main.homeFragment.homeList.size == 2 }
        tapRow(main.homeFragment.recyclerView, 1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(1, intent.getIntExtra("index", -100))
        // The captured intent is fed to a new DetailActivity, so what it shows comes only from the
        // extras.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertEquals("3.1", detail.levelView.text.toString())
        assertEquals("云南大理州漾濞县", detail.locationView.text.toString())
        assertEquals("8", detail.depthView.text.toString())
        assertEquals(View.GONE, detail.todayView.visibility)
        assertEquals(1, detail.aMap.mapScreenMarkers.size)
    }

    @Test
    fun tipParsesIntoTheDetailOfItsQuakeUnlessItIsOld() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.homeFragment
        // No server is needed here: the tip text is set by hand, and southern latitude and western
        // longitude must come out negative.
        home.tipView.text = "中国地震台网正式测定：12月14日21时40分在智利中部沿岸远海（南纬33.50度，西经72.30度）发生6.1级地震，震源深度30千米"
        home.tipView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // A tip record carries index -1, not a list position.
        assertEquals(-1, intent.getIntExtra("index", -100))
        val bean = intent.getSerializableExtra("data") as ListBean
        assertEquals("智利中部沿岸远海", bean.location)
        assertEquals("-33.50", bean.lat)
        assertEquals("-72.30", bean.lng)
        assertEquals("6.1", bean.level)
        assertEquals("30", bean.depth)
        assertEquals("12月14日21时40分", bean.time)
        // The same report with a prefix in front must start nothing.
        home.tipView.text = "上周：" + home.tipView.text
        home.tipView.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun allListLoadsOpensDetailAndBackCloses() {
        server = startServer()
        val all = Robolectric.buildActivity(AllListActivity::class.java).setup().get()
        waitFor { all.dataList.size == 2 }
        tapRow(all.recyclerView, 0)
        val bean = shadowOf(all).nextStartedActivity.getSerializableExtra("data") as ListBean
        assertEquals("四川宜宾市珙县", bean.location)
        all.findViewById<View>(R.id.back).performClick()
        assertTrue(all.isFinishing)
    }

    @Test
    fun detailWithoutDataToastsAndFinishes() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java).setup().get()
        assertTrue(detail.isFinishing)
        assertNotNull(ShadowToast.getLatestToast())
    }
}
