package com.evledor.dzb.model;

import java.io.Serializable;

/**
 * A chat partner the share screen lists: the conversation's target id, the name shown, the head
 * image and the kind of contact (type: 1 the user himself and 2 the service account, which the
 * share list leaves out; 0 anyone else).
 */
public class ContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String targetId = "";
    public String name = "";
    public String headImageUrl = "";
    public int type = 0;
}
