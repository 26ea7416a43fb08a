// Stand-in for the IM cloud SDK's Message (model API): only its send-status type is used, the
// client API's RongIMClient.SentStatus under this name (same constants and values).
package io.rong.imlib.model;

import io.rong.imlib.RongIMClient;

public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ, DESTROYED;

        public int getValue() {
            return RongIMClient.SentStatus.valueOf(name()).getValue();
        }

        public static SentStatus setValue(int value) {
            return valueOf(RongIMClient.SentStatus.setValue(value).name());
        }
    }
}
