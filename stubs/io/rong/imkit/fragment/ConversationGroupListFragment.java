// Stand-in for the IM cloud SDK's ConversationGroupListFragment: lists the connected user's group
// conversations; a tap opens rong://<package>/conversation/group?targetId=.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ConversationGroupListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<RongIMClient.Conversation> groups = new ArrayList<RongIMClient.Conversation>();
        List<String> titles = new ArrayList<String>();
        RongIMClient client = RongIMClient.getInstance();
        if (client != null) {
            for (RongIMClient.Conversation c : client.getConversations()) {
                if (c.getConversationType() == RongIMClient.ConversationType.GROUP) {
                    groups.add(c);
                    titles.add(c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId());
                }
            }
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIMClient.Conversation c = groups.get(position);
                Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath("group")
                        .appendQueryParameter("targetId", c.getTargetId()).build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(getActivity().getPackageName());
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    android.util.Log.w("ConversationGroupList", "no screen for " + uri);
                }
            }
        });
        return list;
    }
}
