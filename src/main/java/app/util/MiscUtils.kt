/*
 * Small stateless helpers that scale bitmaps, turn a timestamp string into elapsed minutes, hours
 * and days, and map a numeric score to a color and a drawable in nine bands. A further helper
 * checks whether a data directory exists for a package name.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.text.TextUtils
import com.alritor.earthquake.R
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MiscUtils {
    /**
     * JvmField exposes helper to Java callers as a plain static field.
     */
    @JvmField
    val helper: MiscHelper = MiscHelper()

    class MiscHelper {
        fun scaleBitmap(bitmap: Bitmap, scaledWidth: Int): Bitmap {
            val originalWidth: Int = bitmap.width
            val originalHeight: Int = bitmap.height
            // Height keeps the aspect ratio using integer division: 400x300 scaled to width 200
            // gives height 150 and a 0.5 scale on both axes; an original width of zero throws.
            val scaledHeight: Int = scaledWidth * originalHeight / originalWidth
            val matrix: Matrix = Matrix()
            matrix.postScale(scaledWidth / originalWidth.toFloat(), scaledHeight / originalHeight.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true)
        }

        fun getTimeDiff(fromTime: String): Array<Int> {
            var fromTimeDate: Date? = null
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val dfWithYear: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日HH时mm分ss", Locale.CHINA)
            // The test is on a constant empty string, so toTime is always the current time in
            // yyyy-MM-dd HH:mm:ss.
            val toTime: String = if (TextUtils.isEmpty("")) df.format(Date(System.currentTimeMillis())) else ""
            var fromTimeFixed: String = fromTime
            if (fromTimeFixed.contains("在")) fromTimeFixed = fromTimeFixed.replace("在", "")
            // A month-style string has no year and no seconds, so the current year is put in front
            // and 00 seconds appended before parsing.
            if (fromTimeFixed.contains("月")) {
                val year: String = toTime.substring(0, 4)
                fromTimeDate = dfWithYear.parse(year + "年" + fromTimeFixed + "00")
                if (fromTimeDate == null) {
                    fromTimeDate = df.parse(toTime)
                }
            } else {
                fromTimeDate = df.parse(fromTimeFixed)
                if (fromTimeDate == null) {
                    fromTimeDate = df.parse(toTime)
                }
            }
            val toTimeDate: Date? = df.parse(toTime)
            val diff: Long = (toTimeDate?.getTime() ?: 0L) - (fromTimeDate?.getTime() ?: 0L)
            // All three parts come from one difference: 90061000 ms gives 1 minute, 1 hour and 1
            // day, returned in minute, hour, day order.
            val minute: Long = diff / 1000 / 60 % 60
            val hour: Long = diff / 1000 / 3600 % 24
            val day: Long = diff / 86400000
            return arrayOf(minute.toInt(), hour.toInt(), day.toInt())
        }

        // Bands include their lower bound: 1.9 falls in the first, 2.0 in the second, and anything
        // from 9 upward in the last.
        fun getScoreColor(score: Float): Int {
            return Color.parseColor(
                if (score < 2f) "#CDDA5B"
                 else if (score < 3f) "#96AE62"
                 else if (score < 4f) "#F4C945"
                 else if (score < 5f) "#E9A241"
                 else if (score < 6f) "#E08244"
                 else if (score < 7f) "#D6603E"
                 else if (score < 8f) "#CF3D3A"
                 else if (score < 9f) "#BE2F25"
                 else "#8B1F22"
            )
        }

        // Uses the same nine bands as getScoreColor, so a score's icon and color always fall in
        // the same band.
        fun getScoreIconRes(score: Float): Int {
            return if (score < 2f) R.drawable.mood_2
            else if (score < 3f) R.drawable.mood_3
            else if (score < 4f) R.drawable.mood_4
            else if (score < 5f) R.drawable.mood_5
            else if (score < 6f) R.drawable.mood_6
            else if (score < 7f) R.drawable.mood_7
            else if (score < 8f) R.drawable.mood_8
            else if (score < 9f) R.drawable.mood_9
            else R.drawable.mood_10
        }

        // Tests only whether a directory named after the argument exists, under a path chosen by
        // whether the API level is below 24.
        fun isAppInstalled(packageNamePrefix: String): Boolean {
            return if (Build.VERSION.SDK_INT < 24) File("/data/data/" + packageNamePrefix).exists() else File(
                "storage/emulated/0/Android/data/$packageNamePrefix"
            ).exists()
        }
    }
}
