/*
 * Opens the detail screen for the earthquake tied to a map marker whose info window was tapped.
 * Every such marker must carry a ListBean as its object, or the cast fails.
 */
package app.listeners

import android.content.Intent
import com.alritor.earthquake.bean.ListBean
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.MapFragment

class MarkerInfoWindowClickListener(private val fragment: MapFragment) : AMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker?) {
        fragment.run {
            Intent(requireContext(), DetailActivity::class.java).run {
                putExtra("index", 0)
                // A null marker or an object that is not a ListBean throws here, and the detail
                // screen does not open.
                putExtra("data", marker?.getObject() as ListBean)
                startActivity(this)
            }
        }
    }
}
