/*
 * Runnable that, when run, loads its stored URL into the web view returned by the WebFragment's
 * getWeb method.
 */
package app.listeners;

import com.alritor.earthquake.WebFragment;

public final class WebUrlRunnable implements Runnable {
    public final WebFragment fragment;
    public final String url;

    public WebUrlRunnable(WebFragment webFragment, String url) {
        this.fragment = webFragment;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.getWeb().loadUrl(this.url);
    }
}
