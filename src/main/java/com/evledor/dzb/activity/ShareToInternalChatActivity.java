/*
 * Lists the user's recent one-to-one chats so that data passed in the "intent_extra_share_data"
 * extra can be shared into one of them. loadConversations reads the RongIM conversation list only
 * while connected; otherwise it asks the application to reconnect and leaves the screen as it was.
 * It decrypts each conversation's target id into a numeric uin and requests user info for them. It
 * then drops group chats and contacts of type 1 or 2, and hands the remaining ContactInfo items to
 * the adapter. onNewIntent re-reads the share data and reloads, and taps go to a
 * ShareChatItemClickListener built with this activity.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.ConversationAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.manager.UserInfoManager;
import com.evledor.dzb.model.ContactInfo;
import com.evledor.dzb.model.rongim.ShareMessage;
import com.evledor.dzb.model.rongim.UIConversation;
import com.evledor.dzb.util.LogHelper;
import com.evledor.dzb.util.NumberUtil;
import com.evledor.dzb.util.StringCipher;
import com.evledor.dzb.view.XListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ShareToInternalChatActivity extends BaseActivity {

	static final String TAG = ShareToInternalChatActivity.class.getSimpleName();
	
	Context context;
	
	// 会话显示
	private SecondNavigationTitleView navigationView;
	private TextView emptyTitleView;
	private XListView contentList;
	private ConversationAdapter adapter;
	/**
	 * Non-group conversations from the last connected load. This list can be longer than
	 * chatItems, because a conversation whose contact info is not cached stays here but gets no
	 * ContactInfo.
	 */
	List<UIConversation> conversations = new ArrayList<UIConversation>();
	// 会话item显示
	List<ContactInfo> chatItems = new ArrayList<ContactInfo>();
	
	/**
	 * Stays null when the starting intent carries no such extra.
	 */
	ShareMessage mShareMessage = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_share_to_chat_list);
		// The extra key must match the one used by whoever starts this activity.
		mShareMessage = getIntent().getParcelableExtra("intent_extra_share_data");
		LogHelper.debug(TAG, "onCreate --- mShareMessage = " + mShareMessage);

		adapter = new ConversationAdapter(this);
		
		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(R.string.share_to_internal_chat_list_title));
		navigationView.setRightButtonVisible(false);
		navigationView.setActivityContext(this);
		emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);

		contentList = (XListView) findViewById(R.id.content_list);
		contentList.setDivider(null);
		contentList.setPullRefreshEnable(false);
		contentList.setPullLoadEnable(false);
		contentList.setAdapter(adapter);
		contentList.setOnItemClickListener(new ShareChatItemClickListener(this));
		
		// Runs last because it calls adapter.setData and toggles emptyTitleView, which must
		// already exist.
		loadConversations();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new share data.
		setIntent(intent);
		LogHelper.debug(TAG, "--- onNewIntent --- ");
		mShareMessage = intent.getParcelableExtra("intent_extra_share_data");
		LogHelper.debug(TAG, "onNewIntent --- mShareMessage = " + mShareMessage);
		// If RongIM is not connected, loadConversations neither refills chatItems nor updates the
		// adapter, so the list stays empty here while the adapter keeps its old rows.
		chatItems.clear();
		loadConversations();
	}
	
	private void initAdapter() {
		adapter = new ConversationAdapter(this);
	}

	private void initViews() {
		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(R.string.share_to_internal_chat_list_title));
		navigationView.setRightButtonVisible(false);
		navigationView.setActivityContext(this);
		emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);

		contentList = (XListView) findViewById(R.id.content_list);
		contentList.setDivider(null);
		contentList.setPullRefreshEnable(false);
		contentList.setPullLoadEnable(false);
		contentList.setAdapter(adapter);
		contentList.setOnItemClickListener(new ShareChatItemClickListener(this));

		loadConversations();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void clickOnButtonBack(View view) {
		onBackPressed();
	}
	
	/**
	 * 功能描述: 获取会话数据
	 */
	// 历史会话(联系人)
	private void loadConversations() {
		// A fresh list on every call; the fields below are replaced only when the client is
		// connected.
		List<UIConversation> currentConversations = new ArrayList<UIConversation>();
		boolean rongImConnected = false;
		RongIMClient rongIMClient = RongIMClient.getInstance();
		if (rongIMClient != null) {
			try{
				ConnectionStatus connectionStatus = rongIMClient.getCurrentConnectionStatus();
				LogHelper.debug(TAG, "loadConversationData, connectionStatus=" + connectionStatus.toString());
				// Only a CONNECTED client is read. If getConversationList throws, rongImConnected
				// is already true and the screen shows an empty list.
				if(connectionStatus == ConnectionStatus.CONNECTED){
					rongImConnected = true;
					List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
			        if (conversations != null) {
			            for (Conversation conversation: conversations) {
			            	currentConversations.add(new UIConversation(conversation));
			            }
			            rongImConnected = true;
			        }
				}else{
					PaoMoApplication.getInstance();
					// Resets the shared token request counter to zero before asking the
					// application to reconnect.
					PaoMoApplication.rongTokenRequestCount = 0;
					PaoMoApplication.getInstance().connectRongIm();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// 初始化会话列表数据
		LogHelper.debug(TAG, "loadConversationData, getConversationList.size()=" + currentConversations.size());
		
		// 检测本地是否有没有缓存的用户数据，如果有则直接去获取用户数据
		List<Integer> downloadUinList = new ArrayList<Integer>();
		if(currentConversations.size() > 0){
			for(UIConversation uiconversation :currentConversations){
				try{
					// Target ids are decrypted into uins, and parseInt falls back to 0. For
					// example, "1024" is queued while unparsable text is skipped because 0 is not
					// above 0.
					String uin = StringCipher.decrypt(uiconversation.getTargetId(), "YOUR_RONGIM_STRING_KEY");
					int nUin = NumberUtil.parseInt(uin, 0);
					if(nUin > 0){
						downloadUinList.add(nUin);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		if(downloadUinList.size() > 0){
			LogHelper.debug(TAG, "initConversationListNicks, downloadUinList.size()="
					+ downloadUinList.size());
			// Requests every conversation's user, including groups, since group filtering happens
			// afterwards.
			UserInfoManager.getInstance().downloadUserInfo(downloadUinList);
		}
		
		List<UIConversation> currentConversations_other = new ArrayList<UIConversation>();

		// 取出发送给好有和非好友的会话
		for(UIConversation uiconversation :currentConversations){
			if(Conversation.ConversationType.GROUP !=
                    uiconversation.getConversationType()){
				currentConversations_other.add(uiconversation);
			}
		}
		LogHelper.debug(TAG, "loadConversationData, rongImConnected = " + rongImConnected);
		if(rongImConnected){
			List<ContactInfo> itemArray = new ArrayList<ContactInfo>();
			if(currentConversations_other.size() > 0){
				ContactInfo orderItem = null;
				// Walks backwards so remove(i) never shifts an index still to be visited, and
				// add(0, …) restores the original order. For example, with A,B,C and B of type 1:
				// i=2 adds C, i=1 removes B, and i=0 puts A first, giving [A, C].
				for(int i=currentConversations_other.size() - 1;i>=0;i--){
					orderItem = null;
					LogHelper.debug(TAG, "loadConversationData, currentConversations.get(" + i + ").getTargetId() = "
							+ currentConversations_other.get(i).getTargetId());
					// Looks up by the raw target id, not the decrypted uin. A null result keeps
					// the conversation but adds no item.
					orderItem = UserInfoManager.getInstance().getContactInfo(currentConversations_other.get(i).getTargetId());
					if(orderItem != null){
						// 过滤自己与系统联系人
						if((orderItem.type == 1) || (orderItem.type == 2)){
							currentConversations_other.remove(i);
						} else {
							itemArray.add(0, orderItem);
							LogHelper.debug(TAG, "loadConversationData －－－ " + i + " = " + orderItem.name);
						}
					}
				}
			}
			chatItems.clear();
			chatItems.addAll(itemArray);
			
			conversations.clear();
			conversations.addAll(currentConversations_other);
			
			// The adapter gets itemArray, which has the same contents as chatItems.
			adapter.setData(itemArray);
			if(chatItems.isEmpty()){
				emptyTitleView.setVisibility(View.VISIBLE);
			} else {
				emptyTitleView.setVisibility(View.GONE);
			}
		}
	}
}
