/*
 * Forwards a click on a menu row to PrivateAdapter.handleItemClick, passing the key of the
 * MenuItem2 captured when the listener was created.
 */
package com.evledor.dzb.adapter;

import android.view.View;

final class ItemClickListener4
  implements View.OnClickListener
{
  final PrivateAdapter adapter;
  private final PrivateAdapter.MenuItem2 item;

  ItemClickListener4(PrivateAdapter privateAdapter, PrivateAdapter.MenuItem2 menuItem)
  {
    this.adapter = privateAdapter;
    this.item = menuItem;
  }

  @Override
  public final void onClick(View view)
  {
    this.adapter.handleItemClick(this.item.key);
  }
}
