/*
 * Shows a short toast of the stored message on the stored activity each time it runs.
 */
package app.toast;

import android.widget.Toast;

import com.alritor.earthquake.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowToastRunnable implements Runnable {
  public final String message;
  public final BaseActivity activity;
  
 public ShowToastRunnable(BaseActivity activity, String message) { 
    this.activity = activity;
    this.message = message;
}

@Override
public final void run() {
    // Both values are checked before use; a null activity or message throws instead of reaching
    // Toast.makeText.
    Intrinsics.checkNotNull(activity, "activity");
    Intrinsics.checkNotNull(message, "message");
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
}
}
