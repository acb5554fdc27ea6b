/*
 * Builds a titleless, non-cancelable dialog from the dialog_choice layout. Each button's click
 * goes to a dispatcher that holds this dialog and a code: 1 for confirm, 2 for cancel.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import app.listeners.GyClickDispatcher
import app.listeners.MapNavClickDispatcher
import com.alritor.earthquake.R

/** The consent dialog of the first start: confirm or cancel goes to the listener, then the dialog closes. */
class ChoiceDialog(context: Context, @JvmField val listener: DialogListener?) : Dialog(context) {
    interface DialogListener {
        fun onConfirm()

        fun onCancel()
    }

    init {
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_choice)
        setCancelable(false)
        findViewById<View>(R.id.confirm).setOnClickListener(GyClickDispatcher(this, 1))
        findViewById<View>(R.id.cancel).setOnClickListener(MapNavClickDispatcher(this, 2))
    }
}
