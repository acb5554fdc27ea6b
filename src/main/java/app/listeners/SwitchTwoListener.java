/*
 * Reuses SwitchOneListener's behaviour unchanged; only the class differs, and it stores into
 * whichever BooleanRef it is given.
 */
package app.listeners;

import kotlin.jvm.internal.Ref;

/** Keeps the second switch's state: the same work as {@link SwitchOneListener}. */
public final class SwitchTwoListener extends SwitchOneListener {
    public SwitchTwoListener(Ref.BooleanRef booleanRef) {
        super(booleanRef);
    }
}
