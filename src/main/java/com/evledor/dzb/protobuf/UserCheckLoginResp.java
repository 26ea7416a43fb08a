/*
 * Immutable Wire protobuf message with eight optional fields: four strings, a GENDER enum, an
 * integer state and two nested messages, area and home. Values go into the Builder and build
 * copies them into the final fields without a required-field check, so any of them may be null.
 * equals compares all eight fields null-safely, and hashCode folds them in declaration order with
 * a multiplier of 37, then caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckLoginResp extends Message {
    public static final String DEFAULT_IMGURL = "";
    public static final String DEFAULT_MOBILENO = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_USERSIGN = "";
    private static final long serialVersionUID = 0L;
    /**
     * None of the DEFAULT_ constants are applied by this class; a field left unset in the builder
     * stays null in the message.
     */
    public static final GENDER DEFAULT_GENDER = GENDER.GND_UNKNOW;
    public static final Integer DEFAULT_STATE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String nickname;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String mobileno;

    @ProtoField(tag = 3, type = Datatype.ENUM)
    public final GENDER gender;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String imgurl;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer state;

    /**
     * Has no type attribute, so Wire treats it as a nested message; comparing and hashing it
     * relies on Area's own equals and hashCode.
     */
    @ProtoField(tag = 6)
    public final Area area;

    @ProtoField(tag = 7)
    public final HomeTown home;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String usersign;

    public UserCheckLoginResp(String nickname, String mobileno, GENDER gender, String imgurl, Integer state, Area area, HomeTown home, String usersign) {
        this.nickname = nickname;
        this.mobileno = mobileno;
        this.gender = gender;
        this.imgurl = imgurl;
        this.state = state;
        this.area = area;
        this.home = home;
        this.usersign = usersign;
    }

    private UserCheckLoginResp(Builder builder) {
        // Passes every builder field straight through in tag order, so the constructor's parameter
        // order must stay in step with the field list.
        this(builder.nickname, builder.mobileno, builder.gender, builder.imgurl, builder.state, builder.area, builder.home, builder.usersign);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserCheckLoginResp)) {
            return false;
        }
        UserCheckLoginResp o = (UserCheckLoginResp) other;
        // Short-circuits at the first differing field; the checks run in tag order from nickname
        // to usersign.
        if (!(equals(this.nickname, o.nickname) && equals(this.mobileno, o.mobileno) && equals(this.gender, o.gender) && equals(this.imgurl, o.imgurl) && equals(this.state, o.state) && equals(this.area, o.area) && equals(this.home, o.home) && equals(this.usersign, o.usersign))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int i;
            // The running hash starts from nickname's hash times 37, and each later field is added
            // and multiplied again, so earlier fields carry higher powers of 37.
            int hashCode = (this.nickname != null ? this.nickname.hashCode() : 0) * 37;
            if (this.mobileno != null) {
                i = this.mobileno.hashCode();
            } else {
                i = 0;
            }
            hashCode = (hashCode + i) * 37;
            if (this.gender != null) {
                i = this.gender.hashCode();
            } else {
                i = 0;
            }
            hashCode = (hashCode + i) * 37;
            if (this.imgurl != null) {
                i = this.imgurl.hashCode();
            } else {
                i = 0;
            }
            hashCode = (hashCode + i) * 37;
            if (this.state != null) {
                i = this.state.hashCode();
            } else {
                i = 0;
            }
            // With only state set to 2, the total after this step is 74; it is then multiplied by
            // 37 twice more, for area and home, giving 101306, or 2*37^3.
            hashCode = (hashCode + i) * 37;
            if (this.area != null) {
                i = this.area.hashCode();
            } else {
                i = 0;
            }
            hashCode = (hashCode + i) * 37;
            if (this.home != null) {
                i = this.home.hashCode();
            } else {
                i = 0;
            }
            // From here the roles of the two locals swap: i holds the running total and hashCode
            // holds usersign's hash, so the final sum adds usersign without one more
            // multiplication.
            i = (hashCode + i) * 37;
            if (this.usersign != null) {
                hashCode = this.usersign.hashCode();
            } else {
                hashCode = 0;
            }
            // int arithmetic wraps on overflow, which is harmless for a hash; a result of exactly
            // 0 is never cached and is recomputed on the next call.
            result = hashCode + i;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckLoginResp> {
        public String nickname;
        public String mobileno;
        public GENDER gender;
        public String imgurl;
        public Integer state;
        public Area area;
        public HomeTown home;
        public String usersign;

        public Builder() {
        }

        /**
         * Copies all eight fields from an existing message, including references to the same Area
         * and HomeTown objects, and its unknown fields; null gives an empty builder.
         */
        public Builder(UserCheckLoginResp message) {
            super(message);
            if (message != null) {
                this.nickname = message.nickname;
                this.mobileno = message.mobileno;
                this.gender = message.gender;
                this.imgurl = message.imgurl;
                this.state = message.state;
                this.area = message.area;
                this.home = message.home;
                this.usersign = message.usersign;
            }
        }

        public final Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public final Builder mobileno(String mobileno) {
            this.mobileno = mobileno;
            return this;
        }

        public final Builder gender(GENDER gender) {
            this.gender = gender;
            return this;
        }

        public final Builder imgurl(String imgurl) {
            this.imgurl = imgurl;
            return this;
        }

        public final Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public final Builder area(Area area) {
            this.area = area;
            return this;
        }

        public final Builder home(HomeTown home) {
            this.home = home;
            return this;
        }

        public final Builder usersign(String usersign) {
            this.usersign = usersign;
            return this;
        }

        @Override
        public final UserCheckLoginResp build() {
            // No checkRequiredFields call, because no field is marked REQUIRED, so a builder with
            // nothing set still yields a message with every field null.
            return new UserCheckLoginResp(this);
        }
    }
}
