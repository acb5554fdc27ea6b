/*
 * Runnable that tells the home fragment's list adapter to redraw all rows; the adapter field is
 * read when run executes.
 */
package app.listeners;

import com.alritor.earthquake.HomeFragment;

public final class HomeAdapterRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeAdapterRefreshRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.homeAdapter.notifyDataSetChanged();
    }
}
