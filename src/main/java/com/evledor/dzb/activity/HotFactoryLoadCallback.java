/*
 * Callback for a hot factory list page request. An error ends the loading state and shows a toast,
 * and on the first page it also shows the empty view. A response is unpacked in two steps with
 * Wire: first an outer Response whose header is checked, then its body as PostsGetFactoryListResp,
 * with each NewFactoryDetail converted to FactoryInfo. The finally block always stops refresh and
 * load-more. Only when a valid body was read does it append the new factories, advance the
 * activity's page counter and set pull-load from the last-page flag.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.PostsGetFactoryListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class HotFactoryLoadCallback implements LoginStateChecker.DataCallback {
    final HotFactoryListActivity activity;

    HotFactoryLoadCallback(HotFactoryListActivity hotFactoryListActivity) {
        super();
        this.activity = hotFactoryListActivity;
    }

    @Override
    public final void onError(String message) {
        // On page 0 the empty view with remind type 104 is shown; on later pages the entries
        // already listed stay visible.
        if (this.activity.page == 0) {
            this.activity.emptyView.setVisibility(0);
            this.activity.emptyView.setRemindType(104);
        }
        this.activity.hideLoading();
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        ToastUtil.show(message);
        Logger.error(HotFactoryListActivity.TAG,
                new StringBuilder("getFactoryListReqCallBack : onError --- str = ").append(message)
                        .toString());
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        boolean isLast = false;
        boolean textLoaded = false;
        HotFactoryLoadCallback.this.activity.hideLoading();
        // The empty view is hidden before parsing, so a success replaces an earlier error screen.
        // A failed parse calls onError, which shows it again on page 0.
        if (HotFactoryLoadCallback.this.activity.emptyView.getVisibility() == View.VISIBLE) {
            HotFactoryLoadCallback.this.activity.emptyView.setVisibility(8);
        }
        List<FactoryInfo> factoryDataList = new ArrayList<FactoryInfo>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            if (LoginStateChecker.checkResponseHeader(response)) {
                PostsGetFactoryListResp responseBody1 = wire.parseFrom(response.body.toByteArray(),
                        PostsGetFactoryListResp.class);
                Logger.debug(HotFactoryListActivity.TAG,
                        new StringBuilder(
                                "getFactoryListReqCallBack : responseBody = ")
                                .append(responseBody1).toString());
                // textLoaded is set before the factories are read, so from here on the finally
                // block commits the page even when the list turns out empty.
                textLoaded = true;
                if (responseBody1 != null) {
                    // islast defaults to 0 when absent, so only an explicit 1 marks the last page
                    // and disables load-more.
                    isLast = ValueUtil.getInt(responseBody1.islast, 0) == 1;
                    if (responseBody1.factories == null
                            || responseBody1.factories.size() <= 0) {
                        Logger.debug(HotFactoryListActivity.TAG,
                                "getFactoryListReqCallBack: factories is null or empty");
                        // This early return still runs the finally block: the page advances and
                        // pull-load follows islast, with nothing appended.
                        return;
                    }
                    List<NewFactoryDetail> tmpList = responseBody1.factories;
                    if (tmpList != null && tmpList.size() != 0) {
                        for (int i = 0; i < tmpList.size(); i++) {
                            factoryDataList.add(FactoryManager
                                    .getInstance().toFactoryData(tmpList.get(i)));
                        }
                        Logger.debug(HotFactoryListActivity.TAG,
                                "textLoaded --- factoryDataList.size() = "
                                        + factoryDataList.size());

                    } else {
                        Logger.error(HotFactoryListActivity.TAG,
                                "newFactoryDetailList is empty.");
                    }
                } else {
                    Logger.debug(HotFactoryListActivity.TAG,
                            "getFactoryListReqCallBack: responseBody is null");
                }
            } else {
                // A failed header check leaves textLoaded false, so page and pull-load are left
                // unchanged and no error toast is shown.
                Logger.error(HotFactoryListActivity.TAG,
                        "checkResponseHeader is fail.");
                textLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or conversion failures reach onError with the generic failure text; the
            // finally block still runs after it.
            onError(this.activity.context.getString(R.string.get_content_fail_tips));
        } finally {
            HotFactoryLoadCallback.this.activity.listView.stopRefresh();
            HotFactoryLoadCallback.this.activity.listView.stopLoadMore();
            if (textLoaded) {
                if (factoryDataList.size() > 0) {
                    HotFactoryLoadCallback.this.activity.adapter
                            .addFactories(factoryDataList);
                }
                // Example: page 0 answered with 10 factories and islast 0 adds 10 rows, moves page
                // to 1 and keeps load-more on. The same answer with islast 1 turns load-more off.
                HotFactoryLoadCallback.this.activity.page += 1;
                HotFactoryLoadCallback.this.activity.listView
                        .setPullLoadEnable(!isLast);
            }


        }

    }
}
