package app.toast;

import android.widget.Toast;

import com.alritor.earthquake.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowToastRunnable implements Runnable {
  public final String message;
  public final BaseActivity activity;
  
 /**
  * The activity is kept only as the Toast context when this runs.
  */
 public ShowToastRunnable(BaseActivity activity, String message) { 
    this.activity = activity;
    this.message = message;
}

@Override
public final void run() {
    BaseActivity activity = this.activity;
    
    String str = this.message;
    // Read of the static field is kept; its value is not used
    int flag = BaseActivity.flag;
    Intrinsics.checkNotNull(activity, "this$0");
    Intrinsics.checkNotNull(str, "$str");
    // The duration 0 equals Toast.LENGTH_SHORT.
    Toast.makeText(activity, str, 0).show();
}
}
