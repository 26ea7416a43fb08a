/*
 * Pop-up style screen listing up to three task entries of business type 2 taken from
 * PointTaskManager, with a close button and a detail link. refreshEntries rebuilds the entry row
 * from the manager's cached list. When that list is empty, it asks the manager to fetch type 2
 * entries instead. The fetch result comes back as UI event 1094 with arg1 2, which runs
 * refreshEntries again. The listener for 1094 is added in onCreate and removed in onDestroy. The
 * loading view is hidden at the end of every refresh, whether or not entries were found.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.ScreenUtil;

import java.util.List;

public class EarnCoinActivity extends Activity implements UIEventHandler{
    Context context;
    private LoadingView loadingView;
    private LinearLayout entryLayout;
    private TextView detailLinkView;
    private ImageView closeButton;
    String url = "";

    private static final String TAG = EarnCoinActivity.class.getName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin);

        // Set after setContentView so the window spans the full width but is only as tall as its
        // content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Stored before refreshEntries runs, because the entry views are inflated and padded with
        // this context.
        context = this;

        loadingView = (LoadingView) findViewById(R.id.loading);
        closeButton = (ImageView)findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new FinishClickListener(this));
        entryLayout = (LinearLayout) findViewById(R.id.entry_layout);
        detailLinkView = (TextView) findViewById(R.id.txt_detail_link);
        detailLinkView.setOnClickListener(new ImageOrLinkClickListener(this));
        // Needs entryLayout and loadingView bound first: refreshEntries clears the one and hides
        // the other.
        refreshEntries();
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1094, this);
    }

    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.loading);
        closeButton = (ImageView)findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new FinishClickListener(this));
        entryLayout = (LinearLayout) findViewById(R.id.entry_layout);
        detailLinkView = (TextView) findViewById(R.id.txt_detail_link);
        detailLinkView.setOnClickListener(new ImageOrLinkClickListener(this));
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1094:
            // Only arg1 == 2 rebuilds the list, the same business type requested in
            // refreshEntries.
            if (msg.arg1 == 2) {
                refreshEntries();
            }
            break;
        }
    }

    private void refreshEntries(){
        // 业务类型 2 的入口列表
        final List<TaskEntry> entries = PointTaskManager.getInstance().getActEntries(2);
        // Clearing first makes each refresh replace the row rather than append a second one.
        entryLayout.removeAllViews();
        if (entries != null&& entries.size() > 0) {
            LinearLayout layout = null;
            // Caps the row at three entries. With five entries, only indices 0, 1 and 2 are shown.
            for (int i = 0; i < entries.size()&&i<3; i++) {
                // The row is a LinearLayout with the default horizontal orientation, so the items
                // sit side by side. It is created once on the first pass.
                if (layout == null) {
                    layout = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(params);
                }
                final TaskEntry entry = entries.get(i);
                // Inflated with no parent, so the item is added to the row with LinearLayout's
                // default wrap-content parameters.
                View view = LayoutInflater.from(context).inflate(R.layout.earn_coin_item,
                        null);
                //左侧栏边距
                int padding = ScreenUtil.dip2px(context, 5.0F);
                // The same value, ScreenUtil.dip2px(context, 5.0F), is applied to all four sides
                // of each item.
                view.setPadding(padding, padding, padding, padding);
                view.findViewById(R.id.icon_content_layout);
                CacheImageView icon = (CacheImageView)view.findViewById(R.id.iv_icon);
                icon.loadImage(entry.getIconUrl(), R.drawable.ic_default_head_big, CacheImageView.ImageType.ROUND_IMAGE);
                ImageView red = (ImageView) view.findViewById(R.id.iv_red_point);
                // The red point shows only for entries the manager marks unread.
                red.setVisibility(entry.isUnread()? View.VISIBLE:View.GONE);
                TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
                itemTitle.setText(entry.getName());
                // Each item's listener gets this activity and its own entry, which is captured as
                // a final local.
                view.setOnClickListener(new TaskEntryClickListener(this, entry));
                layout.addView(view);
            }
            if (layout != null) {
                entryLayout.addView(layout);
            }
        }
        else {
            // No cached entries: requests type 2 from the manager. The rebuild then waits for
            // event 1094.
            PointTaskManager.getInstance().getActEntryList(2);
        }
        // Runs in both branches, so the loader is hidden even while the fetch is still pending.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call returns a new SharePointViewCallback bound to this activity.
     */
    DataCallback createCallback(){
        return new SharePointViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1094, this);
    }
}
