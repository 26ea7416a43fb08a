package com.evledor.dzb.adapter;

import android.view.View;

/**
 * Holds the item captured at bind time, so a tap routes by that item's key even after the list is
 * rebuilt.
 */
final class ItemClickListener4
  implements View.OnClickListener
{
  final PrivateAdapter adapter;
  private final PrivateAdapter.MenuItem2 item;

  ItemClickListener4(PrivateAdapter paramPrivateAdapter2, PrivateAdapter.MenuItem2 paramMenuItem2)
  {
    this.adapter = paramPrivateAdapter2;
    this.item = paramMenuItem2;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.adapter.handleItemClick(this.item.key);
  }
}
