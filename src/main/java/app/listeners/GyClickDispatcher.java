/*
 * One click listener class serving two targets, chosen by the kind number fixed at construction.
 * Kind 0 treats the target as a GyFragment and opens a fixed web page through it. Any other kind
 * treats the target as a ChoiceDialog and confirms it.
 */
package app.listeners;

import android.view.View;

import com.alritor.earthquake.GyFragment;

import app.dialog.ChoiceDialog;

public final class GyClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GyClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The target is stored as Object and cast on each click, so it must match the kind
                // or the click throws ClassCastException.
                GyFragment fragment = (GyFragment) this.target;
                fragment.openUrl("https://txc.qq.com/products/YOUR_PRODUCT_ID_1");
                return;
            }
            default: {
                ChoiceDialog dialog = (ChoiceDialog) this.target;
                ChoiceDialog.DialogListener listener = dialog.listener;
                // The listener is optional. The dialog is dismissed whether or not one is set, and
                // only after onConfirm returns.
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
