/*
 * Decodes the poster category reply into category models and replaces the contents of
 * PosterDataManager.categoryList with them. The header check, body parse and conversion run in
 * that order. Each early return passes through finally, which reports whether a body was parsed.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PosterCategory;
import com.evledor.dzb.protobuf.PosterGetCatResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the category list reply. Every path calls sendLoadCategoryListMessage
 * once, with a flag that says whether the reply was usable.
 */
final class PosterCategoryCallback implements LoginStateChecker.DataCallback {
    /**
     * Supplies the context for the header check and owns the categoryList that gets replaced.
     */
    final PosterDataManager presenter;

    PosterCategoryCallback(PosterDataManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PosterDataManager.TAG, "getLoadPosterCategoryListCallBack : onError --- str = " + str);
        this.presenter.sendLoadCategoryListMessage(false);
    }

    @Override
    public final void onResponse(byte[] bArr) {
        boolean finish = false;
        try {
            // Results collect here first, so categoryList changes only after every category has
            // converted; a conversion exception leaves the old list in place.
            List posterCategoryInfoList = new ArrayList();
            Wire wire = new Wire();
            Response response = wire.parseFrom(bArr, Response.class);
            if (!PostsProtocol.checkResult(this.presenter.context, response)) {
                Logger.e(PosterDataManager.TAG, "getLoadPosterCategoryListCallBack: checkResponseHeader is fail.");
                return;
            }
            PosterGetCatResp responseBody = wire.parseFrom(response.body.toByteArray(), PosterGetCatResp.class);
            Logger.info(PosterDataManager.TAG, "getLoadPosterCategoryListCallBack: responseBody = " + responseBody);
            if (responseBody == null) {
                Logger.info(PosterDataManager.TAG, "getLoadPosterCategoryListCallBack: responseBody is null.");
                return;
            }
            // A parsed body counts as success, even if converting the categories fails
            finish = true;
            List<PosterCategory> posterCategoryList = responseBody.cats;
            // A reply with zero cats still reports success but keeps the old categoryList, because
            // the clear below never runs.
            if (posterCategoryList == null || posterCategoryList.size() == 0) {
                Logger.d(PosterDataManager.TAG, "getLoadPosterCategoryListCallBack: posterCategoryList is empty.");
                return;
            }
            for (int i = 0; i < posterCategoryList.size(); i++) {
                posterCategoryInfoList.add(PosterDataManager.convertToCategoryModel(posterCategoryList.get(i)));
            }
            // The list is non-empty here, and every loop pass adds one entry, so this holds
            // whenever the loop completes.
            if (posterCategoryInfoList.size() > 0) {
                Logger.info(PosterDataManager.TAG, "textLoaded --- posterCategoryInfoList.size() = " + posterCategoryInfoList.size());
                // Clearing and then refilling replaces the contents in place, so anything holding
                // this same list object sees the new categories.
                this.presenter.categoryList.clear();
                this.presenter.categoryList.addAll(posterCategoryInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.presenter.sendLoadCategoryListMessage(finish);
        }
    }
}
