/*
 * Adds all five fragments to one container with only the first shown; showTab then swaps
 * visibility and the tabs' selected state by a shared index. Every start ends in refresh: through
 * startLocation when location permission is already held, otherwise straight after the prompt is
 * shown. Permission results go to PermissionCallback. The position sits in the companion, so other
 * code reads it without an instance.
 */
package com.alritor.earthquake

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import app.listeners.DialogOkClickListener
import app.listeners.HomeAdapterRefreshRunnable
import app.listeners.PermissionCallback
import app.listeners.ScrollTopRunnable
import app.listeners.UpdateChecker
import app.listeners.UpdateRunnable
import app.toast.ShowToastRunnable
import app.util.ApiClient
import com.alritor.earthquake.base.BaseActivity
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/** The five tabs; loads the quake list and the quick report for them, and the user's position for the distances. */
class MainActivity : BaseActivity() {
    /**
     * Shared by every instance and kept across activities; 0.0, 0.0 stays until startLocation
     * finds a fix.
     */
    companion object {
        var latitude = 0.0
        var longitude = 0.0
        const val LOCATION_REQUEST = 1
    }

    val homeFragment = HomeFragment()
    val mapFragment = MapFragment()
    val webFragment = WebFragment()
    /**
     * The order here must match tabIds, since showTab uses one index for both.
     */
    private val fragments = listOf(homeFragment, mapFragment, webFragment, SubscribFragment(), GyFragment())
    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_map, R.id.tab_web, R.id.tab_subscribe, R.id.tab_gy)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webFragment.urlStr = getString(R.string.url_web)
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            transaction.add(R.id.container, fragment)
            // Every fragment is added once here; after that, tabs only show and hide them, so each
            // keeps its state.
            if (i != 0) transaction.hide(fragment)
        }
        transaction.commit()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener { showTab(i) } }
        findViewById<View>(tabIds[0]).isSelected = true
        thread(block = UpdateChecker(this))
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation()
        } else {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("需要定位权限，以计算您与震中的距离")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", DialogOkClickListener(this))
                .show()
            // Loads right away with whatever latitude/longitude hold (0.0 on a first run) rather
            // than waiting for the prompt.
            refresh()
        }
    }

    /**
     * Example: showTab(2) shows webFragment, hides the other four and selects only tab_web. An
     * index outside 0..4 hides every fragment and selects no tab.
     */
    fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }

    /** Loads the quake list into the home list and the map, and the quick report into the tip. */
    fun refresh() {
        ApiClient.signer.sendSignedRequest(getString(R.string.url_list), object : ApiClient.ResultCallback {
            override fun onSuccess(result: String?) {
                // A null body counts as a failure, as does any exception from parsing.
                val json = result ?: return onFailure()
                val list = try {
                    MapFragment.parseList(this@MainActivity, json)
                } catch (e: Exception) {
                    return onFailure()
                }
                // The data change runs before the two runnables below, which are queued after it,
                // so the adapter refresh and the scroll both see the new list.
                runOnUiThread {
                    homeFragment.homeList.clear()
                    homeFragment.homeList.addAll(list)
                    mapFragment.dataJson = json
                    mapFragment.addMarkers(list)
                }
                runOnUiThread(HomeAdapterRefreshRunnable(homeFragment))
                runOnUiThread(ScrollTopRunnable(homeFragment))
            }

            override fun onFailure() {
                runOnUiThread(ShowToastRunnable(this@MainActivity, getString(R.string.load_failed)))
            }
        })
        // Independent of the list request. A missing body becomes empty text, and a failure leaves
        // the tip untouched with no toast.
        ApiClient.signer.sendSignedRequest(getString(R.string.url_tip), object : ApiClient.ResultCallback {
            override fun onSuccess(result: String?) {
                val text = Ref.ObjectRef<String>()
                text.element = result ?: ""
                runOnUiThread(UpdateRunnable(homeFragment, text, 1))
            }

            override fun onFailure() {}
        })
    }

    fun agree() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_REQUEST
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_REQUEST) return
        // Names and grants pair by index. Example: FINE and COARSE with GRANTED and DENIED give
        // granted [FINE] and denied [COARSE], so onPermissionGranted gets isAll false.
        val granted = permissions.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_GRANTED }
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        // With nothing granted, isNever is true when no denied permission wants a rationale. A
        // cancelled request arrives with empty arrays and so reaches onPermissionDenied with an
        // empty list and isNever true.
        val callback = PermissionCallback(this)
        if (granted.isNotEmpty()) callback.onPermissionGranted(granted, denied.isEmpty())
        else callback.onPermissionDenied(denied, denied.none { shouldShowRequestPermissionRationale(it) })
    }

    /** Takes the newest position Android knows into latitude/longitude, then reloads for the distances. */
    fun startLocation() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        try {
            // Only enabled providers are asked. Providers with no cached fix give null and are
            // dropped, and the newest fix by time wins.
            val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            // With no fix from any provider, the previous position is kept.
            if (location != null) {
                latitude = location.latitude
                longitude = location.longitude
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        refresh()
    }

    fun getVersionCode(): Long = packageManager.getPackageInfo(packageName, 0).longVersionCode
}
