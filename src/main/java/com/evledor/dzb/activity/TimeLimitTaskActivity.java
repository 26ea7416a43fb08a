/*
 * Shows the time-limited task held by PointTaskManager and keeps it current. onCreate draws the
 * cached task at once, registers for event 1092 and asks for a fresh load. Each 1092 reply
 * refreshes taskInfo when arg2 is 1 and hands message 100 to TimeLimitTaskHandler. updateTaskView
 * records whichever task it drew in currentTask, and the receive button reads that field at tap
 * time. onTaskComplete reports the stat and routes to the task's target. onDestroy drops the
 * listener and every queued handler message.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TimeLimitTaskInfo;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * The time-limited task page: shows the current task from PointTaskManager (tips, title,
 * description, time left) and lets the user take it. Taking it asks for confirmation
 * (TimeLimitDialogListener); confirming marks the task done, saves it, opens the task's target and
 * reloads the task (TimeLimitTaskHandler, 101). Event 1092 brings a freshly loaded task.
 */
public class TimeLimitTaskActivity extends Activity implements UIEventHandler {
    static final String TAG = TimeLimitTaskActivity.class.getSimpleName();

    Context context;
    Handler handler = new TimeLimitTaskHandler(this);
    PointTaskManager taskManager;
    /** The task last shown. */
    TimeLimitTaskInfo taskInfo;
    /** The task the receive button acts on. */
    TimeLimitTaskInfo currentTask;

