/*
 * Dispatches clicks by the type code. Type 0 closes the all-list screen, type 1 parses the home
 * fragment's quick-report tip into a ListBean and opens it in DetailActivity, and any other code
 * refreshes MainActivity through a map fragment. The caller must pass a target whose class matches
 * the type, or the cast throws.
 */
package app.listeners

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.util.MiscUtils
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.alritor.earthquake.AllListActivity
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.HomeFragment
import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.MapFragment
import com.alritor.earthquake.R
import com.alritor.earthquake.bean.ListBean
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MultiClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {//所有列表页
                (target as AllListActivity).finish()
            }
            1 -> {
                // Parses the quick-report tip text into a ListBean and opens its detail page
                (target as HomeFragment).run {
                    // Empty tips and tips containing 上周 or 上月 are skipped, and nothing opens.
                    if (!TextUtils.isEmpty(tipView.text) && tipView.text.indexOf("上周") <= -1 && tipView.text.indexOf("上月") <= -1) {
                        try {
                            val nowDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis()))
                            val bean = ListBean()
                            // The text is percent-decoded before it is parsed, and every marker
                            // below is located in the decoded string.
                            val data = (tipView.text as String).run { Uri.decode(this) }
                            data.run {
                                val timeIndex = indexOf("测定：")
                                val locationIndex = indexOf("分在")
                                val latIndex = indexOf("纬")
                                val latEndIndex = indexOf("度，")
                                val lngIndex = indexOf("经")
                                val lngEndIndex = indexOf("度）")
                                val levelIndex = indexOf("发生")
                                val levelEndIndex = indexOf("级")
                                bean.run {
                                    // The indices below belong to the decoded text, because
                                    // substring and indexOf resolve to data inside bean.run. The
                                    // +3 skips the three-character marker "测定：", and the end index
                                    // keeps the 分 that sits at locationIndex.
                                    time = substring(timeIndex + 3, locationIndex + 1)
                                    today = time.indexOf(nowDate) != -1
                                    // Skips the two characters "分在" and drops the two characters
                                    // just before 纬.
                                    location = substring(locationIndex + 2, latIndex - 2)
                                    // The value is the text between 纬 and 度，. It is prefixed with
                                    // a minus sign unless 北纬 appears, and 东经 decides the sign of
                                    // the longitude the same way.
                                    lat = "${if (indexOf("北纬") > -1) "" else "-"}${substring(latIndex + 1, latEndIndex)}"
                                    lng = "${if (indexOf("东经") > -1) "" else "-"}${substring(lngIndex + 1, lngEndIndex)}"
                                    level = substring(levelIndex + 2, levelEndIndex)
                                    // A level that is not a number throws here; the outer catch
                                    // then logs it, and nothing opens.
                                    levelColor = level.toFloat().run {
                                        MiscUtils.helper.getScoreColor(this)
                                    }
                                    // These locals shadow the bean's lat and lng, so the bean's
                                    // text fields are read as bean.lat and bean.lng. If parsing
                                    // fails, both fall back to 0.0, which yields a distance of -1.
                                    var lat = 0.0
                                    val lng = try {
                                        lat = bean.lat.toDouble()
                                        bean.lng.toDouble()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        0.0
                                    }
                                    // The distance is computed only when both the device and the
                                    // quake coordinates are nonzero; otherwise it is -1. The line
                                    // distance in metres is divided by 1000, so 123456 m gives
                                    // 123.456 km and rounds half-up to 123.46.
                                    bean.distance = if (MainActivity.latitude != 0.0 && MainActivity.longitude != 0.0 && lat != 0.0 && lng != 0.0) {
                                        val km = (AMapUtils.calculateLineDistance(
                                            LatLng(MainActivity.latitude, MainActivity.longitude), LatLng(lat, lng)
                                        ) / 1000).toDouble()
                                        BigDecimal(km).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                                    } else -1.0
                                    // The first matching branch wins, so exactly 100 km is red.
                                    // For example, 250 km gets level_1, 450 km gets level_4, and
                                    // -1 is transparent.
                                    if (bean.distance < 0) bean.distanceColor = Color.TRANSPARENT
                                    else if (bean.distance in 0.0..100.0) bean.distanceColor = Color.RED
                                    else if (bean.distance in 100.0..300.0) bean.distanceColor = ContextCompat.getColor(requireContext(), R.color.level_1)
                                    else bean.distanceColor = ContextCompat.getColor(requireContext(), R.color.level_4)
                                    bean.timeDiff = (
                                        MiscUtils.helper.getTimeDiff(bean.time).run {
                                            // Slot 2 counts days, slot 1 hours and slot 0 minutes,
                                            // and the largest nonzero unit is shown. For example,
                                            // {5, 3, 0} gives "  [3小时前]", and all zeros give an
                                            // empty string.
                                            if (this[2] != 0) "  [" + this[2] + "天前]" else if (this[1] != 0) "  [" + this[1] + "小时前]" else if (this[0] != 0) "  [" + this[0] + "分钟前]" else ""
                                        }
                                    )
                                    // The depth runs from after 深度 to one character before 米; when
                                    // 深度 is absent, a placeholder is used.
                                    if (indexOf("深度") > -1) bean.depth = substring(
                                        indexOf("深度") + 2, indexOf("米") - 1
                                    ) else bean.depth = " - (以正式测定为准)"
                                }
                            }
                            Intent(requireContext(), DetailActivity::class.java).run {
                                // Unlike the map marker path, which passes 0, this path passes -1.
                                putExtra("index", -1)
                                putExtra("data", bean)
                                startActivity(this)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                ((target as MapFragment).activity as MainActivity).refresh()
            }
        }
    }
}
