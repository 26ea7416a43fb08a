package com.evledor.dzb.model;

import java.io.Serializable;

/**
 * A chat partner the share screen lists: the conversation's target id, the name shown, the head
 * image and the kind of contact (type; the share list takes kinds 1 and 2).
 */
public class ContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String targetId = "";
    public String name = "";
    public String headImageUrl = "";
    public int type = 0;
}
