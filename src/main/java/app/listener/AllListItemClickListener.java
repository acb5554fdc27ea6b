/*
 * Relays a click on a list row to the adapter's item-click callback, passing the row position
 * fixed at construction.
 */
package app.listener;

import android.view.View;

import com.alritor.earthquake.adapter.HomeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AllListItemClickListener implements View.OnClickListener {
public final int position;

public final HomeAdapter  allListAdapter;

@Override
public final void onClick(View view) { 
  Intrinsics.checkNotNull(allListAdapter, "allListAdapter");
  HomeAdapter.OnItemClickListener listener = allListAdapter.onItemClickListener;
  // The callback is read at click time, so one set later still applies; with none set, the click
  // is ignored.
  if (listener != null) {
    listener.onItemClick(position);
  }
}

public AllListItemClickListener(HomeAdapter allListAdapter, int position){
    this.allListAdapter = allListAdapter;
    this.position = position;
  }
}
