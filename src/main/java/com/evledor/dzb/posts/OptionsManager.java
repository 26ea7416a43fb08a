/*
 * Lazily created singleton holding the local posts load type, which is read once from preferences
 * for the current user. It starts two kinds of server request: sending a client log line and
 * fetching a dynamic setting by key. Each request gets a fresh callback object bound to this
 * manager and to the argument, so the reply handler knows which message or key it served.
 * sendLoadTypeMessage reports a load-type update to the application's message handler.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Message;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.SysApi;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;

/**
 * About: 选项管理器
 */
public class OptionsManager {
    static final String TAG = OptionsManager.class.getSimpleName();

    // 类实例
    private static OptionsManager instance = null;

    // 本地帖子加载方式
    int loadType = 0;

    private OptionsManager() {
        // The preference is read per user id from the cached config; with no cached config, id 0
        // is used.
        this.loadType = AppPreferences.getLocalPostsLoadType(AppConfig
                .getCachedConfig() != null ? AppConfig.getCachedConfig().getUin()
                : 0);
    }

    /**
     * 获取类实例
     */
    public static OptionsManager getInstance() {
        if (instance == null) {
            // Built only on the first call and then reused, so loadType reflects the user known at
            // that first call.
            instance = new OptionsManager();
        }
        return instance;
    }

    /**
     * 获取帖子加载方式
     */
    public final int getLoadType() {
        return loadType;
    }

    /**
     * 发送日志消息
     *
     * @param _ctx       上下文
     * @param strLogMsg 日志内容
     */
    public final void sendLog(Context _ctx, String strLogMsg) {
        // The callback keeps the message text so that a failed send can still log what was being
        // sent.
        SysApi.sendLog(_ctx, createLogCallback(strLogMsg), strLogMsg);
    }

    /**
     * 发起获取服务器动态配置请求
     *
     * @param _ctx         上下文
     * @param strOptionKey 配置选项
     */
    public final void loadSetting(Context _ctx, String strOptionKey) {
        Logger.debug(TAG, "getOptionsValue --- optionsKey = " + strOptionKey);

        // The key travels with the callback as well as the request, so the reply handler can tell
        // which setting it received.
        SysApi.getOptions(_ctx, createOptionsCallback(strOptionKey), strOptionKey);
    }

    /**
     * 创建发送日志请求回调接口
     *
     * @param strLogMsg 日志内容
     */
    private DataCallback createLogCallback(String strLogMsg) {
        return new SendLogCallback(this, strLogMsg);
    }

    /**
     * 创建发送获取服务器动态配置请求回调接口
     *
     * @param strOptionKey 配置选项
     */
    private DataCallback createOptionsCallback(String strOptionKey) {
        return new PostOptionsCallback(this, strOptionKey);
    }

    /**
     * 发送本地帖子加载方式更新消息
     *
     * @param isSucceed 是否设置成功
     * @param localType 加载方式
     */
    static void sendLoadTypeMessage(boolean isSucceed, int localType) {
        Logger.debug(TAG, "sendMessageUpdateLocalPostsLoadType: isSucceed = " + isSucceed + " localType = " + localType);
        // 获取消息(1091: 更新本地帖子加载方式)
        Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1091);
        message.arg1 = localType;
        // The type goes in arg1 and success as 1 or 0 in arg2; for example, isSucceed false with
        // localType 2 gives arg1 2 and arg2 0.
        message.arg2 = isSucceed ? 1 : 0;
        // 发送消息
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }

}
