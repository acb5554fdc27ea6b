/*
 * Feeds the stored quakes.json to the map and the parser. It expects one marker per record, with
 * the first info window leading to DetailActivity. Distance and its colour must come from the
 * companion position, and a night qualifier must give the night map. forgetPosition resets that
 * position after each test, since it is shared static state.
 */
package com.alritor.earthquake

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alritor.earthquake.bean.ListBean
import com.amap.api.maps.AMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read relative to the working directory the tests run in.
     */
    private val json = Files.readString(Paths.get("stubs/data/quakes.json"))

    @After
    fun forgetPosition() {
        MainActivity.latitude = 0.0
        MainActivity.longitude = 0.0
    }

    @Test
    fun markerPerQuakeAndTheFirstInfoWindowOpensItsDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = main.mapFragment
        map.dataJson = json
        // With no argument it works from the dataJson set just above.
        map.addMarkers()
        assertEquals(listOf("四川宜宾市珙县", "云南大理州漾濞县"), map.aMap.mapScreenMarkers.map { it.snippet })
        // The map view's first child is the open info window, here a TextView.
        val infoWindow = map.mapView.getChildAt(0) as TextView
        assertEquals(map.aMap.mapScreenMarkers[0].title + "\n四川宜宾市珙县", infoWindow.text.toString())
        infoWindow.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals("5.2", (intent.getSerializableExtra("data") as ListBean).level)
    }

    @Test
    fun distanceAndItsColourBandComeFromThePosition() {
        fun quakeSeenFrom(latitude: Double, longitude: Double): ListBean {
            MainActivity.latitude = latitude
            MainActivity.longitude = longitude
            return MapFragment.parseList(app, json)[0]
        }
        // The records' position is 5.2, 5.2
        assertEquals(Color.TRANSPARENT, quakeSeenFrom(0.0, 0.0).distanceColor)
        // 0.5 degrees of longitude at latitude 5.2 is about 111.2 × cos 5.2° × 0.5 ≈ 55.4 km,
        // hence 55.37 within 0.05.
        val near = quakeSeenFrom(5.2, 5.7)
        assertEquals(55.37, near.distance, 0.05)
        assertEquals(Color.RED, near.distanceColor)
        // 2.3 degrees away (about 255 km) falls in the default band; 4.8 degrees (about 531 km)
        // falls in the green one.
        assertEquals(ContextCompat.getColor(app, R.color.default_color), quakeSeenFrom(5.2, 7.5).distanceColor)
        assertEquals(ContextCompat.getColor(app, R.color.green), quakeSeenFrom(5.2, 10.0).distanceColor)
    }

    @Test
    fun nightModePicksTheNightMap() {
        // Set before the activities are built so that their resources resolve with the night
        // qualifier.
        RuntimeEnvironment.setQualifiers("+night")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(AMap.MAP_TYPE_NIGHT, main.mapFragment.aMap.mapType)
        val detail = Robolectric.buildActivity(DetailActivity::class.java).setup().get()
        assertEquals(AMap.MAP_TYPE_NIGHT, detail.aMap.mapType)
    }
}
