/*
 * Carries a request for a user list: a required enum gettype at tag 1, a required uint32 rid at
 * tag 2 and an optional uint32 uid at tag 3. The Builder gathers all three, and build() checks
 * that the two required ones are set before the private constructor passes them to the public one.
 * A static initializer fills in the default constants when the class is first initialized, and
 * those defaults are not applied to null fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetUserListReq extends Message {
    public static final UserGetType DEFAULT_GETTYPE;
    public static final Integer DEFAULT_RID;
    public static final Integer DEFAULT_UID;
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.ENUM
    )
    public final UserGetType gettype;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2,
            type = Datatype.UINT32
    )
    public final Integer rid;
    @ProtoField(
            tag = 3,
            type = Datatype.UINT32
    )

    public final Integer uid;

    private UserGetUserListReq(UserGetUserListReq.Builder builder) {
        this(builder.gettype, builder.rid, builder.uid);
        this.setBuilder(builder);
    }

    /**
     * Stores each argument as given with no required-field check; only build() enforces that
     * gettype and rid are set.
     */
    public UserGetUserListReq(UserGetType gettype, Integer rid, Integer uid) {
        this.gettype = gettype;
        this.rid = rid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetUserListReq)) {
            return false;
        } else {
            UserGetUserListReq other = (UserGetUserListReq)o;
            return equals(this.gettype, other.gettype)
                    && equals(this.rid, other.rid)
                    && equals(this.uid, other.uid);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.gettype != null ? this.gettype.hashCode() : 0;
            hashCode = hashCode * 37 + (this.rid != null ? this.rid.hashCode() : 0);
            // Fields fold in order with a factor of 37; for example, gettype null, rid 2 and uid 3
            // give (0*37+2)*37+3 = 77. With a non-null gettype, the enum's identity-based hash
            // makes the result differ between runs.
            hashCode = hashCode * 37 + (this.uid != null ? this.uid.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    static {
        DEFAULT_GETTYPE = UserGetType.UGT_FOLLOW;
        DEFAULT_RID = Integer.valueOf(0);
        DEFAULT_UID = Integer.valueOf(0);
    }

    public static final class Builder extends Message.Builder<UserGetUserListReq> {
        public UserGetType gettype;
        public Integer rid;
        public Integer uid;

        public Builder() {
        }

        public Builder(UserGetUserListReq req) {
            super(req);
            if(req != null) {
                this.gettype = req.gettype;
                this.rid = req.rid;
                this.uid = req.uid;
            }

        }

        public final UserGetUserListReq.Builder gettype(UserGetType gettype) {
            this.gettype = gettype;
            return this;
        }

        public final UserGetUserListReq.Builder rid(Integer rid) {
            this.rid = rid;
            return this;
        }

        /**
         * uid is optional, so leaving it null still passes build().
         */
        public final UserGetUserListReq.Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public final UserGetUserListReq build() {
            this.checkRequiredFields();
            return new UserGetUserListReq(this);
        }
    }
}
