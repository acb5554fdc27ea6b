/*
 * Checks MainActivity under Robolectric: tab switching, loading with and without a server, the
 * location prompt with both permission outcomes, and the update dialog. Tests that need data start
 * a server first. stopServer both stops it and resets the companion position, since those fields
 * outlive each activity. Permissions start ungranted, so every launch without a grant shows the
 * location prompt.
 */
package com.alritor.earthquake

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.listeners.UpdateChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: com.sun.net.httpserver.HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
        MainActivity.latitude = 0.0
        MainActivity.longitude = 0.0
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun tabsShowOneFragmentAtATime() {
        server = startServer()
        val main = launch()
        main.findViewById<View>(R.id.tab_web).performClick()
        // The fragment transaction commits asynchronously, so the test waits before reading
        // isHidden.
        waitFor { !main.webFragment.isHidden }
        assertTrue(main.homeFragment.isHidden)
        assertTrue(main.findViewById<View>(R.id.tab_web).isSelected)
        assertFalse(main.findViewById<View>(R.id.tab_home).isSelected)
        main.findViewById<View>(R.id.tab_home).performClick()
        waitFor { !main.homeFragment.isHidden }
        assertTrue(main.webFragment.isHidden)
    }

    @Test
    fun refreshFillsHomeListTipAndMapFromTheServer() {
        server = startServer()
        val main = launch()
        waitFor { main.homeFragment.homeList.size == 2 && main.homeFragment.tipView.text.isNotEmpty() }
        assertEquals("四川宜宾市珙县", main.homeFragment.homeList[0].location)
        assertEquals(2, main.homeFragment.recyclerView.adapter!!.itemCount)
        assertTrue(main.homeFragment.tipView.text.contains("发生5.2级地震"))
        // One marker per record: both records must reach the map.
        assertEquals(2, main.mapFragment.aMap.mapScreenMarkers.size)
    }

    @Test
    fun refreshWithoutServerToasts() {
        launch()
        // No server is started, so the list request fails and refresh's onFailure shows the toast.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.load_failed) }
    }

    @Test
    fun locationPromptAsksForPermissionAndGrantSetsPosition() {
        val main = launch()
        // The latest AlertDialog is the location prompt, since launch did not grant the
        // permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = 30.5
        location.longitude = 104.1
        // The simulated GPS fix becomes that provider's last known location, which startLocation
        // reads.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Called directly with both grants; the position asserted below must be the simulated fix,
        // 30.5 and 104.1.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(30.5, MainActivity.latitude, 0.0)
        assertEquals(104.1, MainActivity.longitude, 0.0)
    }

    @Test
    fun permissionDeniedForGoodOffersTheSettings() {
        val main = launch()
        // A single denial with no rationale pending counts as never asking again, so the settings
        // dialog is shown instead of a retry.
        main.onRequestPermissionsResult(MainActivity.LOCATION_REQUEST, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("被永久拒绝授权，请手动前往设置授予", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package: scheme plus this app's name is what OpenSettingsClickListener builds.
        assertEquals("package:" + app.packageName, settings.dataString)
        // Refusal must leave the position untouched.
        assertEquals(0.0, MainActivity.latitude, 0.0)
    }

    @Test
    fun newerVersionShowsUpdateDialogForcedOrNot() {
        // Forced first, then optional; each round gets its own server and activity.
        for (force in listOf(1, 0)) {
            server = startServer("""{"androidVer": 2, "androidForce": $force, "androidUrl": "http://127.0.0.1:18765/app.apk"}""")
            val main = launch()
            waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog())?.title == "发现新版本" }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // Only the optional dialog may be cancelled or show the second button.
            assertEquals(force == 0, shadowOf(dialog).isCancelable)
            assertEquals(force == 0, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility == View.VISIBLE)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val open = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("http://127.0.0.1:18765/app.apk", open.dataString)
            // The dialog must still be showing after the tap, so a forced update cannot be got
            // past.
            assertTrue(dialog.isShowing)
            // Stopped at the end of each round so that the next round can start a new one.
            server!!.stop(0)
        }
    }

    @Test
    fun sameVersionShowsNoUpdate() {
        server = startServer("""{"androidVer": 1, "androidForce": 1, "androidUrl": "x"}""")
        // Granting first means no location prompt exists, so any AlertDialog could only be an
        // update dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = launch()
        // Run on the test thread; the main looper is then idled so anything posted to the UI
        // thread runs before the check.
        UpdateChecker(main).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
