// Stand-in for the IM cloud SDK's MessageContent: the body of a message, parcelable and encodable
// to bytes; a subclass with a byte[] constructor is decoded from those bytes on delivery.
package io.rong.imlib.model;

import android.os.Parcelable;

import io.rong.imlib.MessageTag;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    /**
     * The object name of a content class: the value of its MessageTag, or its class name.
     */
    public static String objectNameOf(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : content.getClass().getName();
    }

    /**
     * The copy the receiving side gets: decoded from encode() through the class's byte[]
     * constructor, as the cloud transmits it; the same object when the class has no such
     * constructor or the bytes don't decode.
     */
    public static MessageContent transmit(MessageContent content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] data = content.encode();
            if (data != null) {
                return content.getClass().getConstructor(byte[].class).newInstance((Object) data);
            }
        } catch (Exception e) {
            // no byte[] constructor: the content travels as it is
        }
        return content;
    }
}
