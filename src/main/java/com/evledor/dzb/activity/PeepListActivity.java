/*
 * Shows a list of factories whose first three entries sit in fixed header slots, with the rest in
 * a ListView below them. onCreate looks up and configures the views, starts the loading spinner,
 * asks FactoryManager to load the list and registers this activity for UI event 1020.
 * handleUIEvent reacts to that event by hiding the spinner and casting msg.obj to a
 * List<FactoryInfo>. Only when isFactoryListChanged reports a difference from factoryList does it
 * copy the list, fill the header slots and give the remaining entries to the adapter. onDestroy
 * removes the 1020 registration.
 */
package com.evledor.dzb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.FactoryListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UIEventHandler so the application's UI event dispatcher can pass Message objects to
 * handleUIEvent.
 */
public class PeepListActivity extends BaseActivity implements UIEventHandler {
    static final String TAG = PeepListActivity.class.getSimpleName();

    // Layout
    private SecondNavigationTitleView navigationView;
    private View headerView;
    private ListView listView;
    private LoadingViewDriverMachine loadingView;  // 菊花加载

    /**
     * Holds only the factories after the first three, because the first three are shown in the
     * header slots.
     */
    FactoryListAdapter factoryAdapter;

	private FactoryManager manager;

    /**
     * Last list applied to the screen. It starts empty, which makes isFactoryListChanged report a
     * change on the first delivery.
     */
    List<FactoryInfo> factoryList = new ArrayList<FactoryInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before initViews(), because every findViewById call below searches this
        // layout.
        setContentView(R.layout.activity_peep_list);

        // initViews() must run before initListView(), because initListView() configures listView
        // and initViews() is where it is looked up.
        initViews();
        initListView();

