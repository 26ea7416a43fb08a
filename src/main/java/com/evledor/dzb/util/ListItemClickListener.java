package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.util.DialogUtils.ListDialogParams;

/**
 * Item click of the list dialog: the params get the dialog, the position and the item's text;
 * they close the dialog themselves.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final ListDialogParams params;
    private final Dialog dialog;

    ListItemClickListener(ListDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.params != null) {
            Object item = parent.getItemAtPosition(position);
            this.params.onItemClick(this.dialog, position, item == null ? null : item.toString());
        }
    }
}
