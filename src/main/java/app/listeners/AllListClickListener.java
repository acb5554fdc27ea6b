/*
 * Forwards every click on the view it is attached to to the activity's handleClick method, using
 * only the activity reference given at construction.
 */
package app.listeners;

import android.view.View;

import com.alritor.earthquake.AllListActivity;

public final class AllListClickListener implements View.OnClickListener {
    public final AllListActivity activity;

    public AllListClickListener(AllListActivity allListActivity) {
        this.activity = allListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.handleClick();
    }
}
