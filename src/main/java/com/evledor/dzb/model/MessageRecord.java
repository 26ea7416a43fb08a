/*
 * Holds one message entry as public mutable fields: a byte array that starts null, a numeric id
 * and time, a byte type, and several strings that start empty. All accessors, setters and the
 * all-field constructor are private, so callers read and write the public fields directly. equals
 * is not overridden, so records compare by identity; hashCode returns a constant 0 and clone makes
 * a shallow copy.
 */
package com.evledor.dzb.model;

import java.io.Serializable;

public final class MessageRecord implements Serializable, Cloneable {

    public byte[] data = null;
    public long id = 0l;
    public String title = "";
    public long time = 0l;
    public String author = "";
    public String summary = "";
    public String url = "";
    public byte type = 0;
    public String tag = "";

    private static String getSimpleClassName() {
        return MessageRecord.class.getSimpleName();
    }

    private static String getClassName() {
        return MessageRecord.class.getName();
    }

    public MessageRecord() {
    }

    /**
     * Stores every argument unchanged, including the caller's own byte array reference rather than
     * a copy of it.
     */
    private MessageRecord(final byte[] _data, final long _id, final String _title, final long _time,
                          final String _author, final String _summary, final String _url, final byte _type,
                          final String _tag) {
        data = _data;
        id = _id;
        title = _title;
        time = _time;
        author = _author;
        summary = _summary;
        url = _url;
        type = _type;
        tag = _tag;
    }

    private byte[] getData() {
        return data;
    }

    private void setData(final byte[] _data) {
        data = _data;
    }

    private long getId() {
        return id;
    }

    private void setId(final long _id) {
        id = _id;
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(final String _title) {
        title = _title;
    }

    private long getTime() {
        return time;
    }

    private void setTime(final long _time) {
        time = _time;
    }

    private String getAuthor() {
        return author;
    }

    private void setAuthor(final String _author) {
        author = _author;
    }

    private String getSummary() {
        return summary;
    }

    private void setSummary(final String _summary) {
        summary = _summary;
    }

    private String getUrl() {
        return url;
    }

    private void setUrl(final String _url) {
        url = _url;
    }

    private byte getType() {
        return type;
    }

    private void setType(final byte _type) {
        type = _type;
    }

    private String getTag() {
        return tag;
    }

    private void setTag(final String _tag) {
        tag = _tag;
    }

    @Override
    public final int hashCode() {
        // Every record hashes to 0 and a stack trace is printed on each call, so in hash-based
        // collections all records land in one bucket and lookups fall back on identity equals.
        int hashValue = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashValue;
    }

    @Override
    public final Object clone() {
        Object objClone = null;
        try {
            // The copy shares the same data array as the original, so writing into clone.data also
            // changes the source record's bytes; the strings and primitives cannot leak changes
            // this way.
            objClone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return objClone;
    }
}
