// Stand-in for the IM cloud SDK's RCloudContext: the IM kit's state beside the client: the
// context, the current conversation target, the providers, the connection status listener, the
// new-message notification count, and the handling of the kit's request actions.
//
// Request actions (RongConst.BROADCAST.ACTION_P2P_MESSAGE_SEND with a UIMessage in "message_obj";
// ACTION_DISCUSSION_CREATE with "multi_talk_name" and "multi_talk_id_array";
// ACTION_DISCUSSION_INFO_GET and ACTION_DISCUSSION_QUIT with "multi_talk_id") are handled on the
// main looper. Each answer is a copy of the request intent, its extras kept, with the result
// extras added; sendAction(intent, callback) hands the answers to the callback,
// sendAction(intent) broadcasts them to this package. A send is answered twice: first with
// "intent_is_complete" false, "intent_message_file_download_progress" -1 and the stored message
// in "message_OBJ_send_message_return", then with "intent_is_complete" true,
// "send_message_state", "message_id_send_message_return" and on failure
// "send_message_return_error" (a SendMessageCallback.ErrorCode value). Discussion answers carry
// "intent_api_operation_status" and "multi_talk_id" or "discussion_object" (a UIDiscussion).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.common.RongConst;
import io.rong.imkit.model.UIDiscussion;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RCloudContext {

    public interface ConnectionStatusListener {
        void onChanged(int status);
    }

    public interface ActionCallback {
        void callback(Intent intent);
    }

    private static RCloudContext instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentTargetId;
    private int notificationNewMessageCount;
    private final Set<String> notificationUserIds = new LinkedHashSet<String>();
    private ConnectionStatusListener connectionStatusListener;
    private RongIM.GetUserInfoProvider getUserInfoProvider;
    /** The app registers no group provider, so this stays null. */
    private RongIM.GetGroupInfoProvider getGroupInfoProvider;
    private final RongIM.LocationProvider locationProvider = new UnavailableLocationProvider();
    private RongIM.OnReceiveMessageListener onReceiveMessageListener;

    private RCloudContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized RCloudContext init(Context context) {
        if (instance == null) {
            instance = new RCloudContext(context);
        }
        return instance;
    }

    /** The kit's context, or null before RongIM.init. */
    public static RCloudContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The connected client, or null when not connected. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** The app key from the manifest's "RONG_CLOUD_APP_KEY" meta-data, or "". */
    public String getAppKey() {
        try {
            android.content.pm.ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("RONG_CLOUD_APP_KEY") != null) {
                return String.valueOf(info.metaData.get("RONG_CLOUD_APP_KEY"));
            }
        } catch (Exception e) {
            // no meta-data
        }
        return "";
    }

    public String getCurrentTargetId() {
        return currentTargetId;
    }

    public void setCurrentTargetId(String currentTargetId) {
        this.currentTargetId = currentTargetId;
    }

    public int getNotificationNewMessageCount() {
        return notificationNewMessageCount;
    }

    public void setNotificationNewMessageCount(int count) {
        this.notificationNewMessageCount = count;
    }

    public List<String> getNotificationUserIdList() {
        return new ArrayList<String>(notificationUserIds);
    }

    public void clearNotificationUserIdList() {
        notificationUserIds.clear();
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public ConnectionStatusListener getConnectionStatusListener() {
        return connectionStatusListener;
    }

    public RongIM.GetUserInfoProvider getGetUserInfoProvider() {
        return getUserInfoProvider;
    }

    void setGetUserInfoProvider(RongIM.GetUserInfoProvider provider) {
        this.getUserInfoProvider = provider;
    }

    public RongIM.GetGroupInfoProvider getGetGroupInfoProvider() {
        return getGroupInfoProvider;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public RongIM.OnReceiveMessageListener getOnReceiveMessageListener() {
        return onReceiveMessageListener;
    }

    void setOnReceiveMessageListener(RongIM.OnReceiveMessageListener listener) {
        this.onReceiveMessageListener = listener;
    }

    /** Info on a user from the app's provider, or null. */
    RongIMClient.UserInfo userInfo(String userId) {
        RongIM.GetUserInfoProvider provider = getUserInfoProvider;
        return provider != null && userId != null ? provider.getUserInfo(userId) : null;
    }

    /** A message delivered to the connected user: counted, broadcast, and told to the app. */
    void onMessageReceived(RongIMClient.Message message, int left) {
        if (message.getTargetId() != null && !message.getTargetId().equals(currentTargetId)) {
            notificationNewMessageCount++;
            if (message.getSenderUserId() != null) {
                notificationUserIds.add(message.getSenderUserId());
            }
        }
        UIMessage uiMessage = new UIMessage(message);
        uiMessage.setUserInfo(userInfo(message.getSenderUserId()));
        Intent intent = new Intent(receiveAction(message.getConversationType()));
        intent.putExtra(UIMessage.MESSAGE_OBJ, uiMessage);
        intent.putExtra("target_id", message.getTargetId());
        intent.putExtra("left_message_count", left);
        broadcast(intent);
        RongIM.OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
    }

    void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            listener.onChanged(status.getValue());
        }
    }

    private static String receiveAction(RongIMClient.ConversationType type) {
        if (type == RongIMClient.ConversationType.GROUP) {
            return RongConst.BROADCAST.ACTION_GROUP_MESSAGE_RECEIVE;
        } else if (type == RongIMClient.ConversationType.DISCUSSION) {
            return RongConst.BROADCAST.ACTION_DISCUSSION_MESSAGE_RECEIVE;
        } else if (type == RongIMClient.ConversationType.CHATROOM) {
            return RongConst.BROADCAST.ACTION_CHATROOM_MESSAGE_RECEIVE;
        } else if (type == RongIMClient.ConversationType.SYSTEM) {
            return RongConst.BROADCAST.ACTION_SYSTEM_MESSAGE_RECEIVE;
        } else if (type == RongIMClient.ConversationType.CUSTOMER_SERVICE) {
            return RongConst.BROADCAST.ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE;
        }
        return RongConst.BROADCAST.ACTION_P2P_MESSAGE_RECEIVE;
    }

    /** Sends an intent to this package's receivers. */
    public void broadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Handles a request action; the answers are broadcast (see the top of this file). */
    public void sendAction(Intent intent) {
        sendAction(intent, null);
    }

    /** Handles a request action; the answers go to callback (see the top of this file). */
    public void sendAction(final Intent intent, final ActionCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAction(intent, callback);
            }
        });
    }

    private void answer(Intent reply, ActionCallback callback) {
        if (callback != null) {
            callback.callback(reply);
        } else {
            broadcast(reply);
        }
    }

    private void handleAction(Intent request, ActionCallback callback) {
        String action = request.getAction();
        RongIMClient client = getRongIMClient();
        if (RongConst.BROADCAST.ACTION_P2P_MESSAGE_SEND.equals(action)) {
            sendMessage(request, callback, client);
        } else if (RongConst.BROADCAST.ACTION_DISCUSSION_CREATE.equals(action)) {
            Intent reply = new Intent(request);
            RongIMClient.Discussion discussion = null;
            if (client != null) {
                List<String> ids = request.getStringArrayListExtra("multi_talk_id_array");
                discussion = client.createDiscussion(request.getStringExtra("multi_talk_name"), ids);
            }
            reply.putExtra("intent_api_operation_status", discussion != null);
            if (discussion != null) {
                reply.putExtra("multi_talk_id", discussion.getId());
            }
            answer(reply, callback);
        } else if (RongConst.BROADCAST.ACTION_DISCUSSION_INFO_GET.equals(action)) {
            Intent reply = new Intent(request);
            RongIMClient.Discussion discussion = client != null
                    ? client.getDiscussion(request.getStringExtra("multi_talk_id")) : null;
            reply.putExtra("intent_api_operation_status", discussion != null);
            if (discussion != null) {
                reply.putExtra("discussion_object", new UIDiscussion(discussion));
            }
            answer(reply, callback);
        } else if (RongConst.BROADCAST.ACTION_DISCUSSION_QUIT.equals(action)) {
            Intent reply = new Intent(request);
            reply.putExtra("intent_api_operation_status",
                    client != null && client.quitDiscussion(request.getStringExtra("multi_talk_id")));
            answer(reply, callback);
        } else {
            Intent reply = new Intent(request);
            reply.putExtra("intent_api_operation_status", false);
            answer(reply, callback);
        }
    }

    private void sendMessage(Intent request, ActionCallback callback, RongIMClient client) {
        UIMessage outgoing = request.getParcelableExtra(UIMessage.MESSAGE_OBJ);
        if (client == null || outgoing == null) {
            Intent reply = new Intent(request);
            reply.putExtra("intent_is_complete", true);
            reply.putExtra("send_message_state", false);
            reply.putExtra("message_id_send_message_return", outgoing != null ? outgoing.getMessageId() : -1);
            reply.putExtra("send_message_return_error", RongIMClient.SendMessageCallback.ErrorCode.NOT_CONNECTED.getValue());
            answer(reply, callback);
            return;
        }
        // Runs on the main looper, so the send callback has run when sendMessage returns.
        final RongIMClient.SendMessageCallback.ErrorCode[] error = new RongIMClient.SendMessageCallback.ErrorCode[1];
        final boolean[] done = new boolean[1];
        RongIMClient.Message stored = client.sendMessage(outgoing.getConversationType(), outgoing.getTargetId(),
                outgoing.getContent(), new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(int messageId) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int messageId, ErrorCode errorCode) {
                        done[0] = true;
                        error[0] = errorCode;
                    }
                });
        stored.setExtra(outgoing.getExtra());
        UIMessage storedUi = new UIMessage(stored);
        storedUi.setUserInfo(userInfo(stored.getSenderUserId()));

        Intent queued = new Intent(request);
        queued.putExtra("intent_is_complete", false);
        queued.putExtra("intent_message_file_download_progress", -1);
        queued.putExtra("message_id_send_message_return", stored.getMessageId());
        queued.putExtra("message_OBJ_send_message_return", storedUi);
        answer(queued, callback);

        Intent complete = new Intent(request);
        complete.putExtra("intent_is_complete", true);
        complete.putExtra("send_message_state", done[0] && error[0] == null);
        complete.putExtra("message_id_send_message_return", stored.getMessageId());
        complete.putExtra("message_OBJ_send_message_return", storedUi);
        if (error[0] != null) {
            complete.putExtra("send_message_return_error", error[0].getValue());
        }
        answer(complete, callback);
    }

    /** The location provider until the app sets one: there is no location device here. */
    private static final class UnavailableLocationProvider implements RongIM.LocationProvider {
        @Override
        public void onStartLocation(Context context, LocationCallback callback) {
            if (callback != null) {
                callback.onFailure("Location is not available");
            }
        }
    }
}
