/*
 * Wire protobuf message carrying a repeated list of Contact messages. The constructor stores an
 * immutable copy of whatever list it is given, so the built message does not hold the caller's
 * list directly. The Builder copies lists taken from an existing message and checks lists passed
 * through its setter.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class UserUpContactsReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Empty list used as the fallback when the repeated field is absent.
   */
  public static final List<Contact> DEFAULT_CONTACT = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = Contact.class)
  public final List<Contact> contact;

  public UserUpContactsReq(List<Contact> contact) {
    this.contact = immutableCopyOf(contact);
  }

  private UserUpContactsReq(Builder builder) {
    this(builder.contact);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof UserUpContactsReq)) return false;
    UserUpContactsReq o = (UserUpContactsReq) obj;
    return equals(contact, o.contact);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes to 1, the same value an empty List gives, so the cached result is
      // non-zero in both cases.
      result = contact != null ? contact.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserUpContactsReq> {

    public List<Contact> contact;

    public Builder() {
    }

    public Builder(UserUpContactsReq message) {
      super(message);
      if (message == null) return;
      this.contact = copyOf(message.contact);
    }

    public Builder contact(List<Contact> contact) {
      // checkForNulls validates the list before it is stored. The builder keeps it by reference
      // until build copies it.
      this.contact = checkForNulls(contact);
      return this;
    }

    @Override
    public UserUpContactsReq build() {
      return new UserUpContactsReq(this);
    }
  }
}
