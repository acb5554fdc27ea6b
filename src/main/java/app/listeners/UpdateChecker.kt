/*
 * Checks for a newer app version with a blocking HTTP GET, so it must run off the UI thread. It
 * reads the JSON reply and posts an update dialog to the UI thread when the server's version code
 * is higher. All errors are logged and ignored.
 */
package app.listeners

import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.R
import com.alritor.earthquake.WelcomeActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class UpdateChecker(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        var connect: HttpURLConnection? = null
        try {
            val s = StringBuilder()
            connect = URL(
                "${activity.getString(R.string.update_server)}/earthquake/update/?from=dzcx_android&channel=${WelcomeActivity.channel}"
            ).openConnection() as HttpURLConnection
            // The connect and read timeouts are each 8 seconds.
            connect.connectTimeout = 8000
            connect.readTimeout = 8000
            val br = BufferedReader(InputStreamReader(connect.inputStream))
            // Line breaks are dropped when the lines are joined, which JSON parsing tolerates.
            br.use { it.forEachLine(StringBuilderAppender(s)) }
            val info = JSONObject(s.toString())
            // A missing androidVer reads as 0, which is not higher than any positive local version
            // code.
            val serverVer = info.optLong("androidVer")
            // Only an androidForce value of exactly 1 marks the update as forced.
            val forceUpdate = info.optInt("androidForce") == 1
            val updateDownloadUrl = info.optString("androidUrl")
            if (activity.getVersionCode() < serverVer)
                activity.runOnUiThread(UpdateDialogRunnable(activity, forceUpdate, updateDownloadUrl))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on failure alike.
            connect?.disconnect()
        }
    }
}
