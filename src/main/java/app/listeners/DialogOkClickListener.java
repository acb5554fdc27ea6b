/*
 * Dialog button listener that ignores which dialog and which button fired it and simply calls
 * agree on the main activity it holds.
 */
package app.listeners;

import android.content.DialogInterface;

import com.alritor.earthquake.MainActivity;

public final class DialogOkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogOkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.agree();
    }
}
