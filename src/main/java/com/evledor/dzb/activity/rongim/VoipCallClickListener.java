/*
 * Dialog button handler that starts the VoIP call activity using the caller id, caller name and
 * peer info captured at construction. It fills the same extras as the Wi-Fi path in
 * VoipRichTextHandler. The activity class is found by name at run time, so if it cannot be loaded
 * the exception is only printed and no call starts.
 */
package com.evledor.dzb.activity.rongim;

import android.content.DialogInterface;
import android.content.Intent;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.model.UIUserInfo;

final class VoipCallClickListener implements DialogInterface.OnClickListener {
    final VoipRichTextHandler handler;
    private final String userId;
    private final String selfName;
    private final UIUserInfo peerInfo;

    VoipCallClickListener(VoipRichTextHandler voiprichtexthandler, String s, String s1, UIUserInfo uiuserinfo) {
        super();
        handler = voiprichtexthandler;
        userId = s;
        selfName = s1;
        peerInfo = uiuserinfo;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            Intent intent = new Intent(handler.fragment.getActivity(), Class.forName("io.rong.voipkit.activity.CallSideActivity"));
            intent.putExtra("appId", RCloudContext.getInstance() != null ? RCloudContext.getInstance().getAppKey() : "");
            // The token is read from the SDK's shared preferences and is empty when none is
            // stored.
            intent.putExtra("token", handler.fragment.getActivity().getSharedPreferences("RONG_SDK", 0).getString("token_value", ""));
            intent.putExtra("mySelfId", userId);
            intent.putExtra("myselfName", selfName);
            intent.putExtra("peerUId", peerInfo.getUserId());
            intent.putExtra("peerUserName", peerInfo.getName());
            intent.putExtra("peerUserPhoteUri", peerInfo.getPortraitUri());
            handler.fragment.startActivity(intent);
        } catch (ClassNotFoundException classnotfoundexception) {
            classnotfoundexception.printStackTrace();
        }
    }
}
