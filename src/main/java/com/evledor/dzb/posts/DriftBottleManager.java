/*
 * Single shared entry point for fetching and discarding drift bottles. loadDriftBottle and
 * discardDriftBottle each hand PostsProtocol the application context and a new callback; the fetch
 * callback comes back into sendUpdateDriftBottleMessage, which filters the reply through
 * isValidBottle and posts message 1089 with the bottle fields in a Bundle to the application's
 * message handler.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetBottleResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;

/**
 * 漂流瓶业务,包括捞漂流瓶和丢漂流瓶.
 */
public class DriftBottleManager {

    static final String TAG = DriftBottleManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so the context field initializer runs then and
     * PaoMoApplication must already have its instance at that point.
     */
    private static DriftBottleManager instance = new DriftBottleManager();
    Context context = PaoMoApplication.getInstance().getApplicationContext();


    public static DriftBottleManager getInstance() {
        return instance;
    }

    private DriftBottleManager() {
    }

    /**
     * 捞漂流瓶
     */
    public final void loadDriftBottle() {
        PostsProtocol.getBottle(context, createLoadCallback());
    }

    /**
     * 捞漂流瓶回调
     */
    private LoginStateChecker.DataCallback createLoadCallback() {
        return new DriftBottleLoadCallback(this);
    }

    /**
     * 丢漂流瓶
     */
    public final void discardDriftBottle() {
        PostsProtocol.discardBottle(context, createDiscardCallback());
    }

    /**
     * 丢漂流瓶回调
     */
    private LoginStateChecker.DataCallback createDiscardCallback() {
        return new DriftBottleDiscardCallback(this);
    }


    private static void clearAllData() {
        Logger.d(TAG, "--- clearAllData --- ");
    }

    private static void clearAllDataInternal() {
        Logger.d(TAG, "--- clearAllData --- ");
    }


    /**
     * 发送通知更新漂流瓶消息
     */
    static void sendUpdateDriftBottleMessage(PostsGetBottleResp responseBody,
                                             boolean isSucceed) {
        Logger.d(TAG, "sendMessageUpdateDriftBottle --- responseBody = ["
                + responseBody + "]");

        // Invalid data is dropped with just a log line, so handlers of message 1089 only see
        // bottles that passed isValidBottle.
        boolean isValid = isValidBottle(responseBody);
        if (!isValid) {
            Logger.d(TAG, "sendMessageUpdateDriftBottle --- responseBody data error!");
            return;
        }

        Message message = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1089);
        Bundle data = new Bundle();
        // pid is a nullable boxed value and putInt takes a primitive, so it is stored only when
        // present; bottles with jumptype 0 or 4 can pass validation without one.
        if (responseBody.pid != null) {
            data.putInt("handler_key_id_type", responseBody.pid);
        }
        data.putString("handler_key_img_type", responseBody.faceurl);
        data.putInt("handler_key_gender_type", responseBody.gender);
        data.putString("handler_key_nick_type", responseBody.nick);
        data.putString("handler_key_msg_type", responseBody.title);
        data.putInt("handler_key_jump_type", responseBody.jumptype);
        data.putString("handler_key_jump_msg", responseBody.jumpurl);

        data.putBoolean("handler_key_success", isSucceed);
        message.setData(data);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }

    /**
     * 判断从服务器获取的漂流瓶数据是否有效
     *
     * @param responseBody
     * @return true有效，false无效
     */
    private static boolean isValidBottle(PostsGetBottleResp responseBody) {
        // A bottle needs a non-empty title, then a target that fits its jumptype: types 1 to 3
        // need a positive pid, types 0 and 4 need a non-empty jumpurl, and any other type is
        // rejected.
        if (responseBody == null || TextUtils.isEmpty(responseBody.title)) {
            return false;
        }

        switch (responseBody.jumptype) {
            case 1:
            case 2:
            case 3:
                // For example jumptype 2 with pid 0 fails here, while jumptype 2 with pid 15
                // passes.
                if (responseBody.pid == null || responseBody.pid <= 0) {
                    return false;
                }
                break;
            case 0:
            case 4:
                if (TextUtils.isEmpty(responseBody.jumpurl)) {
                    return false;
                }
                break;
            default:
                return false;
        }

        return true;
    }
}
