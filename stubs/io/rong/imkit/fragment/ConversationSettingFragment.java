// Stand-in for the IM cloud SDK's ConversationSettingFragment: the settings of the conversation
// named by the activity's rong://<package>/conversationsetting/<type>?targetId= uri: pin it, or
// clear its messages (announced with ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING and
// "intent_clear_message_success").
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.common.RongConst;
import io.rong.imlib.RongIMClient;

public class ConversationSettingFragment extends Fragment {
    private RongIMClient.ConversationType type;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getData() : null;
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            String name = uri.getLastPathSegment();
            for (RongIMClient.ConversationType t : RongIMClient.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(name)) {
                    type = t;
                }
            }
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final Button top = new Button(getActivity());
        final Button clear = new Button(getActivity());
        layout.addView(top);
        layout.addView(clear);
        clear.setText("清空聊天记录");
        showTop(top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIMClient client = RongIMClient.getInstance();
                if (client != null && type != null && targetId != null) {
                    RongIMClient.Conversation c = client.getConversation(type, targetId);
                    client.setConversationToTop(type, targetId, c == null || !c.isTop());
                    showTop(top);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIMClient client = RongIMClient.getInstance();
                boolean cleared = client != null && type != null && targetId != null
                        && client.clearMessages(type, targetId);
                RCloudContext kit = RCloudContext.getInstance();
                if (kit != null) {
                    Intent intent = new Intent(RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING);
                    intent.putExtra("intent_clear_message_success", cleared);
                    kit.broadcast(intent);
                }
            }
        });
        return layout;
    }

    private void showTop(Button top) {
        RongIMClient client = RongIMClient.getInstance();
        RongIMClient.Conversation c = client != null && type != null && targetId != null
                ? client.getConversation(type, targetId) : null;
        top.setText(c != null && c.isTop() ? "取消置顶" : "置顶聊天");
    }
}
