/*
 * Passes a click on a home list item to the adapter's item-click callback with the position stored
 * at creation.
 */
package app.listener;

import android.view.View;

import com.alritor.earthquake.adapter.HomeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomeItemClickListener implements View.OnClickListener {
  
  public final int position;

  public final HomeAdapter homeAdapter;

  @Override
  public final void onClick(View view) {
    // Fails with a null-pointer error naming homeAdapter if the adapter is null, before its
    // callback field is read.
    Intrinsics.checkNotNull(homeAdapter, "homeAdapter");
    HomeAdapter.OnItemClickListener listener = homeAdapter.onItemClickListener;
    if (listener != null) {
      listener.onItemClick(position);
    }
  }


  public HomeItemClickListener(HomeAdapter homeAdapter, int position){
    this.homeAdapter = homeAdapter;
    this.position = position;

  }
}
