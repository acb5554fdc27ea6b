/*
 * Runnable that smoothly scrolls the home fragment's scroll view back to its top-left position, 0
 * by 0.
 */
package app.listeners;

import com.alritor.earthquake.HomeFragment;

public final class ScrollTopRunnable implements Runnable {
    public final HomeFragment fragment;

    public ScrollTopRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.scrollView.smoothScrollTo(0, 0);
    }
}
