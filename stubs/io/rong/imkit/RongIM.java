// Stand-in for the IM cloud SDK's RongIM: the IM kit's entry. init sets up the kit, connect
// connects the client to the in-memory cloud (io.rong.imlib.RongCloud) with the backend's token,
// and the instance exists while connected. Callbacks arrive on the main looper.
package io.rong.imkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface OnReceiveMessageListener {
        void onReceived(RongIMClient.Message message, int left);
    }

    public interface GetUserInfoProvider {
        RongIMClient.UserInfo getUserInfo(String userId);
    }

    public interface GetGroupInfoProvider {
        RongIMClient.Group getGroupInfo(String groupId);
    }

    public interface ConnectionStatusListener extends RongIMClient.ConnectionStatusListener {
    }

    public interface OperationCallback extends RongIMClient.OperationCallback {
    }

    public interface GetUserBlacklistCallback {
        enum ErrorCode {
            UNKNOWN(-1), NOT_CONNECTED(-3);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess(RongIMClient.BlacklistStatus status);

        void onError(ErrorCode errorCode);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static RongIM instance;

    private final RongIMClient client;

    private RongIM(RongIMClient client) {
        this.client = client;
    }

    /** Sets up the kit; call once from the Application. */
    public static void init(Context context) {
        RCloudContext.init(context);
    }

    private static RCloudContext kit() {
        RCloudContext kit = RCloudContext.getInstance();
        if (kit == null) {
            throw new IllegalStateException("RongIM.init has not been called");
        }
        return kit;
    }

    /**
     * Connects with a token from the backend. On success the instance exists before the callback
     * hears the user id; a bad token gives TOKEN_INCORRECT.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final RCloudContext kit = kit();
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                RongIMClient client = RongIMClient.getInstance();
                if (client == null) {
                    onError(ErrorCode.UNKNOWN);
                    return;
                }
                client.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatus status) {
                        kit.onConnectionStatusChanged(status);
                    }
                });
                client.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                    @Override
                    public void onReceived(RongIMClient.Message message, int left) {
                        kit.onMessageReceived(message, left);
                    }
                });
                client.setUserInfoSource(new RongIMClient.UserInfoSource() {
                    @Override
                    public RongIMClient.UserInfo getUserInfo(String id) {
                        return kit.userInfo(id);
                    }
                });
                synchronized (RongIM.class) {
                    instance = new RongIM(client);
                }
                kit.onConnectionStatusChanged(client.getCurrentConnectionStatus());
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /** The kit while its client is connected, else null. */
    public static RongIM getInstance() {
        synchronized (RongIM.class) {
            if (instance != null && RongIMClient.getInstance() != instance.client) {
                instance = null;
            }
            return instance;
        }
    }

    /**
     * isCacheUserInfo is ignored in this stub, so every lookup goes back to the provider, whereas
     * RongIM in the SDK caches the user info the provider returns when the flag is true.
     */
    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
        kit().setGetUserInfoProvider(provider);
    }

    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        kit().setOnReceiveMessageListener(listener);
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return client.getCurrentConnectionStatus();
    }

    /** Disconnects; with isReceivePush false no messages reach this device until connect. */
    public void disconnect(boolean isReceivePush) {
        // isReceivePush is ignored in this stub, which only disconnects the client, whereas RongIM
        // in the SDK uses the flag to decide whether the device keeps receiving push notifications
        // after disconnecting.
        client.disconnect();
        synchronized (RongIM.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public int getTotalUnreadCount() {
        return client.getTotalUnreadCount();
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        client.joinChatRoom(chatRoomId, defMessageCount, callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        client.quitChatRoom(chatRoomId, callback);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        client.addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        client.removeFromBlacklist(userId, callback);
    }

    public void getBlacklistStatus(final String userId, final GetUserBlacklistCallback callback) {
        final RongIMClient.BlacklistStatus status = client.getBlacklistStatus(userId);
        RongIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }
        });
    }

    public void setConversationNotificationQuietHours(String startTime, int spanMinutes,
            RongIMClient.SetConversationNotificationQuietHoursCallback callback) {
        client.setConversationNotificationQuietHours(startTime, spanMinutes, callback);
    }

    public void removeConversationNotificationQuietHours(
            RongIMClient.RemoveConversationNotificationQuietHoursCallback callback) {
        client.removeConversationNotificationQuietHours(callback);
    }

    /** Opens the conversation settings screen: rong://<package>/conversationsetting/<type>. */
    public void startConversationSetting(Context context, RongIMClient.ConversationType type, String targetId) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationsetting").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("RongIM", "no screen for " + uri);
        }
    }
}
