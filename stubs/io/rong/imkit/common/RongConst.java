// Stand-in for the IM cloud SDK's RongConst: the broadcast actions of the IM kit. Request actions
// (message send, discussion create and info) go to RCloudContext.sendAction, which answers with a
// broadcast of the same action; the receive actions announce each message delivered to the
// connected user; the bundle actions are sent between the kit's screens.
package io.rong.imkit.common;

public class RongConst {

    public static class BROADCAST {
        public static final String ACTION_P2P_MESSAGE_SEND = "io.rong.imkit.Message.logic.p2p_send";
        public static final String ACTION_DISCUSSION_CREATE = "io.rong.imkit.Message.logic.discussion.create";
        public static final String ACTION_DISCUSSION_INFO_GET = "io.rong.imkit.Message.logic.discussion.info.get";
        public static final String ACTION_DISCUSSION_QUIT = "io.rong.imkit.Message.logic.discussion.quit";

        public static final String ACTION_P2P_MESSAGE_RECEIVE = "io.rong.imkit.Message.logic.p2p_receive";
        public static final String ACTION_GROUP_MESSAGE_RECEIVE = "io.rong.imkit.Message.logic.group_receive";
        public static final String ACTION_DISCUSSION_MESSAGE_RECEIVE = "io.rong.imkit.Message.logic.discussion_receive";
        public static final String ACTION_CHATROOM_MESSAGE_RECEIVE = "io.rong.imkit.Message.logic.chatroom_receive";
        public static final String ACTION_SYSTEM_MESSAGE_RECEIVE = "io.rong.imkit.Message.logic.system_receive";
        public static final String ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE =
                "io.rong.imkit.Message.logic.customer_service_receive";

        public static final String ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION = "action_bundle_io_rong_imkit_conversation";
        public static final String ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING =
                "action_bundle_io_rong_imkit_conversation_setting";
        public static final String ACTION_CLEAR_MESSAGE_FOR_CONVERSION = "io.rong.imkit.clear_message_for_conversation";
        public static final String ACTION_RESET_DATA_FOR_CONVERSION = "io.rong.imkit.reset_data_for_conversation";
        public static final String ACTION_RESET_DATA_FOR_CONVERSION_LIST =
                "io.rong.imkit.reset_data_for_conversation_list";
        public static final String ACTION_REMOVE_CONVERSATION_FOR_DELETE_FRIEND =
                "io.rong.imkit.remove_conversation_for_delete_friend";
    }
}
