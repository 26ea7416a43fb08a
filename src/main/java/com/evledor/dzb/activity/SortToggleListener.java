/*
 * Toggles the reply list between its two orders. Each click flips sortReverse, clears the loaded
 * replies, enables pull-to-load-more and disables pull-to-refresh. It then relabels the clicked
 * Button and reloads the replies in the new order.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class SortToggleListener implements View.OnClickListener {
    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    SortToggleListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The log shows the value before it is flipped.
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("onClick --- isReverseSort = ").append(activity.sortReverse).toString());
        activity.sortReverse = !activity.sortReverse;
        activity.replyListView.setPullLoadEnable(true);
        activity.replyListView.setPullRefreshEnable(false);
        activity.posterManager.clearPosterReplyList();
        // When sortReverse becomes true, the label and icon switch to the positive-sort resources,
        // and the other way round when it becomes false. The last load argument is always the
        // opposite of sortReverse, and the clicked view must be a Button.
        if (activity.sortReverse) {
            ((Button) view).setText(R.string.posts_reply_sort_positive);
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(activity.sortPositiveIcon, null, null, null);
            activity.posterManager.loadPosterReplyList(activity.currentPosterId, activity.sortReverse, false);
        } else {
            ((Button) view).setText(R.string.posts_reply_sort_reverse);
            ((Button) view).setCompoundDrawablesWithIntrinsicBounds(activity.sortReverseIcon, null, null, null);
            activity.posterManager.loadPosterReplyList(activity.currentPosterId, activity.sortReverse, true);
        }
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
