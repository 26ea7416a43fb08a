// Stand-in for the IM cloud SDK's Group (model API): a group's id, name and portrait, the same data
// as the client API's RongIMClient.Group, which it extends.
package io.rong.imlib.model;

import io.rong.imlib.RongIMClient;

public class Group extends RongIMClient.Group {

    public Group(String id, String name, String portraitUri) {
        super(id, name, portraitUri);
    }
}
