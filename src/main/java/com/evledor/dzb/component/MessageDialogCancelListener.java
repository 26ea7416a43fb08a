/*
 * Handles the reply to a search-word request made for one keyword, refreshing the SearchPoiView's
 * suggestion area. The keyword is captured when the request is made and compared with the box's
 * text when the reply arrives, so a reply for text the user has since changed does not reach the
 * view. Parse or view failures are caught and printed, and request errors are only logged.
 */
package com.evledor.dzb.component;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.FacSearchWord;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetFacWordResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

import java.util.List;

/**
 * Reply to the search-word request for what the user has typed (keyword). Words for an empty box
 * are the hot words and are kept for later; a reply is shown only while the box still holds the
 * keyword it was asked for.
 */
final class MessageDialogCancelListener implements LoginStateChecker.DataCallback {
    final SearchPoiView searchView;
    private final String keyword;

    MessageDialogCancelListener(SearchPoiView searchView, String keyword) {
        this.searchView = searchView;
        // Turning null into an empty string lets the isEmpty and equals checks below run without
        // null tests.
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public final void onError(String str) {
        Logger.error("pao_protocal", "getFactorySearchWordsCallBack.onError : str=" + str + ", keyword=" + keyword);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getFactorySearchWordsCallBack : responseHead=" + responseHead);
            // A missing head or a non-success ret returns before anything is changed.
            if (responseHead == null || responseHead.ret.intValue() != ErrMsgUser.EM_USER_SUC.getValue()) {
                return;
            }
            UserGetFacWordResp resp = wire.parseFrom(response.body.toByteArray(), UserGetFacWordResp.class);
            Logger.debug("pao_protocal", "getFactorySearchWordsCallBack : responseBody=" + resp);
            List<FacSearchWord> words = resp.searchword;
            // Only a reply for the empty keyword replaces searchWords, and this happens before the
            // staleness check, so the cached hot words are updated even when the reply is no
            // longer shown.
            if (TextUtils.isEmpty(keyword) && words != null) {
                searchView.searchWords.clear();
                searchView.searchWords.addAll(words);
            }
            String current = searchView.searchBar.getInputText();
            // A request for "ab" answered while the box holds "abc" fails this test and returns;
            // null box text is compared as an empty string.
            if (!keyword.equals(current == null ? "" : current)) {
                return;
            }
            searchView.updateSearchWords(keyword, words);
            // The hot-word hint shows only when the keyword is empty; for any typed keyword it is
            // hidden.
            searchView.txtHotFactoryHint.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
            searchView.layoutStepSearchWord.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
