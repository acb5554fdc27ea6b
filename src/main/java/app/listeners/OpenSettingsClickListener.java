/*
 * Opens the system's details page for this app when the dialog button it is attached to is tapped.
 * The activity supplies both the package name and the context that starts the page.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alritor.earthquake.MainActivity;

import java.util.List;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List<String> denied;

    public OpenSettingsClickListener(MainActivity mainActivity, List<String> listDenied) {
        this.activity = mainActivity;
        this.denied = listDenied;
    }

    /** Opens the app's page in the system settings, where the denied permissions can be granted. */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Uri.fromParts builds the package:<name> form that ACTION_APPLICATION_DETAILS_SETTINGS
        // expects.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
