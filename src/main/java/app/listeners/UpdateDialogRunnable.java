/*
 * Builds and shows the new-version dialog for the activity. force removes the second button and
 * makes the dialog non-cancelable. The update button opens url through ACTION_VIEW without closing
 * the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alritor.earthquake.MainActivity;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean force;
    public final String url;

    public UpdateDialogRunnable(MainActivity mainActivity, boolean force, String url) {
        this.activity = mainActivity;
        this.force = force;
        this.url = url;
    }

    /** Offers the new version; a forced update has no way to close the dialog. */
    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(force ? "请更新到新版本后继续使用" : "有新版本可用，是否更新？")
                .setCancelable(!force)
                .setPositiveButton("更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // getButton returns the buttons only once the dialog has been created, which show() does.
        AlertDialog dialog = builder.show();
        // Set here, not on the builder, so that the dialog stays open after the tap
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
