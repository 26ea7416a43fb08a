// Stand-in for the IM cloud SDK's FriendMultiChoiceFragment: picks several users, from the
// connected user's private conversations, to start a discussion with; the choice opens
// rong://<package>/conversation/discussion?targetIds=&delimiter=,.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class FriendMultiChoiceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        RongIMClient client = RongIMClient.getInstance();
        RCloudContext kit = RCloudContext.getInstance();
        RongIM.GetUserInfoProvider provider = kit != null ? kit.getGetUserInfoProvider() : null;
        if (client != null) {
            for (RongIMClient.Conversation c : client.getConversations()) {
                if (c.getConversationType() == RongIMClient.ConversationType.PRIVATE) {
                    ids.add(c.getTargetId());
                    RongIMClient.UserInfo info = provider != null ? provider.getUserInfo(c.getTargetId()) : null;
                    names.add(info != null && info.getName() != null ? info.getName() : c.getTargetId());
                }
            }
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(getActivity());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                names));
        Button done = new Button(getActivity());
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> chosen = new ArrayList<String>();
                for (int i = 0; i < ids.size(); i++) {
                    if (list.isItemChecked(i)) {
                        chosen.add(ids.get(i));
                    }
                }
                if (chosen.isEmpty()) {
                    return;
                }
                Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath("discussion")
                        .appendQueryParameter("targetIds", TextUtils.join(",", chosen))
                        .appendQueryParameter("delimiter", ",").build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(getActivity().getPackageName());
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    android.util.Log.w("FriendMultiChoice", "no screen for " + uri);
                }
            }
        });
        layout.addView(done);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