        // 注册消息号
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1020, this);

        // Umeng 统计
        MobclickAgent.onEvent(context, "20028");
        // Writes the same event id to the local log that was sent to MobclickAgent, producing text
        // such as "PeepListActivity report 20028".
        Logger.record("pao_stat", new StringBuilder(String.valueOf(TAG)).append(" report ").append("20028").toString());
	}

    private void initViews() {
        navigationView = (SecondNavigationTitleView)findViewById(R.id.navigation_view);
        navigationView.setTitle(this.getResources().getString(R.string.title_peep_list));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingViewDriverMachine) this.findViewById(R.id.loading_all);
        // The spinner starts running here and keeps running until the first 1020 event reaches
        // handleUIEvent.
        showLoading();

        listView = (ListView) this.findViewById(R.id.listview);
    }

    private void initListView() {
        // Removes the ListView's own separators between rows.
        listView.setDivider(null);

        headerView = LayoutInflater.from(this).inflate(R.layout.adapter_factory_list_item_hot, null);
        // The header is added before setAdapter. On older Android versions addHeaderView throws
        // once an adapter is set, so this order must stay.
        listView.addHeaderView(headerView);

        // The footer holds a single "view more" text whose click is handled by
        // HotFactoryClickListener.
        View listBottomView = LayoutInflater.from(context).inflate(R.layout.list_bottom_view_factory_more, null);
        TextView listMoreTv = (TextView) listBottomView.findViewById(R.id.tv_msg_load_more);//查看更多
        listMoreTv.setText(context.getString(R.string.title_peep_list_more));
        // Looks up the same view as listMoreTv again, so the listener is attached to the TextView
        // and not to the whole footer.
        listBottomView.findViewById(R.id.tv_msg_load_more).setOnClickListener(new HotFactoryClickListener(this));
        listView.addFooterView(listBottomView);

        factoryAdapter = new FactoryListAdapter(context);
        factoryAdapter.disableBottomPadding();
        // The adapter starts empty and gets rows only when handleUIEvent applies a changed list.
        listView.setAdapter(factoryAdapter);

        // ListView counts the header as position 0 in the positions it passes to this listener, so
        // adapter rows start at position 1.
        listView.setOnItemClickListener(new PeepListItemClickListener(this));

        manager = FactoryManager.getInstance();
        // The list arrives later through handleUIEvent as message 1020, which is why the spinner
        // was left running.
        manager.loadFactoryList(true);
    }

    /**
     * Fills the three header slots from factoryList by the rule that slot n (0-based) is shown
     * only when the list has more than n entries. For example, with two factories, slots one and
     * two are shown and slot three is GONE. An empty list hides all three. handleUIEvent applies
     * the same rules inline.
     */
    private void bindHotFactoryHeader() {
        RelativeLayout factoryLayoutOne = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_one);
        RelativeLayout factoryLayoutTwo = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_two);
        RelativeLayout factoryLayoutThree = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_three);

        // An empty factoryList skips all text lookups and falls through to hiding every slot.
        if (headerView != null && factoryList != null && factoryList.size() > 0) {
            TextView factoryNameTvOne = (TextView) headerView.findViewById(R.id.tv_factory_name_one);
            TextView factoryPostsTvOne = (TextView) headerView.findViewById(R.id.tv_posts_count_one);
            TextView factoryUserTvOne = (TextView) headerView.findViewById(R.id.tv_factory_user_one);

            TextView factoryNameTvTwo = (TextView) headerView.findViewById(R.id.tv_factory_name_two);
            TextView factoryPostsTvTwo = (TextView) headerView.findViewById(R.id.tv_posts_count_two);
            TextView factoryUserTvTwo = (TextView) headerView.findViewById(R.id.tv_factory_user_two);

            TextView factoryNameTvThree = (TextView) headerView.findViewById(R.id.tv_factory_name_three);
            TextView factoryPostsTvThree = (TextView) headerView.findViewById(R.id.tv_posts_count_three);
            TextView factoryUserTvThree = (TextView) headerView.findViewById(R.id.tv_factory_user_three);

            String factoryPostsNumberStr = context.getResources().getString(R.string.factory_posts_number);
            String factoryUserNumberStr = context.getResources().getString(R.string.factory_user_number);

            if (factoryList.size() > 0) {
                factoryLayoutOne.setVisibility(View.VISIBLE);
                // Stores the FactoryInfo on the slot view as its tag, so a click listener can read
                // it back from the view it receives.
                factoryLayoutOne.setTag(factoryList.get(0));
                factoryLayoutOne.setOnClickListener(new FirstFactoryClickListener(this));

                factoryNameTvOne.setText(factoryList.get(0).getFactoryName());
                // The resource string is used as a format pattern, and the entry's count is
                // inserted into it.
                factoryPostsTvOne.setText(String.format(factoryPostsNumberStr, factoryList.get(0).getPostsNum()));
                factoryUserTvOne.setText(String.format(factoryUserNumberStr, factoryList.get(0).getUserNum()));
            } else {
                factoryLayoutOne.setVisibility(View.GONE);
            }

            if (factoryList.size() > 1) {
                factoryLayoutTwo.setVisibility(View.VISIBLE);
                factoryLayoutTwo.setTag(factoryList.get(1));
                factoryLayoutTwo.setOnClickListener(new SecondFactoryClickListener(this));

                factoryNameTvTwo.setText(factoryList.get(1).getFactoryName());
                factoryPostsTvTwo.setText(String.format(factoryPostsNumberStr, factoryList.get(1).getPostsNum()));
                factoryUserTvTwo.setText(String.format(factoryUserNumberStr, factoryList.get(1).getUserNum()));
            } else {
                factoryLayoutTwo.setVisibility(View.GONE);
            }

            if (factoryList.size() > 2) {
                factoryLayoutThree.setVisibility(View.VISIBLE);
                factoryLayoutThree.setTag(factoryList.get(2));
                factoryLayoutThree.setOnClickListener(new ThirdFactoryClickListener(this));

                factoryNameTvThree.setText(factoryList.get(2).getFactoryName());
                factoryPostsTvThree.setText(String.format(factoryPostsNumberStr, factoryList.get(2).getPostsNum()));
                factoryUserTvThree.setText(String.format(factoryUserNumberStr, factoryList.get(2).getUserNum()));
            } else {
                factoryLayoutThree.setVisibility(View.GONE);
            }
        } else {
            // No data: all three slots are hidden, so the header takes no visible space.
            factoryLayoutOne.setVisibility(View.GONE);
            factoryLayoutTwo.setVisibility(View.GONE);
            factoryLayoutThree.setVisibility(View.GONE);
        }
    }
	
	@Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the addUIEventListener(1020, this) call made in onCreate.
        PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1020, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Only event 1020 is handled. Any other what value is ignored.
        switch (msg.what) {
            case 1020: {
                // The spinner is hidden on every 1020 event, even when the list is null or
                // unchanged, so it never keeps spinning after a reply.
                if (loadingView.getVisibility() != View.GONE) {
                    hideLoading();
                }

                // Unchecked cast: a non-List obj throws ClassCastException here, while a null obj
                // just skips the update.
                List<FactoryInfo> hotFactoryList = (List<FactoryInfo>) msg.obj;
                if (hotFactoryList != null) {
                    Logger.debug(TAG, "handleUIEvent, hotFactoryList.size() = " + hotFactoryList.size());

                    // An unchanged list leaves both the header and the adapter as they are, so
                    // repeated identical deliveries do not redraw anything.
                    if (factoryAdapter != null && isFactoryListChanged(factoryList, hotFactoryList)) {
                        // Copies the entries into the existing factoryList rather than keeping
                        // msg.obj. The next comparison then uses the contents as they were at this
                        // delivery.
                        factoryList.clear();
                        factoryList.addAll(hotFactoryList);

                        RelativeLayout factoryLayoutOne = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_one);
                        RelativeLayout factoryLayoutTwo = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_two);
                        RelativeLayout factoryLayoutThree = (RelativeLayout) headerView.findViewById(R.id.rl_factory_layout_three);

                        // Same slot rules as bindHotFactoryHeader(). Slot n is visible only when
                        // the list has more than n entries, and an empty list hides all three.
                        if (headerView != null && factoryList != null && factoryList.size() > 0) {
                            TextView factoryNameTvOne = (TextView) headerView.findViewById(R.id.tv_factory_name_one);
                            TextView factoryPostsTvOne = (TextView) headerView.findViewById(R.id.tv_posts_count_one);
                            TextView factoryUserTvOne = (TextView) headerView.findViewById(R.id.tv_factory_user_one);

                            TextView factoryNameTvTwo = (TextView) headerView.findViewById(R.id.tv_factory_name_two);
                            TextView factoryPostsTvTwo = (TextView) headerView.findViewById(R.id.tv_posts_count_two);
                            TextView factoryUserTvTwo = (TextView) headerView.findViewById(R.id.tv_factory_user_two);

                            TextView factoryNameTvThree = (TextView) headerView.findViewById(R.id.tv_factory_name_three);
                            TextView factoryPostsTvThree = (TextView) headerView.findViewById(R.id.tv_posts_count_three);
                            TextView factoryUserTvThree = (TextView) headerView.findViewById(R.id.tv_factory_user_three);

                            String factoryPostsNumberStr = context.getResources().getString(R.string.factory_posts_number);
                            String factoryUserNumberStr = context.getResources().getString(R.string.factory_user_number);

                            if (factoryList.size() > 0) {
                                factoryLayoutOne.setVisibility(View.VISIBLE);
                                factoryLayoutOne.setTag(factoryList.get(0));
                                factoryLayoutOne.setOnClickListener(new FirstFactoryClickListener(this));

                                factoryNameTvOne.setText(factoryList.get(0).getFactoryName());
                                factoryPostsTvOne.setText(String.format(factoryPostsNumberStr, factoryList.get(0).getPostsNum()));
                                factoryUserTvOne.setText(String.format(factoryUserNumberStr, factoryList.get(0).getUserNum()));
                            } else {
                                factoryLayoutOne.setVisibility(View.GONE);
                            }

                            if (factoryList.size() > 1) {
                                factoryLayoutTwo.setVisibility(View.VISIBLE);
                                factoryLayoutTwo.setTag(factoryList.get(1));
                                factoryLayoutTwo.setOnClickListener(new SecondFactoryClickListener(this));

                                factoryNameTvTwo.setText(factoryList.get(1).getFactoryName());
                                factoryPostsTvTwo.setText(String.format(factoryPostsNumberStr, factoryList.get(1).getPostsNum()));
                                factoryUserTvTwo.setText(String.format(factoryUserNumberStr, factoryList.get(1).getUserNum()));
                            } else {
                                factoryLayoutTwo.setVisibility(View.GONE);
                            }

                            if (factoryList.size() > 2) {
                                factoryLayoutThree.setVisibility(View.VISIBLE);
                                factoryLayoutThree.setTag(factoryList.get(2));
                                factoryLayoutThree.setOnClickListener(new ThirdFactoryClickListener(this));

                                factoryNameTvThree.setText(factoryList.get(2).getFactoryName());
                                factoryPostsTvThree.setText(String.format(factoryPostsNumberStr, factoryList.get(2).getPostsNum()));
                                factoryUserTvThree.setText(String.format(factoryUserNumberStr, factoryList.get(2).getUserNum()));
                            } else {
                                factoryLayoutThree.setVisibility(View.GONE);
                            }
                        } else {
                            factoryLayoutOne.setVisibility(View.GONE);
                            factoryLayoutTwo.setVisibility(View.GONE);
                            factoryLayoutThree.setVisibility(View.GONE);
                        }

                        // Entries from index 3 on go to the adapter. For example, 5 factories give
                        // indices 3 and 4, that is 2 rows. With exactly 3, subList(3, 3) is empty,
                        // and with fewer than 3 tempList stays empty.
                        List<FactoryInfo> tempList = new ArrayList<FactoryInfo>();
                        if (factoryList.size() >= 3) {
                            tempList = new ArrayList<FactoryInfo>();
                            tempList.addAll(factoryList.subList(3, factoryList.size()));
                        }

                        // Clearing first makes the adapter hold exactly tempList, not the old rows
                        // plus the new ones. An empty tempList therefore leaves the list body
                        // empty.
                        factoryAdapter.clear();
                        factoryAdapter.addFactories(tempList);

                        // Makes the ListView redraw its rows from the adapter's new contents.
                        factoryAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reports whether newList should replace oldList. It returns true when either list is null,
     * when oldList is empty, when the sizes differ, or when any position holds an unequal element
     * by FactoryInfo.equals. An empty oldList always counts as changed, so the first delivery is
     * applied even when it is also empty.
     */
    private static boolean isFactoryListChanged(List<FactoryInfo> oldList, List<FactoryInfo> newList) {
        boolean isChange = false;

        if (oldList == null || newList == null) {
            Logger.debug(TAG, "isLatestFactoryListChange --- one list is null.");
            isChange = true;
            return isChange;
        }

        // Example: old size 3 and new size 4 return true here without comparing elements.
        if (oldList.size() <= 0 || oldList.size() != newList.size()) {
            isChange = true;
            Logger.debug(TAG, "isLatestFactoryListChange --- isChange = " + isChange);
            return isChange;
        } else {
            int i;
            // Stops at the first index whose elements differ. For old [A,B,C] and new [A,X,C], i
            // stops at 1, and 1 < 3 gives true. With equal lists, i runs to 3 and the result stays
            // false.
            for (i = 0; i < oldList.size(); i++) {
                if (!oldList.get(i).equals(newList.get(i))) {
                    break;
                }
            }

            Logger.debug(TAG, "isLatestFactoryListChange --- i = " + i + " --- oldList.size() = " + oldList.size());
            if (i < oldList.size()) {
                isChange = true;
            }

            Logger.debug(TAG, "isLatestFactoryListChange --- isChange = " + isChange);

            return isChange;
        }
    }

    /**
     * Starts the animation only when the view moves to VISIBLE, so a second call does not call
     * start() again on a spinner that is already running.
     */
    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * This counterpart of showLoading() can be called repeatedly, because stop() runs only on the
     * transition to GONE.
     */
    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }
}
