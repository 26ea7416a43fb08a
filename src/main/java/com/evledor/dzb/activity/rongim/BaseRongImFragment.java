package com.evledor.dzb.activity.rongim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.model.UIDiscussion;
import io.rong.imkit.model.UIUserInfo;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the chat screens (the conversation list tab page and a conversation). It gives them:
 * a UI handler whose messages go to handleUiMessage; a work handler on its own thread for the
 * chat store; the kit's broadcasts of the actions they register, handed to
 * handleMessageBroadcast / handleConversationBroadcast on the UI thread; requests to the kit
 * whose answer goes to a callback; and users' and discussions' info, cached by id.
 */
public abstract class BaseRongImFragment extends com.evledor.dzb.activity.BaseFragment {
    static final String TAG = BaseRongImFragment.class.getSimpleName();

    /** Hears the answer intent of a request sent to the kit. */
    public interface IntentResultCallback {
        void onResult(Intent intent);
    }

    /** Hears a user's info. */
    public interface TargetInfoListener {
        void onUserInfo(UIUserInfo userInfo);

        void onEmpty();

        void onFail();
    }

    /** Hears a discussion's info. */
    public interface DiscussionCallback {
        void onDiscussionLoaded(UIDiscussion discussion);

        void onDiscussionFailed();
    }

