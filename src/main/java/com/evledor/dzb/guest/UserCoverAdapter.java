package com.evledor.dzb.guest;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.UserInfo2;

import java.util.List;

import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

/**
 * Covers of the guest's focus and local pages: one cover per user, the head image (with its
 * gender mark) over the nickname. Rows are built in code; a recycled row is filled again.
 */
final class UserCoverAdapter extends FancyCoverFlowAdapter {
	private final Context context;
	private final List<UserInfo2> users;

	UserCoverAdapter(Context context, List<UserInfo2> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public final int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public final UserInfo2 getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return users.get(position).getUid();
	}

	@Override
	public final View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
		CoverHolder holder;
		if (convertView == null) {
			LinearLayout cover = new LinearLayout(context);
			cover.setOrientation(LinearLayout.VERTICAL);
			cover.setGravity(Gravity.CENTER_HORIZONTAL);
			float density = context.getResources().getDisplayMetrics().density;
			// the page's covers overlap by 72 px (its spacing): each cover keeps 44 dp free on
			// either side of its head and name, so that neighbours never meet
			int side = (int) (44 * density + 0.5f);
			cover.setPadding(side, 0, side, 0);
			holder = new CoverHolder();
			holder.head = new HeadView(context);
			// covers are 80 dp heads over a name of at most 96 dp
			int size = (int) (80 * density + 0.5f);
			cover.addView(holder.head, new LinearLayout.LayoutParams(size, size));
			holder.nick = new TextView(context);
			holder.nick.setSingleLine(true);
			holder.nick.setEllipsize(TextUtils.TruncateAt.END);
			holder.nick.setGravity(Gravity.CENTER);
			holder.nick.setTextColor(context.getResources().getColor(R.color.txt_default));
			cover.addView(holder.nick, new LinearLayout.LayoutParams((int) (96 * density + 0.5f),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			cover.setTag(holder);
			convertView = cover;
		} else {
			holder = (CoverHolder) convertView.getTag();
		}
		UserInfo2 user = users.get(position);
		holder.head.setHeadImage(user.getHeadUrl(), user.getGender());
		holder.nick.setText(user.getNick());
		return convertView;
	}

	static final class CoverHolder {
		HeadView head;
		TextView nick;
	}
}
