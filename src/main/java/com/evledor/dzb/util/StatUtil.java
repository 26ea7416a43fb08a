package com.evledor.dzb.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a statistics event, with the id of the item it happened on, to the analytics agent.
 */
public final class StatUtil {

    private StatUtil() {
    }

    public static void reportEvent(Context context, String event, int id) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("id", String.valueOf(id));
        MobclickAgent.onEvent(context, event, values);
    }
}
