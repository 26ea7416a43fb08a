/*
 * Receives the reply to one factory list request and hands the result back to FactoryManager. It
 * parses the response header and body with Wire, converts each NewFactoryDetail to a FactoryInfo,
 * and reads the paging flag. It always calls onLoadFactoryListComplete with the factory type it
 * was created for. Errors show a toast and report an unsuccessful load with no list.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.PostsGetFactoryListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class ListCallback implements LoginStateChecker.DataCallback {

    /**
     * The condition code of the request, 1, 2 or 3. It is passed back unchanged so the manager
     * knows which list to update.
     */
    private final int factoryType;
    final FactoryManager owner;

    ListCallback(FactoryManager factoryManager, int factoryType) {
        this.owner = factoryManager;
        this.factoryType = factoryType;
    }
    @Override
    public final void onError(String errorMessage) {
        ToastUtil.show(errorMessage);
        Logger.error(FactoryManager.TAG, "getFactoryListReqCallBack : onError --- str = " + errorMessage);
        // A null list with isSucceed false makes the manager re-send its current list unchanged.
        owner.onLoadFactoryListComplete(null, factoryType, false, false);
    }

    @Override
    public final void onResponse(byte[] data) {
        
        boolean isSucceed = false;
        List<FactoryInfo> factoryDataList = new ArrayList<FactoryInfo>();
        boolean hasMoreDatas = false;
        try {
            PostsGetFactoryListResp responseBody = null;
            // A do-while(false) block serves as a breakable section: each break skips the
            // remaining steps, and the finally block still reports the result.
            do {
                Wire wire = new Wire();
                Response response = wire.parseFrom(data, Response.class);
                if (!owner.checkResponseHeader(response)) {
                    Logger.error(FactoryManager.TAG, "checkResponseHeader is fail.");
                    break;
                }
                responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsGetFactoryListResp.class);
                Logger.debug(FactoryManager.TAG, "getFactoryListReqCallBack : responseBody = " + responseBody);
                // Success is set once the header has passed and the body has parsed. An empty or
                // missing factory list after this point is still reported as a successful load
                // with an empty list, which clears the hot or latest list.
                isSucceed = true;
                if (responseBody == null) {
                    Logger.debug(FactoryManager.TAG, "getFactoryListReqCallBack: responseBody is null");
                    break;
                }
                /** 判断islast状态：0表示不是最后一页，1表示最后一页 */
                hasMoreDatas = ValueUtil.toInt(responseBody.islast, 0) == 1 ? true : false;
                
                List<NewFactoryDetail> factoryDetailList = responseBody.factories;
                if (factoryDetailList == null || factoryDetailList.isEmpty()) {
                    Logger.debug(FactoryManager.TAG, "getFactoryListReqCallBack: factories is null or empty");
                    break;
                    
                }
               
                if (factoryDetailList == null || factoryDetailList.size() == 0) {
                    Logger.error(FactoryManager.TAG, "newFactoryDetailList is empty.");
                    break;
                } 
                
                for (int i = 0; i < factoryDetailList.size(); i++) {
                    factoryDataList.add(FactoryManager.toFactoryData(factoryDetailList.get(i)));
                }
                Logger.debug(FactoryManager.TAG, "textLoaded --- factoryDataList.size() = " + factoryDataList.size());
            } while(false);
            
        } catch (Exception e) {
                e.printStackTrace();
        } finally {
            // This runs after an exception too. If the exception came after isSucceed was set, for
            // example during conversion, the entries converted so far are reported as a success.
            owner.onLoadFactoryListComplete(factoryDataList, factoryType, isSucceed, hasMoreDatas);
        }
    }
}
