/*
 * Shows earthquakes as markers on an AMap TextureMapView and turns the server's quake JSON into
 * ListBean rows. parseList is a companion function that needs only a Context. For each quake it
 * builds a bean with a level color, a today flag, the distance from MainActivity's stored position
 * with a color band, and a short time-difference text. addMarkers draws those beans, either from a
 * given list or by parsing dataJson. onCreateView must run first, since it creates the map view
 * and assigns aMap, which every later method uses. The fragment's lifecycle calls are forwarded to
 * the map view, and the map type follows the system night mode.
 */
package com.alritor.earthquake

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.listeners.MarkerInfoWindowClickListener
import app.listeners.MultiClickListener
import app.util.MiscUtils
import cn.net.yosa.typhoon.base.BaseFragment
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.alritor.earthquake.bean.ListBean
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MapFragment : BaseFragment() {
    lateinit var mapView: TextureMapView
    lateinit var aMap: AMap
    /**
     * Raw server JSON that parseList reads; while it is empty, onViewCreated adds no markers,
     * since JSONObject cannot parse an empty string.
     */
    var dataJson = ""

    companion object {
        /** The quakes of the data server's list, each parsed into the bean that the lists, the map and the detail show. */
        fun parseList(context: Context, dataJson: String): ArrayList<ListBean> {
            val jsonArray = JSONObject(dataJson).optJSONArray("")
            // Today's date as yyyy-MM-dd in local time; a quake is flagged as today when its
            // O_TIME text contains this string anywhere.
            val curDatestr = SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA
            ).format(
                Date(
                    System.currentTimeMillis()
                )
            )
            val len = jsonArray.length()
            val misc = MiscUtils.helper
            val list = ArrayList<ListBean>()
            for (i in 0..<len) {
                val obj = jsonArray.optJSONObject(i)
                val scoreText = obj.optString("")
                val timeStr = obj.optString("O_TIME")
                // Coordinates stay 0.0 when parsing fails; because both parses share one try, a
                // bad latitude also leaves the longitude at 0.0, and any zero coordinate later
                // turns the distance off.
                var latD = 0.0
                var lonD = 0.0
                try {
                    latD = obj.optString("").toDouble()
                    lonD = obj.optString("").toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val markData = ListBean()
                markData.level = scoreText
                // The level text must parse as a float, since toFloat throws otherwise and ends
                // the whole parse.
                markData.levelColor = misc.getScoreColor(scoreText.toFloat())
                val location = obj.optString("LOCATION_C")
                markData.location = location
                markData.today = timeStr.indexOf(curDatestr) != -1
                val depth = obj.optString("EPI_DEPTH")
                markData.depth = depth
                markData.time = timeStr
                markData.lng = obj.optString("")
                markData.lat = obj.optString("")
                var dis = -1.0
                // A zero on either side counts as an unknown position, so the distance stays -1.0.
                // Otherwise the straight-line distance in metres is divided by 1000 and rounded
                // half-up to two decimals, e.g. 123456.7 m gives 123.4567 km and then 123.46.
                if (MainActivity.latitude != 0.0 && MainActivity.longitude != 0.0 && latD != 0.0 && lonD != 0.0) {
                    dis = (AMapUtils.calculateLineDistance(
                        LatLng(
                            MainActivity.latitude, MainActivity.longitude
                        ), LatLng(
                            latD, lonD
                        )
                    ) / 1000).toDouble()
                    val bd = BigDecimal(dis)
                    dis = bd.setScale(2, RoundingMode.HALF_UP).toDouble()
                }
                markData.distance = dis
                // Color bands by kilometres: a negative (unknown) distance is transparent, up to
                // 100 is red, up to 300 uses default_color, and anything farther is green; e.g.
                // 250.0 picks default_color.
                if (dis < 0) markData.distanceColor = Color.TRANSPARENT
                else if (dis <= 100) markData.distanceColor = Color.RED
                else if (dis <= 300) markData.distanceColor =
                    ContextCompat.getColor(
                        context, R.color.default_color
                    )
                else markData.distanceColor =
                    ContextCompat.getColor(
                        context, R.color.green
                    )

                // getTimeDiff returns an array; the text is the first nonzero of its entries 2, 1
                // and 0, checked in that order, or empty when all are zero, e.g. [5, 3, 0] gives
                // "3".
                val compare = misc.getTimeDiff(timeStr)
                markData.timeDiff =
                    if (compare[2] != 0) "${compare[2]}" else if (compare[1] != 0) "${compare[1]}" else if (compare[0] != 0) "${compare[0]}" else ""
                list.add(markData)
            }
            return list
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_map, container, false)
        mapView = v.findViewById(R.id.map)
        // The map view needs onCreate with the saved state before its map is read, and the
        // fragment's later lifecycle overrides keep forwarding to it.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivRefresh = view.findViewById<ImageView>(R.id.iv_refresh)
        ivRefresh.setOnClickListener(MultiClickListener(this, 2))
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(35.0, 100.0), 3.5f
            )
        )
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isScaleControlsEnabled = true
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.isZoomControlsEnabled = false
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        aMap.myLocationStyle = myLocationStyle

        aMap.isMyLocationEnabled = true
        aMap.addOnInfoWindowClickListener(MarkerInfoWindowClickListener(this))
        if (!TextUtils.isEmpty(dataJson)) {
            addMarkers()
        }
        try {
            // Only the night bits of uiMode decide the map type; undefined is treated as day, and
            // any failure leaves the current type.
            val currentMode =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentMode) {
                Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> aMap.mapType = AMap.MAP_TYPE_NORMAL // 日间模式
                Configuration.UI_MODE_NIGHT_YES -> aMap.mapType = AMap.MAP_TYPE_NIGHT // 夜间模式
            }
        } catch (e: Exception) {
            //ignore
        }


    }

    /** Puts a marker per quake of dataJson, or of the list already parsed from it. */
    fun addMarkers(list: List<ListBean>? = null) {
        // Returns early when the fragment is not attached, because requireContext and resources
        // both need an attached fragment.
        if (!isAdded) return
        val misc = MiscUtils.helper
        // Uses the given list when there is one, otherwise parses dataJson; markers already on the
        // map are not removed here, so each call adds to them.
        for ((i, markData) in (list ?: parseList(requireContext(), dataJson)).withIndex()) {
            val scoreText = markData.level
            val timeStr = markData.time
            val prefix = if (markData.today) "" else ""
            val latlng = LatLng(markData.lat.toDoubleOrNull() ?: 0.0, markData.lng.toDoubleOrNull() ?: 0.0)
            val markerOpt = MarkerOptions()
            markerOpt.position(latlng)
            markerOpt.title("${prefix}\n${scoreText}${timeStr}]")
                .snippet(markData.location)
            // The icon is chosen by level through getScoreIconRes, and the decoded bitmap goes
            // through scaleBitmap with 50 before being wrapped as a descriptor.
            val bigIco = BitmapFactory.decodeResource(
                resources, misc.getScoreIconRes(
                    scoreText.toFloat()
                )
            )
            val icon = BitmapDescriptorFactory.fromBitmap(
                misc.scaleBitmap(
                    bigIco, 50
                )
            )
            markerOpt.icon(icon)
            val mark = aMap.addMarker(markerOpt)
            // Attaches the bean to the marker so handlers given the marker can read it back with
            // getObject.
            mark.setObject(markData)
            // Only the first item opens its info window and moves the camera to it at zoom 5.
            if (i == 0) {
                mark.showInfoWindow()
                aMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latlng, 5f
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // Configuration变化回调
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Same mapping as in onViewCreated, applied again whenever the configuration changes.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                // 切换到白天模式
                aMap.mapType = AMap.MAP_TYPE_NORMAL
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                // 切换到黑夜模式
                aMap.mapType = AMap.MAP_TYPE_NIGHT
            }
        }
    }
}
