/*
 * Shows a titleless dialog whose whole content is a ProgressBar built in code, with no layout
 * file.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

/** Shows a spinner while a page loads. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
    }
}
