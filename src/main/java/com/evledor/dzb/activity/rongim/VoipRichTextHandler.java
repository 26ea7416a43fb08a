/*
 * Starts a VoIP call from the conversation fragment when it receives a message whose obj is the
 * peer's UIUserInfo. It first runs a self-call check and a network check. On Wi-Fi it opens the
 * call activity at once. On a connected mobile network it asks for confirmation first, with a
 * VoipCallClickListener carrying the same ids and names. With no active or available network it
 * shows a toast.
 */
package com.evledor.dzb.activity.rongim;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.model.UIUserInfo;

final class VoipRichTextHandler extends Handler {
    /**
     * Also read by VoipCallClickListener to reach the activity.
     */
    final ConversationFragment fragment;

    VoipRichTextHandler(ConversationFragment conversationfragment) {
        super();
        fragment = conversationfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // A message without obj is ignored. Otherwise obj must be a UIUserInfo, or the cast
        // throws.
        if (message.obj != null) {
            UIUserInfo uiuserinfo = (UIUserInfo) message.obj;
            // With no current user the self id is empty, and that empty string is what the
            // self-call check compares against.
            String mySelfId = (fragment.getCurrentUserInfo() != null) ? fragment.getCurrentUserInfo().getUserId() : "";
            // If the adapter has no record for the self id, a fixed placeholder string is used as
            // the caller name.
            String myselfName = (fragment.messageAdapter.getUserInfo(mySelfId) == null) ? "\u672a\u77e5" : fragment.messageAdapter.getUserInfo(mySelfId).getName();
            Logger.info(ConversationFragment.TAG, "===========onVoipRichTextClick==================mySelfId=" + mySelfId + "====peerUId=" + uiuserinfo.getUserId() + "===" + uiuserinfo.getName() + "===" + myselfName + "===" + uiuserinfo.getPortraitUri());
            // Calling oneself is refused with a toast.
            if (mySelfId.equals(uiuserinfo.getUserId())) {
                ToastUtil.show(fragment.getActivity().getString(R.string.rong_conversation_self_voice_forbidden));
            } else {
                ConnectivityManager connectivitymanager = (ConnectivityManager) fragment.getActivity().getSystemService("connectivity");
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                // No active network is reported with the same toast as an unavailable one.
                if (networkinfo == null) {
                    ToastUtil.show(fragment.getActivity().getString(R.string.network_disconnected));
                } else {
                    if (networkinfo.isAvailable()) {
                        // Type 1 is ConnectivityManager.TYPE_WIFI. A connected Wi-Fi link starts
                        // the call with no prompt.
                        android.net.NetworkInfo.State state = connectivitymanager.getNetworkInfo(1).getState();
                        if (android.net.NetworkInfo.State.CONNECTED == state) {
                            Logger.debug(ConversationFragment.TAG, "=========WIFI\u7f51\u7edc\u5df2\u8fde\u63a5================");
                            try {
                                Intent intent = new Intent(fragment.getActivity(), Class.forName("io.rong.voipkit.activity.CallSideActivity"));
                                intent.putExtra("appId", RCloudContext.getInstance() != null ? RCloudContext.getInstance().getAppKey() : "");
                                intent.putExtra("token", fragment.getActivity().getSharedPreferences("RONG_SDK", 0).getString("token_value", ""));
                                intent.putExtra("mySelfId", mySelfId);
                                intent.putExtra("myselfName", myselfName);
                                intent.putExtra("peerUId", uiuserinfo.getUserId());
                                intent.putExtra("peerUserName", uiuserinfo.getName());
                                intent.putExtra("peerUserPhoteUri", uiuserinfo.getPortraitUri());
                                fragment.startActivity(intent);
                            } catch (ClassNotFoundException classnotfoundexception) {
                                classnotfoundexception.printStackTrace();
                            }
                        } else {
                            // Type 0 is TYPE_MOBILE. If neither Wi-Fi nor mobile is connected,
                            // nothing happens and no toast is shown.
                            android.net.NetworkInfo.State state1 = connectivitymanager.getNetworkInfo(0).getState();
                            if (android.net.NetworkInfo.State.CONNECTED == state1) {
                                Logger.info(ConversationFragment.TAG, "===========GPRS\u7f51\u7edc\u5df2\u8fde\u63a5================");
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                // The negative button has no listener, so it only closes the
                                // dialog.
                                builder.setTitle("\u5f53\u524d\u662f3G\u7f51\u7edc\uff0c\u662f\u5426\u7ee7\u7eed\uff1f").setMessage("\u786e\u5b9a\u5417\uff1f").setPositiveButton("\u662f", new VoipCallClickListener(this, mySelfId, myselfName, uiuserinfo)).setNegativeButton("\u5426", null).show();
                            }
                        }
                    } else {
                        Logger.info(ConversationFragment.TAG, "\u5f53\u524d\u7684\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
                        ToastUtil.show(fragment.getActivity().getString(R.string.network_disconnected));
                    }
                }
            }
        }
    }
}
