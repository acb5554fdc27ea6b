/*
 * Shows one earthquake's details. HomeFragment starts it with an index and a ListBean extra, and
 * onCreate copies the bean's level, place, depth, distance and time into text views, then parses
 * its coordinates and puts a level-based marker on an AMap centred there. Without a usable index
 * it shows a toast and finishes instead. The map's day or night type follows the system night
 * mode, both at creation and on configuration changes, and the MapView gets the activity's
 * lifecycle callbacks forwarded to it.
 */
package com.alritor.earthquake

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.alritor.earthquake.base.BaseActivity
import com.alritor.earthquake.bean.ListBean

import app.toast.ShowToastRunnable
import app.util.MiscUtils

class DetailActivity : BaseActivity() {
    companion object{
        const val ZERO=0
    }
    /**
     * All views and the map are bound in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var levelView: TextView
    lateinit var jiView: TextView
    lateinit var locationView: TextView
    lateinit var todayView: TextView
    lateinit var lngView: TextView
    lateinit var latView: TextView
    lateinit var depthView: TextView
    lateinit var distanceView: TextView
    lateinit var timeView: TextView
    lateinit var timeDiffView: TextView
    lateinit var mapView:MapView
    lateinit var aMap:AMap
    /**
     * Picks the map type from the night-mode bits of the new configuration. A definite day or
     * night change also calls recreate(), so onCreate rebuilds the screen and sets the type again;
     * an undefined mode only switches to normal tiles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //更改地图模式的适配
        when(newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK){
            //夜间模式
            Configuration.UI_MODE_NIGHT_YES->{
                aMap.mapType=AMap.MAP_TYPE_NIGHT
                recreate()
            }
            //日间模式
            Configuration.UI_MODE_NIGHT_NO->{
                aMap.mapType=AMap.MAP_TYPE_NORMAL
                recreate()
            }
            //未知模式----》日间模式
            Configuration.UI_MODE_NIGHT_UNDEFINED->{
                aMap.mapType=AMap.MAP_TYPE_NORMAL
            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        levelView=findViewById(R.id.level)
        jiView=findViewById(R.id.ji)
        locationView=findViewById(R.id.location)
        todayView=findViewById(R.id.today)
        lngView=findViewById(R.id.lng)
        latView=findViewById(R.id.lat)
        depthView=findViewById(R.id.depth)
        distanceView=findViewById(R.id.distance)
        timeView=findViewById(R.id.time)
        timeDiffView=findViewById(R.id.timeDiff)
        mapView=findViewById(R.id.map)
        // The MapView gets the saved bundle before its map is read below, and the later lifecycle
        // callbacks come from the overrides at the end of the class.
        mapView.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
        aMap=mapView.map
        aMap.uiSettings.isRotateGesturesEnabled=false
        aMap.uiSettings.isScaleControlsEnabled=true
        aMap.uiSettings.isTiltGesturesEnabled=false
        aMap.uiSettings.isZoomControlsEnabled=false
       //设置定位箭头
        val myLocationStyle = MyLocationStyle()
          myLocationStyle.myLocationType(5)
         aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled=true

        // -100 is the fallback when no index extra is sent. A list position such as 3 is at least
        // -1, so the views are filled; a missing extra gives -100, which is below -1 and is not
        // -1, so the toast branch runs and the activity finishes.
        val index=intent.getIntExtra("index", -100)
        if(index>=-1){
            val bean= intent.getSerializableExtra("data") as ListBean
            levelView.text = bean.level
            levelView.setTextColor(bean.levelColor)
            jiView.setTextColor(bean.levelColor)
            locationView.text = bean.location
            todayView.visibility = if(bean.today) View.VISIBLE else View.GONE
            depthView.text = "${bean.depth}"
            distanceView.text = "${bean.distance}"
            distanceView.setTextColor(bean.distanceColor)
            timeView.text = bean.time
            timeDiffView.text = bean.timeDiff
            // Both stay 0.0 when parsing fails and the error is only printed. Because lat is
            // parsed first, a bad lng keeps the parsed lat and leaves only lng at 0.0.
            var lat=0.0
            var lng=0.0
            try {
                lat=bean.lat.toDouble()
                lng=bean.lng.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            lngView.text = "${Math.abs(lng)}${if (lng>0) "" else ""}"
            latView.text = "${Math.abs(lat)}${if (lat>0) "" else ""}"
            //地图展示
            val latLng=LatLng(lat,lng)
            val markerOptions=MarkerOptions()
            markerOptions.position(latLng)
            val helper=MiscUtils.helper
            // The level string is converted to a float to choose the marker's icon resource, which
            // is decoded and passed through scaleBitmap with 70 before it becomes the marker icon.
            val markerBitmap=BitmapFactory.decodeResource(resources, helper.getScoreIconRes(bean.level.toFloat()))
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(helper.scaleBitmap(markerBitmap,70)))
            // The camera jumps without animation to the epicentre at zoom 6.8 before the marker is
            // added there.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,6.8f))
            aMap.addMarker(markerOptions)
        }else if(index!=-1){
            val toastRunnable=ShowToastRunnable(this,"")
            runOnUiThread(toastRunnable)
            finish()
        }
        //地图模式更改
        try {
            // This is the same night-mask mapping as onConfigurationChanged, run on every
            // creation, including one caused by recreate(). Any exception here is swallowed, which
            // leaves the map's current type.
            when(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK){
                //夜间模式
                Configuration.UI_MODE_NIGHT_YES->{
                    aMap.mapType=AMap.MAP_TYPE_NIGHT
                }
                //日间模式
                Configuration.UI_MODE_NIGHT_NO->{
                    aMap.mapType=AMap.MAP_TYPE_NORMAL
                }
                //未知模式----》日间模式
                Configuration.UI_MODE_NIGHT_UNDEFINED->{
                    aMap.mapType=AMap.MAP_TYPE_NORMAL
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each lifecycle override calls the superclass first and then the matching MapView method,
     * which keeps the map in step with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
}