    /** Hands the registered broadcasts to the fragment on its UI thread. */
    final class IntentReceiver extends BroadcastReceiver {
        final BaseRongImFragment fragment = BaseRongImFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            uiHandler.post(new IntentDispatchTask(this, intent));
        }
    }

    /** The style of the hosting screen's action bar; 0 is the default bar. */
    public int getActionBarStyle() {
        return 0;
    }

    /** The screen came back to the front (hasFocus: its window has the focus). */
    public void reloadConversation(boolean hasFocus) {
    }

    /** Loads the info of a discussion shown by this screen. */
    public void loadDiscussionInfo(String discussionId) {
    }

    /** Users' (UIUserInfo) and discussions' (UIDiscussion) info, by id. */
    final Map<String, Object> cache = new HashMap<String, Object>();

    /** Runs work off the UI thread (the chat store); set from onCreate to onDestroy. */
    Handler workHandler;
    private HandlerThread workThread;
    final Handler uiHandler = new Handler(Looper.getMainLooper(), new BaseRongImHandlerCallback(this));
    private final List<String> receiverActions = new ArrayList<String>();
    private final List<String> settingsActions = new ArrayList<String>();
    private IntentReceiver receiver;

    /** Handles a broadcast of the actions added in registerReceiverActions (messages). */
    public void handleMessageBroadcast(Intent intent) {
        Logger.debug(TAG, "message broadcast " + intent.getAction());
    }

    /** Handles a broadcast of the actions added in registerSettingsActions (conversations). */
    public void handleConversationBroadcast(Intent intent) {
        Logger.debug(TAG, "conversation broadcast " + intent.getAction());
    }

    /** Adds the message actions this screen listens to (none here). */
    public void registerReceiverActions(List<String> actions) {
    }

    /** Adds the conversation and settings actions this screen listens to (none here). */
    public void registerSettingsActions(List<String> actions) {
    }

    /** Handles a message sent to the UI handler. */
    protected abstract void handleUiMessage(Message message);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        workThread = new HandlerThread(getClass().getSimpleName());
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        registerReceiverActions(receiverActions);
        registerSettingsActions(settingsActions);
        IntentFilter filter = new IntentFilter();
        for (String action : receiverActions) {
            filter.addAction(action);
        }
        for (String action : settingsActions) {
            filter.addAction(action);
        }
        if (filter.countActions() > 0) {
            receiver = new IntentReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (workThread != null) {
            workThread.quit();
        }
        super.onDestroy();
    }

    /** The fragment is usable while it is added to a living activity. */
    public boolean isEnabled() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /** Inflates the screen's layout; onCreateView shows it. */
    protected final void setContentView(int layoutId) {
        inflateLayout(layoutId);
    }

    /** A chat screen has no layout given up front: it calls setContentView or makes its view. */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onUserVisible(boolean firstTime) {
    }

    /** The UI handler: its messages go to handleUiMessage. */
    public final Handler getHandler() {
        return uiHandler;
    }

    /** Called by the UI handler for each of its messages. */
    final void dispatchMessage(Message message) {
        if (isEnabled()) {
            handleUiMessage(message);
        }
    }

    /** Called on the UI thread for each registered broadcast. */
    final void dispatchIntent(Intent intent) {
        if (!isEnabled() || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (receiverActions.contains(action)) {
            handleMessageBroadcast(intent);
        } else if (settingsActions.contains(action)) {
            handleConversationBroadcast(intent);
        }
    }

    /** Sends a request action to the kit; each answer goes to callback on the UI thread. */
    public final void sendActionBroadcast(Intent intent, final IntentResultCallback callback) {
        RCloudContext rCloudContext = RCloudContext.getInstance();
        if (rCloudContext == null) {
            Logger.warn(TAG, "chat kit not started, dropped " + intent.getAction());
            return;
        }
        rCloudContext.sendAction(intent, new RCloudContext.ActionCallback() {
            @Override
            public void callback(final Intent reply) {
                if (callback != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(reply);
                        }
                    });
                }
            }
        });
    }

    /** The signed-in chat user, or null when not connected. */
    public final RongIMClient.UserInfo getCurrentUserInfo() {
        RCloudContext rCloudContext = RCloudContext.getInstance();
        RongIMClient client = rCloudContext == null ? null : rCloudContext.getRongIMClient();
        return client == null ? null : client.getCurrentUserInfo();
    }

    /** Tells the kit which conversation is open (null: none), so it doesn't notify about it. */
    public final void setCurrentTargetId(String targetId) {
        if (RCloudContext.getInstance() != null) {
            RCloudContext.getInstance().setCurrentTargetId(targetId);
        }
    }

    /** Removes the chat notifications and their counts. */
    public final void clearNotifications() {
        RongIMClient.clearNotifications();
        if (RCloudContext.getInstance() != null) {
            RCloudContext.getInstance().setNotificationNewMessageCount(0);
            RCloudContext.getInstance().clearNotificationUserIdList();
        }
    }

    /** A user's info: from the cache, else asked from the chat client (and cached). */
    public final void loadTargetInfo(String userId, TargetInfoListener listener) {
        if (userId == null) {
            listener.onEmpty();
            return;
        }
        Object cached = cache.get(userId);
        if (cached instanceof UIUserInfo) {
            listener.onUserInfo((UIUserInfo) cached);
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        if (client == null) {
            listener.onFail();
            return;
        }
        client.getUserInfo(userId, new UserInfoSuccessCallback(this, userId, listener));
    }

    /** A discussion's info: from the cache, else asked from the kit (and cached). */
    public final void getDiscussionInfo(final String discussionId, final DiscussionCallback callback) {
        Object cached = cache.get(discussionId);
        if (cached instanceof UIDiscussion) {
            callback.onDiscussionLoaded((UIDiscussion) cached);
            return;
        }
        Intent intent = new Intent(io.rong.imkit.common.RongConst.BROADCAST.ACTION_DISCUSSION_INFO_GET);
        intent.putExtra("multi_talk_id", discussionId);
        sendActionBroadcast(intent, new DiscussionOperationCallback(this, new DiscussionCallback() {
            @Override
            public void onDiscussionLoaded(UIDiscussion discussion) {
                if (discussion != null) {
                    cache.put(discussionId, discussion);
                }
                callback.onDiscussionLoaded(discussion);
            }

            @Override
            public void onDiscussionFailed() {
                callback.onDiscussionFailed();
            }
        }, discussionId));
    }
}
