/*
 * Handler callback for the welcome screen. On any message it moves to the main screen, but only
 * while the welcome activity still has window focus.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.alritor.earthquake.WelcomeActivity;

public final class WelcomeHandlerCallback implements Handler.Callback {
    public final WelcomeActivity activity;

    public WelcomeHandlerCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (this.activity.hasWindowFocus()) {
            this.activity.jumpToMain();
        }
        // Returning false lets the Handler go on to run its own handleMessage after this callback.
        return false;
    }
}
