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
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.ScreenUtil;

import java.util.List;

/**
 * Popup shown once after registration when the cached point message is of type 1 (coins given
 * for registering). It shows the message and the amount, and below them the task entries of
 * business type 1; tapping one opens its target (RegisterCoinClickListener). The cached message is
 * cleared when the popup opens, so it is shown only once.
 */
public class RegisterCoinActivity extends Activity implements UIEventHandler {
    private static final String TAG = RegisterCoinActivity.class.getSimpleName();
    /** Business type of the entries this popup lists, the one the private page loads. */
    private static final int ENTRY_SOURCE = 1;

    Context context;
    private TextView tipsView;
    private TextView amountView;
    private LinearLayout entryLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_coin);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        context = this;

        ImageView closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new FinishClickListener2(this));
        tipsView = (TextView) findViewById(R.id.tv_award_result_tips);
        amountView = (TextView) findViewById(R.id.tv_award_result_amount);
        entryLayout = (LinearLayout) findViewById(R.id.entry_layout);

        AwardInfo awardInfo = PointTaskManager.getInstance().getCachedPointMessage();
        if (awardInfo != null) {
            tipsView.setText(awardInfo.getMessage());
            amountView.setText(String.valueOf(awardInfo.getAwardCount()));
        }
        // Shown once: the private page opens this popup whenever the cached message is type 1.
        PointTaskManager.getInstance().clearCachedPointMessage();

        refreshEntries();
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1094, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // 1094 carries the business type of the entry list that arrived in arg1.
        if (msg.what == 1094 && msg.arg1 == ENTRY_SOURCE) {
            refreshEntries();
        }
    }

    private void refreshEntries() {
        List<TaskEntry> entries = PointTaskManager.getInstance().getActEntries(ENTRY_SOURCE);
        entryLayout.removeAllViews();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        for (TaskEntry entry : entries) {
            View view = LayoutInflater.from(context).inflate(R.layout.register_coin_item, entryLayout, false);
            int padding = ScreenUtil.dip2px(context, 5.0F);
            view.setPadding(padding, padding, padding, padding);
            CacheImageView icon = (CacheImageView) view.findViewById(R.id.iv_icon);
            icon.loadImage(entry.getIconUrl(), R.drawable.ic_default_head_big, CacheImageView.ImageType.ROUND_IMAGE);
            TextView title = (TextView) view.findViewById(R.id.item_title);
            title.setText(entry.getName());
            view.setOnClickListener(new RegisterCoinClickListener(this, entry));
            entryLayout.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1094, this);
    }

    /** Closes the popup. */
    static final class FinishClickListener2 implements View.OnClickListener {
        final RegisterCoinActivity activity;

        FinishClickListener2(RegisterCoinActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            activity.finish();
        }
    }
}
