/*
 * Runnable that applies results to the UI, with the kind given at construction choosing the
 * target. Kind 0 replaces an AllListActivity's list and scrolls it to the top. Any other kind
 * shows a text on the HomeFragment tip view.
 */
package app.listeners;

import com.alritor.earthquake.AllListActivity;
import com.alritor.earthquake.HomeFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public UpdateRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                AllListActivity activity = (AllListActivity) this.target;
                ArrayList list = (ArrayList) this.payload;
                // Clear then addAll keeps the list instance the adapter already holds, so
                // notifyDataSetChanged sees the new rows; an empty payload leaves the list empty.
                activity.dataList.clear();
                activity.dataList.addAll(list);
                activity.homeAdapter.notifyDataSetChanged();
                activity.recyclerView.smoothScrollToPosition(0);
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) this.target;
                Ref.ObjectRef textRef = (Ref.ObjectRef) this.payload;
                // The text is read from the Kotlin ObjectRef's element when run executes, not when
                // the runnable was built; a null element shows as "null".
                fragment.tipView.setText(new StringBuilder("").append((String) textRef.element).toString());
                return;
            }
        }
    }
}
