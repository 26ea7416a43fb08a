/*
 * Shows the user's favourited posts in a paged list and keeps it in step with favourite changes
 * made elsewhere in the app. Pages come from PostsProtocol.getFavList, which takes an rId cursor:
 * 0 asks for the first page, and otherwise the rId of the last cached entry is sent. The request
 * callback and the message handler are separate classes, each built with this activity. The shared
 * favDetails list feeds the adapter. UI events 1040 and 1060 either trigger a fresh first-page
 * load or remove one entry locally. The listeners for these events are registered in onCreate and
 * must be removed in onDestroy.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.FavoriteAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.FavDetail;
import com.evledor.dzb.net.request.RequestSender;
import com.evledor.dzb.protobuf.FavPostsDetail;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子收藏列表界面
 */
public class FavoriteListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
	static final String TAG = FavoriteListActivity.class.getSimpleName();
	/**
	 * Code that sendUpdateFavListMessage puts in what, so the handler can tell a list update from
	 * other messages.
	 */
	private static final int MSG_UPDATE_FAV_LIST = 0x400;
	LoadingViewDriverMachine loadingView;

	private SecondNavigationTitleView titleView;
	XListView listView;
	FavoriteAdapter adapter;
	RemindMessageView remindView;
	private boolean isLoadingMore = false;
	Context context;
	/**
	 * Cached favourites, kept in descending rId order by addFavDetailExcludeRepeat;
	 * loadFavDetailList uses the last element's rId as its paging cursor.
	 */
	List<FavDetail> favDetails = new ArrayList<FavDetail>();
	Handler handler = new FavoriteListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "--- onCreate ---");
		context = this;
		setContentView(R.layout.activity_favorite_list);
		adapter = new FavoriteAdapter(this);
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.favorite_list_title));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// loadingView must be assigned first, because showLoading reads its visibility.
		showLoading();
		remindView = (RemindMessageView) findViewById(R.id.no_found_info);
		remindView.setRemindType(104);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// With isRefresh true the cursor stays 0, so the first page is requested.
		loadFavDetailList(true);
		// Subscribes to both favourite-change events; the matching removals in onDestroy must use
		// the same codes.
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1040, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1060, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");
		// Drops the old entries so the list is rebuilt from the first page requested next.
		favDetails.clear();
		loadFavDetailList(true);
		showLoading();
	}

	private void createAdapter() {
		adapter = new FavoriteAdapter(this);
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.favorite_list_title));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		showLoading();
		remindView = (RemindMessageView) findViewById(R.id.no_found_info);
		remindView.setRemindType(104);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		loadFavDetailList(true);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the two codes added in onCreate, so no events are delivered to a destroyed
		// activity.
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1040, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1060, this);
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what + " msg.arg2 = " + msg.arg2);
		int postsId;
		boolean isChange;

		switch (msg.what) {
		case 1040:
		case 1060:
			// An arg2 of 0 ignores the event; a nonzero arg2 also picks the empty-list remind type
			// further down.
			if (msg.arg2 == 0) {
				break;
			}
			postsId = msg.arg1;
			// obj must hold a Boolean; a null obj throws NullPointerException on unboxing.
			boolean isFav = (Boolean) msg.obj;
			Logger.debug(TAG, "handleUIEvent --- postsId = " + postsId + " isFav = " + isFav);
			if (isFav) { // 新的收藏，需要刷新列表
				// A new favourite reloads the first page instead of inserting an item locally.
				loadFavDetailList(true);
			}
			else { // 取消收藏删除收藏列表中postsId对应的收藏帖
				// Event 1060 removes only a PT_POSTER entry and 1040 only a PT_POST entry, so a
				// post id shared across types is not removed from the wrong type.
				isChange = removeFavDetail(msg.what == 1060 ? PostType.PT_POSTER.getValue()
						: PostType.PT_POST.getValue(), postsId);
				if (isChange) {
					adapter.setItems(favDetails);
					adapter.notifyDataSetChanged();
					// Once the last entry is gone, the list is swapped for the remind view.
					if (favDetails == null || favDetails.isEmpty()) {
						listView.setVisibility(View.GONE);
						remindView.setVisibility(View.VISIBLE);
						// For example, arg2 1 gives remind type 110, while arg2 2 gives 104.
						if (msg.arg2 == 1) {
							remindView.setRemindType(110);
						}
						else {
							remindView.setRemindType(104);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void clickOnButtonBack(View v) {
		onBackPressed();
	}

	private void showLoading() {
		// The guard stops repeated calls from restarting the animation.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}

	void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
		}
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
		loadFavDetailList(false);
	}

	@Override
	public String getRefreshTime() {
		return null;
	}

	/**
	 * 通过to_rid参数加载帖子收藏列表
	 */
	private void loadFavDetailList(boolean isRefresh) {
		Logger.debug(TAG, "loadFavDetailList --- isRefresh = " + isRefresh);
		// A paging call continues after the oldest cached entry: with cached rIds 120, 115 and
		// 110, toRid becomes 110. An empty cache falls back to 0, the same as a refresh.
		int toRid = 0;
		if (!isRefresh) {
			if (favDetails != null && favDetails.size() > 0) {
				toRid = favDetails.get(favDetails.size() - 1).getRId();
			}
		}
		Logger.debug(TAG, "loadFavDetailList --- rId = " + toRid);
		// A new callback object is created for every request.
		PostsProtocol.getFavList(context, createLoadCallback(), toRid);
	}

	/**
	 * 从收藏列表中删除指定postsId的帖子
	 * 
	 * @return true 删除成功并且收藏列表已经改变 false 所有删除未成功
	 */
	private boolean removeFavDetail(int postType, int postsId) {
		boolean isChange = false;
		Logger.debug(TAG, "deleteFavDetailByPostsId --- postsId = " + postsId);
		if (favDetails.size() > 0) {
			for (int i = 0; i < favDetails.size(); i++) {
				// Only the first entry matching both id and type is removed; the break also avoids
				// the index shift that would follow remove(i).
				if (favDetails.get(i).getPostId() == postsId && postType == favDetails.get(i).getPostType()) {
					favDetails.remove(i);
					isChange = true;
					break;
				}
			}
		}
		Logger.debug(TAG, "deleteFavDetailByPostsId --- isChange = " + isChange);
		return isChange;
	}

	private RequestSender.DataCallback createLoadCallback() {
		return new FavoriteListCallback(this);
	}

	/**
	 * 转换FavPostsDetail到FavDetail
	 * 
	 * @param favPostsDetail
	 *            FavPostsDetail
	 * @return FavDetail
	 */
	static FavDetail convertToFavDetail(FavPostsDetail favPostsDetail) {
		FavDetail favDetail = new FavDetail();
		// Each numeric or flag field is read through ValueUtil, with 0 or false passed as the
		// fallback.
		favDetail.setRId(ValueUtil.toInt(favPostsDetail.rid, 0));
		favDetail.setPostId(ValueUtil.toInt(favPostsDetail.postid, 0));
		favDetail.setUId(ValueUtil.toInt(favPostsDetail.uid, 0));
		favDetail.setAddTime(ValueUtil.toInt(favPostsDetail.addtime, 0));
		favDetail.setNick(favPostsDetail.nick);
		favDetail.setMessage(favPostsDetail.message);
		favDetail.setImageUrl(favPostsDetail.imgurl);
		favDetail.setSecret(ValueUtil.toBoolean(favPostsDetail.issecret, false));
		favDetail.setGender(ValueUtil.toInt(favPostsDetail.gender, 0));
		favDetail.setFaceUrl(favPostsDetail.faceurl);
		favDetail.setTitle(favPostsDetail.title);
		favDetail.setPropertyFlag(ValueUtil.toInt(favPostsDetail.flag, 0));
		// A null posttype leaves FavDetail's own default type, which removeFavDetail then compares
		// against.
		if (favPostsDetail.posttype != null) {
			favDetail.setPostType(favPostsDetail.posttype.getValue());
		}
		favDetail.setExpir(ValueUtil.toBoolean(favPostsDetail.expire, false));
		return favDetail;
	}

	/**
	 * 将subPostsList加入到originalFavList集合中，保证原列表中没有重复
	 * 
	 * @param originalFavList
	 *            更新前的帖子列表
	 * @param subPostsList
	 *            要添加的帖子列表
	 * @return 添加的帖子数量
	 */
	synchronized int addFavDetailExcludeRepeat(List<FavDetail> originalFavList,
			List<FavDetail> subPostsList) {
		// A null or empty page adds nothing and returns 0.
		if (subPostsList == null || subPostsList.size() == 0) {
			Logger.debug(TAG, "addFavDetailExcludeRepeat: subPostsList is empty,return.");
			return 0;
		}

		// An empty list simply takes the whole page.
		if (originalFavList.size() == 0) {
			originalFavList.addAll(subPostsList);
			Logger.debug(TAG, "addFavDetailExcludeRepeat: originalFavList is empty, add all.");
			return subPostsList.size();
		}

		// The page is entirely older than the cache. For example, if the cache ends at rId 50 and
		// the page starts at 40, the page is appended.
		if ((originalFavList.get(originalFavList.size() - 1).getRId()) > (subPostsList.get(0).getRId())) {
			// originalFavList:1-100; subPostsList: 99-150; addall(subPostsList)
			originalFavList.addAll(subPostsList);
		}
		else if ((originalFavList.get(0).getRId()) >= (subPostsList.get(subPostsList.size() - 1).getRId())) {
			// originalFavList:100,99,98,97,96,95 subPostsList:150,149,148,96
			// 1.去重，将subPostsList中的元素在originalFavList中删除
			for (int i = subPostsList.size() - 1; i >= 0; i--) {
				int rId = subPostsList.get(i).getRId();
				for (int j = 0; j < originalFavList.size(); j++) {
					if (originalFavList.get(j).getRId() == rId) {
						originalFavList.remove(j);
						break;
					}
				}
			}

			if (originalFavList.size() > 0
					&& originalFavList.get(originalFavList.size() - 1).getRId() > subPostsList.get(0)
							.getRId()) {
				// 2.addAll(subPostsList)，原列表不为空，保证列表拼接完整
				originalFavList.addAll(subPostsList);
			}
			else {
				// 3.addAll(subPostsList),原列表为空，添加subPostsList,避免
				// originalFavList为空，且addAll(originalFavList.size(),subPostsList)越界
				Logger.error(TAG, "addFavDetailExcludeRepeat: addall 1.");
				originalFavList.addAll(0, subPostsList);
			}
		}
		else {
			// The page's last rId is above the cache's first, so the whole page is newer and goes
			// in front. For example, page 120,110 over cache 100,... gives 120,110,100,...
			originalFavList.addAll(0, subPostsList);
			Logger.debug(TAG, "addFavDetailExcludeRepeat: addall 0.");
		}
		// Returns the page size even when overlapping entries were replaced, not the net growth of
		// the list.
		return subPostsList.size();
	}

	void sendUpdateFavListMessage(boolean isLast, boolean isSucceed) {
		Logger.debug(TAG, "sendMessageUpdateFavList: isLast = " + isLast + " isSucceed = " + isSucceed);
		Message msg = handler.obtainMessage();
		msg.what = MSG_UPDATE_FAV_LIST;
		// Booleans are encoded as 1 or 0: arg1 carries isLast and arg2 carries isSucceed.
		msg.arg1 = ((isLast) ? 1 : 0);
		msg.arg2 = ((isSucceed) ? 1 : 0);
		handler.sendMessage(msg);
	}
}
