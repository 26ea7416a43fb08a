// Stand-in for the IM cloud SDK's UserInfo (model API): a user's id, name and portrait, the same
// data as the client API's RongIMClient.UserInfo, which it extends.
package io.rong.imlib.model;

import io.rong.imlib.RongIMClient;

public class UserInfo extends RongIMClient.UserInfo {

    public UserInfo(String userId, String name, String portraitUri) {
        super(userId, name, portraitUri);
    }
}
