/*
 * Shows vote replies as a sectioned list of up to three groups (the user's own replies, hot
 * replies and all replies), and each group is shown only when its list is non-empty. The setters
 * copy caller lists and record each size in the matching SectionData, and getSectionCount counts
 * the non-empty ones. The base adapter numbers visible sections from zero with no gaps, so
 * getSectionItemCount, getChild and getSectionData each map a visible index to a list by skipping
 * empty ones in own, hot, all order. Row and header views keep holders in their tags, and
 * fillValue attaches listeners that reach back through context and voteManager.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.posts.VoteManager;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.SectionedBaseAdapter;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class VoteReplyAdapter extends SectionedBaseAdapter {
	private static final String TAG = VoteReplyAdapter.class.getSimpleName();

	/**
	 * Package-visible because VoteReplyClickListener uses it to open a personal home page.
	 */
	Context                 context;
	private LayoutInflater    inflater;
	/**
	 * Package-visible because VoteReplyLikeClickListener sends like changes through it.
	 */
	VoteManager             voteManager;

	/**
	 * Private copies of the three lists; the setters replace their contents, so later additions or
	 * removals in a caller's list do not show here.
	 */
	private List<VoteReply> myVoteReplies = new ArrayList<VoteReply>();
	private List<VoteReply> hotVoteReplies     = new ArrayList<VoteReply>();
	private List<VoteReply> allVoteReplies   = new ArrayList<VoteReply>();
	/**
	 * One entry per fixed slot, indexed by SECTION_MY, SECTION_HOT and SECTION_ALL rather than by
	 * visible section number; the constructor must fill all three before any setter indexes it.
	 */
	private List<SectionData>      sections           = new ArrayList<SectionData>();

	/**
	 * Loaded once in the constructor and shared by every row; fillValue picks one by whether the
	 * reply is already liked.
	 */
	private Drawable          likedDrawable      = null;
	private Drawable          likeDrawable       = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public VoteReplyAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		voteManager = VoteManager.getInstance();

		likedDrawable = this.context.getResources().getDrawable(
				R.drawable.ic_card_liked);
		likeDrawable = this.context.getResources().getDrawable(
				R.drawable.ic_card_like);

		// eg: 我的回复 热门回复 全部回复
		String sectionTitle = "";
		// Slots are created in index order so sections.get(SECTION_x) finds the right title; each
		// count stays 0 until its setter runs.
		for (int i = 0; i < SECTION_COUNT; i++) {
			SectionData sectionData = new SectionData();

			switch (i) {
			case SECTION_MY: // 0
				sectionTitle = this.context.getResources().getString(
						R.string.vote_my_reply);
				break;
			case SECTION_HOT: // 1
				sectionTitle = this.context.getResources().getString(
						R.string.vote_hot_reply);
				break;
			default: // 2
				sectionTitle = this.context.getResources().getString(
						R.string.vote_all_reply);
				break;
			}

			sectionData.title = sectionTitle;
			sections.add(sectionData);
		}
	}

	/**
	 * Cached child views of one reply row, stored as the row's tag so a recycled row skips the
	 * lookups.
	 */
	private final class ReplyViewHolder {
		TextView nickView;
		HeadView headView;
		TextView commentView;
		TextView ownerLabel; // 支持红方/蓝方的标签
		Button   likeButton;
	}

	private final class SectionHeaderHolder {
		TextView nameView;
	}

	/**
	 * Replaces the own-reply list and stores its size for getSectionCount and getSectionSize; a
	 * null argument empties it. No refresh is triggered here, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setMyVoteReplyList(List<VoteReply> myVoteReplyList) {
		myVoteReplies.clear();
		if (myVoteReplyList != null) {
			myVoteReplies.addAll(myVoteReplyList);
		}
		sections.get(SECTION_MY).count = myVoteReplies.size();

		Logger.debug(TAG, "setMyVoteReplyList --- mMyVoteReplyList.size = "
				+ myVoteReplies.size());
	}

	/**
	 * Same contract as setMyVoteReplyList, for the hot slot.
	 */
	public void setHotVoteReplyList(List<VoteReply> hotVoteReplyList) {
		hotVoteReplies.clear();
		if (hotVoteReplyList != null) {
			hotVoteReplies.addAll(hotVoteReplyList);
		}
		sections.get(SECTION_HOT).count = hotVoteReplies.size();

		Logger.debug(TAG, "setHotVoteReplyList --- mHotVoteReplyList.size = "
				+ hotVoteReplies.size());
	}

	/**
	 * Same contract as setMyVoteReplyList, for the all slot.
	 */
	public void setAllVoteReplyList(List<VoteReply> allVoteReplyList) {
		allVoteReplies.clear();
		if (allVoteReplyList != null) {
			allVoteReplies.addAll(allVoteReplyList);
		}
		sections.get(SECTION_ALL).count = allVoteReplies.size();

		Logger.debug(TAG, "setAllVoteReplyList --- mAllVoteReplyList.size = "
				+ allVoteReplies.size());
	}

	/**
	 * Slot indexes into sections. Once a list is empty, they differ from the visible section
	 * numbers the base adapter passes in.
	 */
	private static final int SECTION_COUNT = 3;
	private static final int SECTION_MY    = 0;
	private static final int SECTION_HOT   = 1;
	private static final int SECTION_ALL   = 2;

	/**
	 * Returns the offset 2 that getSectionSize writes inline: flat positions 1 and 2 come before
	 * the first reply.
	 */
	private static int getDefaultCount() {
		int indexOffset = 2; // index(title)
		Logger.debug(TAG, "getOffsetIndex --- indexOffset = " + indexOffset);
		return indexOffset;
	}

	/**
	 * Maps a flat list position to a reply, giving null for positions up to 2 and for the anchor
	 * position right after each section. With 2 own, 3 hot and 4 all replies, positions 3-4 give
	 * own replies, 5 is null, 6-8 give hot replies, 9 is null, 10-13 give all replies, and 14 or
	 * more gives null.
	 */
	public Object getSectionSize(int position) { // 参数position 为列表中整个index
		Logger.debug(TAG, "getItemByPosition --- position = " + position);

		Object obj = null;
		if (position <= 0) { // 列表最顶部
			Logger.error(TAG, "getItemByPosition --- < index = 1");
			return null;
		}

		if (position == 1) { // 第一个section title anchor
			Logger.error(TAG, "getItemByPosition --- title index = " + position);
			return null;
		}

		if (position == 2) { // 第一个section 0 anchor
			Logger.error(TAG, "getItemByPosition --- section 0 index = " + position);
			return null;
		}

		// 第一个section 结束的位置
		int sectionEnd;
		// sectionEnd becomes the flat position of the first section's last reply, whichever list
		// fills that section.
		if (sections.get(SECTION_MY).count > 0) {
			// 第一个section 我的回复的内容
			if (position <= sections.get(SECTION_MY).count + 2) {
				return myVoteReplies.get(position - 2 - 1);
			}
			sectionEnd = sections.get(SECTION_MY).count + 2;
		} else { // 没有第一个section

			// 有第二个section hot
			if (sections.get(SECTION_HOT).count > 0) {
				if (position <= sections.get(SECTION_HOT).count + 2) {
					return hotVoteReplies.get(position - 2 - 1);
				}
				sectionEnd = sections.get(SECTION_HOT).count + 2;
			} else {
				// 没有第二个section 有第三个section
				if (sections.get(SECTION_ALL).count > 0) {
					if (position <= sections.get(SECTION_ALL).count + 2) {
						return allVoteReplies.get(position - 2 - 1);
					}

					Logger.error(TAG, "getItemByPosition --- section 1 2 AllVote count = "
									+ sections.get(SECTION_ALL).count);
					return null;
				}
				// 两个section hotlist allVoteList 都空
				Logger.error(TAG,"getItemByPosition --- section 1 all data is empty.");
				return null;
			}
		}

		// section 1 anchor
		int index = sectionEnd + 1;
		// Replies of the second section start one past this anchor.
		if (position == index) {
			Logger.error(TAG, "getItemByPosition --- section 1 index = " + index);
			return null;
		}

		// Only when own and hot are both non-empty is hot the second section, followed by a third
		// anchor; otherwise the second section is the all list.
		if (sections.get(SECTION_MY).count > 0
				&& sections.get(SECTION_HOT).count > 0) {

			// 有第二个section hot
			if (position <= sections.get(SECTION_HOT).count + index) {
				obj = hotVoteReplies.get(position - index - 1);
			} else {
				// Third anchor position: 3 hot replies after anchor 5 give 9.
				int tmpIndex = sections.get(SECTION_HOT).count + index + 1;

				if (position == tmpIndex) { // section 2 anchor
					Logger.error(TAG, "getItemByPosition --- section 2 index = "
									+ tmpIndex);
					return null;
				}

				// section 2 AllVote列表
				if (sections.get(SECTION_ALL).count > 0
						&& position <= sections.get(SECTION_ALL).count
								+ tmpIndex) {
					obj = allVoteReplies.get(position - tmpIndex - 1);
				} else {
					Logger.error(TAG, "getItemByPosition --- not found, index = " + tmpIndex);
					return null;
				}
			}

			return obj;
		}

		// section 1 为全部回复
		if (sections.get(SECTION_ALL).count > 0) {
			if (position <= sections.get(SECTION_ALL).count + index) {
				return allVoteReplies.get(position - index - 1);
			}

			Logger.error(TAG, "getItemByPosition --- section 1 AllVote list null.");
			return null;
		} else {
			// 直接失败
			Logger.error(TAG, "getItemByPosition --- section 1 two list.");
			return null;
		}
	}

	/**
	 * Resolves a visible section and row to a reply. Section 0 is the first non-empty of own, hot
	 * and all; section 1 is hot only when own and hot are both non-empty, else all. A negative row
	 * is clamped to 0; a row past the chosen list or an unknown section gives null.
	 */
	@Override
	public Object getChild(int section, int position) {
		Logger.debug(TAG, "getItem --- section = " + section + " position = "
				+ position);
		if (position < 0) {
			position = 0;
		}
		switch (section) {
		case SECTION_MY: // 0
			if (myVoteReplies.size() > 0) {
				if (myVoteReplies.size() > position) {
					return myVoteReplies.get(position);
				}
				// The break skips the later lists, so a row past the chosen list never spills into
				// another one.
				break;
			}
			if (hotVoteReplies.size() > 0) {
				if (hotVoteReplies.size() > position) {
					return hotVoteReplies.get(position);
				}
				break;
			}
			if (allVoteReplies.size() > position) {
				return allVoteReplies.get(position);
			}
			break;
		case SECTION_HOT: // 1
			if (myVoteReplies.size() > 0 && hotVoteReplies.size() > 0) {
				if (hotVoteReplies.size() > position) {
					return hotVoteReplies.get(position);
				}
				break;
			}
			if (allVoteReplies.size() > position) {
				return allVoteReplies.get(position);
			}
			break;
		case SECTION_ALL: // 2
			if (allVoteReplies.size() > position) {
				return allVoteReplies.get(position);
			}
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public long getSectionId() {
		return 0;
	}

	/**
	 * Every header uses one layout, so one view type suffices.
	 */
	@Override
	public int getSectionViewTypeCount() {
		return 1;
	}

	@Override
	public int getChildViewType(int section, int position) {
		Logger.debug(TAG, "getItemViewType section = " + section + " position ="
				+ position);
		// All reply rows share one layout, matching the single holder type.
		return 0;
	}

	/**
	 * Recomputed on every getSectionCount call, so it carries nothing between calls.
	 */
	private int mSectionCount = 0;

	@Override
	public int getSectionCount() {
		// Counts slots with a positive stored size; e.g. own empty, hot 3, all 10 gives 2
		// sections.
		mSectionCount = 0;
		if (sections.get(SECTION_MY).count > 0) {
			mSectionCount++;
		}

		if (sections.get(SECTION_HOT).count > 0) {
			mSectionCount++;
		}
		if (sections.get(SECTION_ALL).count > 0) {
			mSectionCount++;
		}
		Logger.debug(TAG, "getSectionCount mSectionCount = " + mSectionCount);
		return mSectionCount;
	}

	@Override
	public int getSectionItemCount(int section) {
		Logger.debug(TAG, "getCountForSection section = " + section);
		int count = 0;
		switch (section) {
		case SECTION_MY: // 0
			if (myVoteReplies.size() > 0) {
				count = myVoteReplies.size();
			} else {
				if (hotVoteReplies.size() > 0) {
					count = hotVoteReplies.size();
				} else {
					count = allVoteReplies.size();
				}
			}
			break;
		case SECTION_HOT: // 1
			if (myVoteReplies.size() > 0 && hotVoteReplies.size() > 0) {
				count = hotVoteReplies.size();
			} else {
				count = allVoteReplies.size();
			}
			break;
		case SECTION_ALL: // 2
			count = allVoteReplies.size();
			break;
		default: // 3
			count = 0;
			break;
		}
		Logger.debug(TAG, "getCountForSection count = " + count);
		return count;
	}

	@Override
	public View getChildView(final int section, final int position,
			View convertView) {
		Logger.debug(TAG, "getView section = " + section + " position = " + position
				+ " " + convertView);

		// A row and its holder are built only when no recycled view is given; a recycled view must
		// come from here, since fillValue casts its tag to ReplyViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_vote_reply_item, null);

			ReplyViewHolder holder = new ReplyViewHolder();
			holder.commentView = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.likeButton = (Button) convertView.findViewById(R.id.btn_like);
			holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
			holder.ownerLabel = (TextView) convertView
					.findViewById(R.id.tv_label_owner);

			convertView.setTag(holder);
		}

		VoteReply voteReply = (VoteReply) getChild(section, position);
		// If getChild returns null, the row is returned without being filled.
		if (voteReply != null) {
			fillValue(convertView, voteReply, position);
		}

		return convertView;
	}

	/**
	 * Sets every field on each bind because a recycled row may have shown another reply. Both the
	 * head view and the like button get the reply as their tag, which is how their listeners find
	 * it.
	 */
	private void fillValue(View convertView, VoteReply voteReply, int position) {
		Logger.debug(TAG, "fillValue ----- position = " + position + " voteReply = "
				+ voteReply);

		ReplyViewHolder holder = (ReplyViewHolder) convertView.getTag();

		holder.headView.setHeadImage(voteReply.getHeadImageUrl(),
				voteReply.getGender());
		holder.headView.setTag(voteReply);
		holder.headView.setOnClickListener(new VoteReplyClickListener(this));

		holder.nickView.setText(voteReply.getNick());
		holder.likeButton.setText(String.valueOf(voteReply.getUpNum()));
		// Red and blue show a matching label; any other color hides it with GONE so a recycled row
		// does not keep an old label.
		if (voteReply.getSpColor() == SupportColor.SC_RED.getValue()) {
			holder.ownerLabel.setVisibility(View.VISIBLE);
			holder.ownerLabel.setText(R.string.vote_support_red);
			holder.ownerLabel.setBackgroundResource(R.drawable.vote_support_round_bg_red);
		} else if (voteReply.getSpColor() == SupportColor.SC_BLUE.getValue()) {
			holder.ownerLabel.setVisibility(View.VISIBLE);
			holder.ownerLabel.setText(R.string.vote_support_blue);
			holder.ownerLabel.setBackgroundResource(R.drawable.vote_support_round_bg_blue);
		} else {
			holder.ownerLabel.setVisibility(View.GONE);
		}

		// FaceManager turns the reply text into a SpannableString before display.
		SpannableString face = FaceManager.getInstance().getFaceText(context, voteReply.getReplyMessage());
		holder.commentView.setText(face);

		holder.likeButton.setTag(voteReply);
		if (voteReply.isUp()) {
			holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(
					likedDrawable, null, null, null);
		} else {
			holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(
					likeDrawable, null, null, null);
		}
		// A new listener per bind; it reads the reply from the button tag, not from this position.
		holder.likeButton.setOnClickListener(new VoteReplyLikeClickListener(this));
	}

	/**
	 * Starts PeepPostsListActivity with the data under intent_extra_factory_data; a null argument
	 * does nothing.
	 */
	private void onItemClick(FactoryInfo data) {
		Logger.debug(TAG, "onItemClick --- factoryData = " + data);
		if (data != null) {
			// 跳转到 侧漏详情页面
			Intent intent = new Intent(context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", data);
			context.startActivity(intent);
		}
	}

	@Override
	public View getSectionView(int section, View view) {
		Logger.debug(TAG, "getSectionHeaderView ----- section = " + section);

		// Headers follow the same holder-in-tag pattern as rows; an unknown section leaves the
		// header text unchanged.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_vote_reply_section_item, null);

			SectionHeaderHolder holder = new SectionHeaderHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		}

		SectionData item = getSectionData(section);
		if (item != null) {
			final SectionHeaderHolder holder = (SectionHeaderHolder) view.getTag();
			holder.nameView.setText(item.title);
		}

		return view;
	}

	/**
	 * Uses the same mapping as getSectionItemCount so header titles stay in step with row counts;
	 * with own empty and hot non-empty, section 0 gets the hot title.
	 */
	private SectionData getSectionData(int section) {
		Logger.debug(TAG, "getSectionData ----- section = " + section);

		SectionData item = null;
		switch (section) {
		case SECTION_MY: // 0
			if (myVoteReplies.size() > 0) {
				item = sections.get(SECTION_MY); // "我的回复";
			} else {
				if (hotVoteReplies.size() > 0) {
					item = sections.get(SECTION_HOT); // "热门回复";
				} else {
					item = sections.get(SECTION_ALL); // "全部回复";
				}
			}
			break;
		case SECTION_HOT: // 1
			if (myVoteReplies.size() > 0 && hotVoteReplies.size() > 0) {
				item = sections.get(SECTION_HOT); // 热门回复";
			} else {
				item = sections.get(SECTION_ALL); // "全部回复";
			}
			break;
		case SECTION_ALL: // 2
			item = sections.get(SECTION_ALL);
			break;
		default:
			break;
		}

		return item;
	}

	private void getCachedSectionCount() {
		// Asks the base adapter to redraw from the current lists and counts.
		notifyDataSetChanged();
	}

	/**
	 * Per-slot header title and the list size last stored by a setter.
	 */
	private final class SectionData {
		public String title = "";
		public int    count = 0;
	}
}
