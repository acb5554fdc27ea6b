/*
 * On click, copies the current element of the two BooleanRef holders it was given into
 * SharedPreferences and shows a short toast. apply() stores asynchronously, so the toast can
 * appear before the write reaches disk.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.alritor.earthquake.SubscribFragment;

import kotlin.jvm.internal.Ref;

public final class SaveSettingsListener implements View.OnClickListener {
    public final Ref.BooleanRef on1;
    public final Ref.BooleanRef on2;
    public final SharedPreferences sp;
    public final SubscribFragment fragment;

    public SaveSettingsListener(Ref.BooleanRef on1, Ref.BooleanRef on2, SharedPreferences sp, SubscribFragment fragment) {
        this.on1 = on1;
        this.on2 = on2;
        this.sp = sp;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The keys are the ones SubscribFragment reads the switches from
        sp.edit().putBoolean("", on1.element).putBoolean("", on2.element).apply();
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Toast.makeText(fragment.requireContext(), "已保存", Toast.LENGTH_SHORT).show();
    }
}
