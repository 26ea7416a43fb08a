/*
 * Binds a list of Reply items to rows that show the replier's avatar, name, floor, reply time and
 * message. Each row is inflated once, and its view lookups are kept in a ViewHolder stored as the
 * row's tag, which bindReply reads back on every bind. Two ids set from outside steer the styling:
 * posterId shows the owner label, and myUserId swaps the name for the own-reply label and colours.
 * Tapping an avatar opens that user's home page through ReplyAvatarClickListener, which reads the
 * Reply set as the avatar's tag.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.Reply;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class PosterReplyAdapter extends BaseAdapter {

	private final static String TAG = PosterReplyAdapter.class.getSimpleName();

	private List<Reply> replies = new ArrayList<Reply>();

	private Drawable placeholderDrawable = null;

	private boolean reverse = true;

	Context context;

	private LayoutInflater inflater;

	/**
	 * Both ids stay 0 until their setters run; bindReply compares each reply's uid against them as
	 * they stand.
	 */
	private int myUserId;

	private int posterId;

	private String floorSuffix;

	private String dotSeparator;

	private String replyLabel;

	private String ownerLabel;

	private String myLabel;

	/**
	 * Label strings are read from resources once here, so each bind only appends or sets them.
	 */
	public PosterReplyAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		floorSuffix = this.context.getResources().getString(R.string.posts_reply_floor);
		dotSeparator = this.context.getResources().getString(R.string.posts_reply_dot);
		replyLabel = this.context.getResources().getString(R.string.posts_reply);
		ownerLabel = this.context.getResources().getString(R.string.posts_reply_owner);
		myLabel = this.context.getResources().getString(R.string.posts_reply_me);
	}

	public final void setMyUserId(int myUserId) {
		this.myUserId = myUserId;
	}

	public final void setPosterId(int posterId) {
		this.posterId = posterId;
	}

	/**
	 * Copies the given entries into the adapter's own list, so later changes to the caller's list
	 * don't show until this is called again; null leaves the list empty.
	 */
	public final void setReplies(List<Reply> replies) {
		this.replies.clear();
		if (replies != null) {
			this.replies.addAll(replies);
		}
		refresh();
	}

	@Override
	public int getCount() {
		return replies != null ? replies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, and getView then returns the row without rebinding it.
		if (replies != null && position >= 0 && position < replies.size()) {
			return replies.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a ViewHolder; a reused convertView already carries one
		// from its first inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_poster_reply_item, null);
			ViewHolder holder = new ViewHolder();
			holder.parentLayout = convertView.findViewById(R.id.layout_parent);
			holder.avatarView = (HeadView) convertView.findViewById(R.id.iv_head_view);
			holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);

			holder.likeButton = (Button) convertView.findViewById(R.id.btn_like);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_info_time);
			holder.floorView = (TextView) convertView.findViewById(R.id.tv_info_floor);
			holder.ownerLabelView = (TextView) convertView.findViewById(R.id.tv_label_owner);
			convertView.setTag(holder);
		}

		Reply item = (Reply) getItem(position);
		if (item != null) {
			bindReply(convertView, item, position);
		}
		return convertView;
	}

	private void bindReply(View view, Reply reply, int position) {
		Logger.debug(TAG, "fillValue ----- position = " + position + " posterReply = " + reply);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.avatarView.setClickable(true);
		holder.avatarView.setHeadImage(reply.getFaceUrl(), reply.getGender());
		// The Reply travels as the avatar's tag so the shared listener class can tell which user
		// was tapped.
		holder.avatarView.setTag(reply);
		holder.avatarView.setOnClickListener(new ReplyAvatarClickListener(this));

		// Each branch sets visibility explicitly because rows are reused and may still show the
		// label from an earlier reply.
		if (posterId == reply.getUid()) {
			holder.ownerLabelView.setVisibility(View.VISIBLE);
		} else {
			holder.ownerLabelView.setVisibility(View.GONE);
		}

		if (myUserId == reply.getUid()) {
			holder.nickView.setText(myLabel);
			holder.nickView.setTextColor(this.context.getResources().getColor(R.color.posts_reply_mine_color));
			holder.commentView.setTextColor(this.context.getResources().getColor(R.color.posts_reply_mine_color));
			holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			holder.nickView.setText(reply.getNick());
			holder.nickView.setTextColor(this.context.getResources().getColor(R.color.common_text_nick_color));
			holder.commentView.setTextColor(this.context.getResources().getColor(R.color.posts_reply_comment_text_color));
		}

		// For example, a floor of 12 reads as 12 followed by floorSuffix.
		holder.floorView.setText(new StringBuilder().append(reply.getFloor()).append(floorSuffix).toString());

		// reply time is in seconds
		holder.timeView.setText(TimeUtil.formatTime(reply.getReplyTime() * 1000l));

		SpannableString string = FaceManager.getInstance().getFaceText(this.context, reply.getMessage());
		holder.commentView.setText(string);
	}

	private static void noOp() {
	}

	private void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Views looked up once per inflated row and kept as that row's tag.
	 */
	private final class ViewHolder {

		View parentLayout;

		HeadView avatarView;

		TextView nickView;

		TextView unusedView;

		Button likeButton;

		TextView commentView;

		TextView floorView;

		TextView ownerLabelView;

		TextView timeView;

		TextView unusedTimeView;
	}
}
