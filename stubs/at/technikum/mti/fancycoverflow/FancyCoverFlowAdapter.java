// Stand-in for the FancyCoverFlow library's FancyCoverFlowAdapter: the base of cover flow adapters;
// a subclass builds each cover in getCoverFlowItem.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	/** The cover shown for the item at position, reusing reusableView when it is not null. */
	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
