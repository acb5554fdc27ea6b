/*
 * Converts pixel sizes to density-independent units and computes the screen height including the
 * status bar. It reads the status bar height from window insets or from an internal dimension
 * resource, depending on API level.
 */
package app.util

import android.content.Context
import android.graphics.Insets
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowInsets.Type
import android.view.WindowManager
import android.view.WindowMetrics
import java.lang.reflect.Field

object DisplayUtils {
    val helper: DisplayHelper = DisplayHelper()

    class DisplayHelper {
        // Divides by the display density and rounds half up: 45 px at density 2.0 gives 22.5 +
        // 0.5, which truncates to 23.
        fun pxToDp(context: Context, px: Float): Int {
            val scale: Float = context.getResources().getDisplayMetrics().density
            return (px / scale + 0.5f).toInt()
        }

        fun getFullScreenHeight(context: Context): Int {
            var statusBarHeight: Int = 0
            val displayMetrics: DisplayMetrics =
                context.getApplicationContext().getResources().getDisplayMetrics()
            val screenHeight: Int = displayMetrics.heightPixels
            // From API 30 the status bar height is the top inset of the status bar and display
            // cutout, taken even when the bars are hidden.
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics: WindowMetrics =
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getCurrentWindowMetrics()
                val windowInsets: WindowInsets = windowMetrics.getWindowInsets()
                val insets: Insets = windowInsets.getInsetsIgnoringVisibility(
                    Type.statusBars() or Type.displayCutout()
                )
                statusBarHeight = insets.top
            } else {
                // Below API 30 the height is read by reflection; if that throws, the stack trace
                // is printed and 0 is added.
                try {
                    val dimenClass: Class<*> = Class.forName("com.android.internal.R\$dimen")
                    val dimen: Any? = dimenClass.newInstance()
                    val field: Field = dimenClass.getField("status_bar_height")
                    val resourceId: Int = field.get(dimen).toString().toInt()
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return screenHeight + statusBarHeight
        }
    }
}
