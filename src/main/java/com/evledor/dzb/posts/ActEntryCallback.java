/*
 * Handles the reply to an activity-entry request for one source. It parses the Wire-encoded
 * Response envelope, checks its header with PointApi.checkResult, then decodes the
 * PointGetActEntryResp body into TaskEntry objects. A non-empty result replaces the owner's
 * actEntries list for that source and schedules a CacheFlushTask on TaskExecutor. Both onError and
 * onResponse end by posting the outcome, tagged with the source, through
 * PointTaskManager.postActEntryResult.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ActEntry;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.PointGetActEntryResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ActEntryCallback implements LoginStateChecker.DataCallback {
    /**
     * Key under which entries are stored in owner.actEntries, and the arg1 of the posted result
     * message.
     */
    private final int source;
    final PointTaskManager owner;

    ActEntryCallback(PointTaskManager owner, int source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onError(String str) {
        PointTaskManager.postActEntryResult(false, source);
        Logger.e(PointTaskManager.TAG, "getActEntryListCallBack : onError --- str = " + str);
    }

    @Override
    public final void onResponse(byte[] data) {
        // Success needs at least one non-null entry. A body with three entries, one of them null,
        // yields a list of two and success. A body whose entries are all null leaves the map
        // untouched and reports failure.
        boolean isSucceed = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            boolean checkResponseHeader = PointApi.checkResult(owner.context, response);
            if (checkResponseHeader) {
                PointGetActEntryResp responseBody = wire.parseFrom(response.body.toByteArray(), PointGetActEntryResp.class);
                Logger.debug(PointTaskManager.TAG, "getActEntryListCallBack : responseBody = " + responseBody);
                if (responseBody == null) {
                    Logger.debug(PointTaskManager.TAG, "getActEntryListCallBack: responseBody is null");
                } else {
                    if (responseBody.entry != null && responseBody.entry.size() > 0) {
                        List<TaskEntry> entryList = new ArrayList<>();
                        for (ActEntry entry : responseBody.entry) {
                            if (entry != null) {
                                TaskEntry taskEntry = new TaskEntry(entry);
                                entryList.add(taskEntry);
                            }
                        }
                        if (entryList.size() > 0) {
                            isSucceed = true;
                            // getActEntries may have replaced the map with whatever the cache load
                            // returned, so it is recreated here if it is null.
                            if (owner.actEntries == null) {
                                owner.actEntries = new HashMap<>();
                            }
                            owner.actEntries.put(source, entryList);
                            // 缓存
                            TaskExecutor.getInstance().execute(new CacheFlushTask(this));
                        }
                    }
                }
            } else {
                Logger.e(PointTaskManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including parse exceptions, so each response produces one result
            // message.
            PointTaskManager.postActEntryResult(isSucceed, source);
            Logger.debug(PointTaskManager.TAG, "getActEntryListCallBack : isSucceed = " + isSucceed);
        }
    }
}
