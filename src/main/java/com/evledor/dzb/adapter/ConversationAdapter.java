/*
 * Backs a share-target list with its own copy of the contacts: setData replaces the copy and
 * notifies the list, and getView fills each row, reusing a recycled row through the ViewHolder
 * kept in its tag.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat partners a post can be shared to: one row per contact with head image and name.
 */
public class ConversationAdapter extends BaseAdapter {

	private final List<ContactInfo> contacts = new ArrayList<ContactInfo>();
	private final LayoutInflater inflater;

	public ConversationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the contacts shown and redraws the list. Null empties it.
	 */
	public final void setData(List<ContactInfo> items) {
		// The items are copied, so later changes to the caller's list reach the rows only through
		// another setData.
		contacts.clear();
		if (items != null) {
			contacts.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list gives null, where getView would throw.
		return position >= 0 && position < contacts.size() ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view whose tag is not a ViewHolder is replaced by a freshly inflated row, so
		// the cast below cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(R.layout.adapter_item_conversationlist, parent, false);
			holder = new ViewHolder();
			holder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_nick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactInfo contact = contacts.get(position);
		holder.nameText.setText(contact.name);
		holder.headView.setHeadImage(contact.headImageUrl, 0);
		return convertView;
	}

	private static final class ViewHolder {
		HeadView headView;
		TextView nameText;
	}
}
