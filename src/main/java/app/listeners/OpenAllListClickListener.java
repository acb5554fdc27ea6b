/*
 * Click listener that starts AllListActivity with an explicit intent built from the home
 * fragment's context; requireContext throws if the fragment is detached when the click arrives.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.alritor.earthquake.AllListActivity;
import com.alritor.earthquake.HomeFragment;

public final class OpenAllListClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenAllListClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.requireContext(), AllListActivity.class));
    }
}
