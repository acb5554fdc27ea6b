/*
 * Click listener that opens a fixed privacy page through the fragment. It appends
 * WelcomeActivity.channel as the last query parameter, so the page receives the value that field
 * holds at click time.
 */
package app.listeners;

import android.view.View;

import com.alritor.earthquake.GyFragment;
import com.alritor.earthquake.WelcomeActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final GyFragment fragment;

    public PrivacyClickListener(GyFragment gyFragment) {
        this.fragment = gyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openUrl("https://www.app-site.example/privacy/?name=%E5%9C%B0%E9%9C%87%E9%A2%84%E8%AD%A6%E9%80%9F%E6%8A%A5&from=app_android&channel="
                + WelcomeActivity.channel);
    }
}