    private LoadingView loadingView;
    private TextView headerTipsView;
    private TextView middleTipsView;
    private TextView footerTipsView;
    private TextView restTimeView;
    private TextView canReceiveView;
    private TextView detailLinkView;
    private TextView taskTitleView;
    private TextView taskDescView;
    private CacheImageView taskImageView;
    private Button receiveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_limit_task);
        context = this;

        SecondNavigationTitleView navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getString(R.string.time_limit_task_title));
        navigationView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);
        headerTipsView = (TextView) findViewById(R.id.tv_header_tips);
        middleTipsView = (TextView) findViewById(R.id.tv_middle_tips);
        footerTipsView = (TextView) findViewById(R.id.tv_footer_tips);
        restTimeView = (TextView) findViewById(R.id.tv_task_for_rest_time);
        canReceiveView = (TextView) findViewById(R.id.tv_task_can_receive);
        detailLinkView = (TextView) findViewById(R.id.tv_task_detail_link);
        taskTitleView = (TextView) findViewById(R.id.tv_task_title);
        taskDescView = (TextView) findViewById(R.id.tv_task_desc);
        taskImageView = (CacheImageView) findViewById(R.id.iv_task_image);
        receiveButton = (Button) findViewById(R.id.btn_receive_task);
        findViewById(R.id.rl_footer_layout).setOnClickListener(new TimeLimitAwardClickListener(this));

        taskManager = PointTaskManager.getInstance();
        // The cached task may be null or stale; it is drawn now so the page is not blank while the
        // fresh load runs.
        taskInfo = taskManager.getTimeLimitTaskInfo();
        updateTaskView(this, taskInfo);

        // Registering before the load request means the 1092 reply cannot arrive while no listener
        // exists.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1092, this);
        taskManager.loadTimeLimitTask();
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1092) {
            // arg2 is 1 when the load succeeded.
            if (msg.arg2 == 1) {
                // On a failed load taskInfo keeps its previous value, and message 100 is still
                // sent below, so the handler gets a chance to redraw either way.
                taskInfo = taskManager.getTimeLimitTaskInfo();
            }
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Shows the task. Without a task only the loading view shows.
     */
    static void updateTaskView(TimeLimitTaskActivity activity, TimeLimitTaskInfo info) {
        // Set even for null, so ReceiveClickListener sees null and does nothing while the page is
        // still loading.
        activity.currentTask = info;
        // Only the loading view and the button change here; the text views keep whatever an
        // earlier task put in them.
        if (info == null) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.receiveButton.setEnabled(false);
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.headerTipsView.setText(info.getHeaderTips());
        activity.middleTipsView.setText(info.getMiddleTips());
        activity.footerTipsView.setText(info.getFooterTips());
        activity.taskTitleView.setText(info.getTaskTitle());
        activity.taskDescView.setText(info.getTaskDesc());
        // With no image URL the previous image stays in place rather than being cleared.
        if (!TextUtils.isEmpty(info.getTaskImageUrl())) {
            activity.taskImageView.loadImage(info.getTaskImageUrl(), R.drawable.ic_default_head_big,
                    CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
        }
        if (TextUtils.isEmpty(info.getTaskDetailUrl())) {
            activity.detailLinkView.setVisibility(View.GONE);
        } else {
            activity.detailLinkView.setVisibility(View.VISIBLE);
            // A new listener is attached on each redraw, so the link always opens the detail URL
            // of the latest task.
            activity.detailLinkView.setOnClickListener(new TimeLimitLinkClickListener(activity, info.getTaskDetailUrl()));
        }

        // Times are server seconds.
        long nowSeconds = System.currentTimeMillis() / 1000 + com.evledor.app.SettingsCache.getInstance().getServerTimeOffset();
        // There are three states. Before the start, the countdown runs to startTime. Once the task
        // is begun and done, or begun and still open, it runs to endTime. The button is enabled
        // and given a click listener only in the open state. For example, an endTime 3725 s after
        // nowSeconds shows "01:02:05".
        if (!info.isTaskBegin) {
            activity.canReceiveView.setText(activity.getString(R.string.task_will_can_receive_info));
            activity.restTimeView.setText(activity.getString(R.string.from_next_task_left) + formatLeft(info.getStartTime() - nowSeconds));
            activity.receiveButton.setEnabled(false);
        } else if (info.isDone()) {
            activity.canReceiveView.setText(activity.getString(R.string.complete_task_surprise));
            activity.restTimeView.setText(activity.getString(R.string.from_next_task_refresh_left) + formatLeft(info.getEndTime() - nowSeconds));
            activity.receiveButton.setEnabled(false);
        } else {
            activity.canReceiveView.setText(activity.getString(R.string.task_can_receive_info));
            activity.restTimeView.setText(activity.getString(R.string.from_end_of_task_left) + formatLeft(info.getEndTime() - nowSeconds));
            activity.receiveButton.setEnabled(true);
            // An empty button name keeps the button's existing text.
            if (!TextUtils.isEmpty(info.getButtonName())) {
                activity.receiveButton.setText(info.getButtonName());
            }
            activity.receiveButton.setOnClickListener(new ReceiveClickListener(activity));
        }
    }

    /**
     * The task was taken: opens its target the way task entries do.
     */
    static void onTaskComplete(TimeLimitTaskActivity activity, TimeLimitTaskInfo task) {
        // A null task returns before the stat is reported, so nothing is counted for a missing
        // task.
        if (task == null) {
            return;
        }
        MobclickAgent.onEvent(activity.context, "20037002");
        Logger.verbose("pao_stat", TAG + " report 20037002");
        PopupInfo pushMsg = new PopupInfo();
        pushMsg.setJumpType(task.getJumpType());
        pushMsg.setJumpUrl(task.getJumpUrl());
        // The same routing as task entries, but tagged "20037" instead of "20010".
        LinkRouter2.openPushMessage(activity.context, pushMsg, "20037", GetPostSource.GPS_MINE.getValue());
    }

    /** "HH:mm:ss" for a number of seconds; 0 when the time has passed. */
    private static String formatLeft(long seconds) {
        // Clamping turns an overdue time into "00:00:00" instead of negative fields. Hours are not
        // capped, so 90000 s gives "25:00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1092, this);
        // Passing null removes every pending message and callback, so no queued 100 or 101 reaches
        // this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Asks the user to confirm taking the task. */
    static final class ReceiveClickListener implements View.OnClickListener {
        final TimeLimitTaskActivity activity;

        ReceiveClickListener(TimeLimitTaskActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // The task is read at tap time rather than captured when the listener was made, so a
            // redraw in between takes effect.
            TimeLimitTaskInfo task = activity.currentTask;
            if (task == null) {
                return;
            }
            // TimeLimitDialogListener is both the dialog's parameters and the handler of its
            // buttons.
            DialogUtils.MessageDialogParams params = new TimeLimitDialogListener(activity);
            params.hasTitle = true;
            params.title = task.getTaskTitle();
            // The dialog shows a message line only when the task has a description.
            params.hasMessage = !TextUtils.isEmpty(task.getTaskDesc());
            params.message = task.getTaskDesc();
            DialogUtils.showMessageWithCancelDialog(activity, params);
        }
    }
}
