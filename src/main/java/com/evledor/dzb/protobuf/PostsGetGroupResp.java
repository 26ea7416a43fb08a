/*
 * Response wrapping a repeated list of PostsGroup messages for the Wire protobuf runtime. The
 * constructor keeps an immutable copy of the list, equals compares the two lists, and hashCode is
 * cached after its first computation. A Builder fills the list and build needs no required-field
 * check because the field is repeated.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsGetGroupResp extends Message {
    public static final List<PostsGroup> DEFAULT_GROUPS = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = com.evledor.dzb.protobuf.PostsGroup.class,
        tag = 1
    )
    public final List<PostsGroup> groups;

    public PostsGetGroupResp(List<PostsGroup> groups) {
        this.groups = immutableCopyOf(groups);
    }

    private PostsGetGroupResp(Builder builder) {
        this(builder.groups);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetGroupResp)) {
            return false;
        }
        return equals(this.groups, ((PostsGetGroupResp)other).groups);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list hashes as 1, the value an empty List reports, so a null list and an
            // empty group list produce the same hash.
            if(this.groups != null) {
                hashCode = this.groups.hashCode();
            }
            else {
                hashCode = 1;
            }

            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetGroupResp> {
        public List<PostsGroup> groups;

        public Builder() {
            super();
        }

        public Builder(PostsGetGroupResp message) {
            super(message);
            if(message != null) {
                // Gives the builder its own list, so adding groups to it cannot alter the already
                // built message.
                this.groups = copyOf(message.groups);
            }
        }

        public final Builder groups(List<PostsGroup> groups) {
            // Refuses a list holding null elements at the moment it is set rather than at build
            // time.
            this.groups = checkForNulls(groups);
            return this;
        }

        public final PostsGetGroupResp build() {
            return new PostsGetGroupResp(this);
        }
    }
}
