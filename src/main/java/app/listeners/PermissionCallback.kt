/*
 * Reacts to the location permission result: a grant starts location updates, and a denial
 * refreshes the main screen. For a permanent denial, it also shows a non-dismissable dialog that
 * offers a way to the system settings.
 */
package app.listeners

import android.app.AlertDialog
import com.alritor.earthquake.MainActivity
import permission.PermissionResultListener

class PermissionCallback(private val activity: MainActivity) : PermissionResultListener {
    override fun onPermissionGranted(listGranted: List<String>?, isAll: Boolean) {
        activity.run { startLocation() }
    }

    override fun onPermissionDenied(listDenied: List<String>?, isNever: Boolean) {
        // The settings button receives the denied list, so only a permanent denial offers it.
        if (isNever) {
            AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("被永久拒绝授权，请手动前往设置授予")
                .setNegativeButton("忽略", null)
                .setPositiveButton("前往设置", OpenSettingsClickListener(activity, listDenied))
                .setCancelable(false)
                .create()
                .show()
        }
        // Runs on every denial, including the permanent case, after the dialog is shown.
        activity.run { refresh() }
    }
}
