/*
 * Click listener that opens one fixed web address through the fragment's openUrl, whichever view
 * was clicked.
 */
package app.listeners;

import android.view.View;

import com.alritor.earthquake.GyFragment;

public final class GyProductClickListener implements View.OnClickListener {
    public final GyFragment fragment;

    public GyProductClickListener(GyFragment gyFragment) {
        this.fragment = gyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openUrl("https://txc.qq.com/products/YOUR_PRODUCT_ID_2");
    }
}
