/*
 * Copies each checked change of a switch into a BooleanRef, so anything holding the same holder
 * reads the switch's latest state.
 */
package app.listeners;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Ref;

public class SwitchOneListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef on;

    public SwitchOneListener(Ref.BooleanRef booleanRef) {
        this.on = booleanRef;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.on.element = isChecked;
    }
}
