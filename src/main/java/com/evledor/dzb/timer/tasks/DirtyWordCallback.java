/*
 * Handles the response to a sensitive-word request for WordRefreshTask. It decodes the outer
 * protobuf Response with Wire and, on a success code, decodes the body as a word list. Valid words
 * are gathered by rid and stored through WordRefreshTask's word store.
 */
package com.evledor.dzb.timer.tasks;

import android.text.TextUtils;

import com.evledor.dzb.net.request.RequestClient;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SensWord;
import com.evledor.dzb.protobuf.SysGetSensWordResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

import java.util.Hashtable;
import java.util.Map;

final class DirtyWordCallback implements RequestClient.DataCallback {

    final WordRefreshTask task;
    
    DirtyWordCallback(WordRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(byte[] data) {
        try{
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getDirtyWordsCallBack : responseHead=" + responseHead);
            // A missing head or any code other than success leaves the store untouched.
            if (responseHead != null && responseHead.ret == ErrMsgSys.EM_SYS_SUC.getValue()) {
                
                SysGetSensWordResp responseBody = wire
                        .parseFrom(response.body.toByteArray(), SysGetSensWordResp.class);
                
                Logger.debug("pao_protocal", "getDirtyWordsCallBack : responseBody=" + responseBody);
                if (responseBody != null && responseBody.senswords != null && responseBody.senswords.size() > 0) {
                    // success, let's save it to cache
                    Map<Integer, String> result = new Hashtable<Integer, String>();
                    for (SensWord word : responseBody.senswords) {

                        // Keeps only words with text and a positive rid; a duplicate rid keeps the
                        // last word seen.
                        if (!TextUtils.isEmpty(word.sensword) && word.rid > 0) {
                            result.put(word.rid, word.sensword);
                        }
                    }
                    // save
                    if (result.size() > 0 && WordRefreshTask.wordStore.insertWords(result)) {
                        WordRefreshTask.clearState();
                    }
                    
                }
            }
        }catch (Exception e) {
            // Parse errors and a null store are caught here, so a bad response is simply dropped.
            e.printStackTrace();
        }
                
        
    }

    @Override
    public void onFailure(String error) {

    }

}
