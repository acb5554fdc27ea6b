/*
 * Click listener shared by three targets, chosen by the kind given at construction. Kind 0 opens a
 * place search in the first installed of three map apps, or a web map page through the fragment if
 * none is found. Kind 1 asks a WebFragment to load its page, and any other kind cancels a
 * ChoiceDialog. The target is stored as Object and cast on each click, so it must match the kind.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.MiscUtils;

import com.alritor.earthquake.GyFragment;
import com.alritor.earthquake.WebFragment;

import app.dialog.ChoiceDialog;

public final class MapNavClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MapNavClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GyFragment fragment = (GyFragment) this.target;
                // Apps are checked by package name in a fixed order and only the first one found
                // is launched. For example, with the second and third installed, only the second
                // app's URI is opened.
                MiscUtils.MiscHelper utils = MiscUtils.helper;
                // Prefer an installed map app, otherwise fall back to the web map
                if (utils.isAppInstalled("com.autonavi.minimap")) {
                    Uri uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=\u5e94\u6025\u907f\u96be&dev=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // requireContext throws if the fragment is no longer attached when the click
                    // arrives, so the intent is only started from an attached fragment.
                    fragment.requireContext().startActivity(intent);
                } else if (utils.isAppInstalled("com.baidu.BaiduMap")) {
                    Uri uri = Uri.parse("baidumap://map/place/search?query=\u5e94\u6025\u907f\u96be");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    fragment.requireContext().startActivity(intent);
                } else if (utils.isAppInstalled("com.tencent.map")) {
                    Uri uri = Uri.parse("qqmap://map/search?keyword=\u5e94\u6025\u907f\u96be\u573a\u6240");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    fragment.requireContext().startActivity(intent);
                } else {
                    // Reached only when none of the three packages is installed; the page then
                    // opens through the fragment instead of an external app.
                    fragment.openUrl("https://map.baidu.com/mobile/webapp/place/list/qt=s&wd=\u5e94\u6025\u907f\u96be&c=257&vt=map");
                }
                return;
            }
            case 1:
                ((WebFragment) this.target).loadUrl();
                return;
            default: {
                ChoiceDialog dialog = (ChoiceDialog) this.target;
                ChoiceDialog.DialogListener listener = dialog.listener;
                // The cancel path calls onCancel rather than onConfirm, and the dialog is
                // dismissed even when no listener is set.
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
