/*
 * A Wire protobuf message model: the outer Response carries a REQUIRED head and a REQUIRED opaque
 * byte body. The head holds integer codes, optional strings and a repeated list of IPData entries,
 * and each entry holds a type enum and a repeated list of IPDataAddress ip/port pairs. Every
 * message is immutable and is normally assembled through its nested Builder, whose build runs
 * checkRequiredFields before handing its values to the private constructor. That constructor
 * delegates to the public one and then calls setBuilder. Equality compares every field, and each
 * hashCode is computed once and kept in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Response extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Records the value an absent body stands for; neither constructor substitutes it, so an unset
   * body stays null.
   */
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  @ProtoField(tag = 1, label = REQUIRED)
  public final ResponseHead head;

  @ProtoField(tag = 2, label = REQUIRED, type = BYTES)
  public final ByteString body;

  /**
   * Assigns both fields exactly as given and checks nothing, so this path can produce a Response
   * with a null head or body that Builder.build would refuse.
   */
  public Response(ResponseHead head, ByteString body) {
    this.head = head;
    this.body = body;
  }

  /**
   * Reached only from Builder.build, after the REQUIRED check has passed; setBuilder runs after
   * the fields are copied so the builder's base-class state is handed to the Message base as well.
   */
  private Response(Builder builder) {
    this(builder.head, builder.body);
    setBuilder(builder);
  }

  /**
   * Checks identity first, then type; the inherited equals(a, b) helper compares each pair
   * null-safely, so two messages whose fields are null in the same places are equal.
   */
  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    return equals(head, o.head)
        && equals(body, o.body);
  }

  /**
   * A stored value of 0 means not yet computed, so a message whose real hash is 0 recomputes it on
   * every call. Example: with head null the result is 0 * 37 + body.hashCode(), which is just the
   * body's hash.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = head != null ? head.hashCode() : 0;
      result = result * 37 + (body != null ? body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable staging for a Response; the setters return this so calls can be chained, and nothing
   * is validated until build.
   */
  public static final class Builder extends Message.Builder<Response> {

    public ResponseHead head;
    public ByteString body;

    public Builder() {
    }

    /**
     * Starts from an existing message, with super(message) handling the base-class state; a null
     * message leaves head and body null.
     */
    public Builder(Response message) {
      super(message);
      if (message == null) return;
      this.head = message.head;
      this.body = message.body;
    }

    public Builder head(ResponseHead head) {
      this.head = head;
      return this;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    /**
     * checkRequiredFields fails if head or body is still null, so both setters must run before
     * build.
     */
    @Override public Response build() {
      checkRequiredFields();
      return new Response(this);
    }
  }

  /**
   * Header message with four REQUIRED integers (requestId, cmdId, areacode, ret), one repeated
   * ipData list and five optional fields.
   */
  public static final class ResponseHead extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * None of the DEFAULT_ constants below is applied by the constructor, so reading an unset
     * field gives null rather than its default.
     */
    public static final Integer DEFAULT_REQUESTID = 0;

    public static final Integer DEFAULT_CMDID = 0;

    public static final Integer DEFAULT_AREACODE = 0;

    public static final List<IPData> DEFAULT_IPDATA = Collections.emptyList();

    public static final Integer DEFAULT_RET = 0;

    public static final String DEFAULT_RETMSG = "";

    public static final String DEFAULT_PHONEGUID = "";

    public static final String DEFAULT_CLIENTIP = "";

    public static final Integer DEFAULT_ENCRYPTWITHPACK = 0;

    public static final Integer DEFAULT_SVRTIMESTAMP = 0;

    @ProtoField(tag = 1, label = REQUIRED, type = INT32)
    public final Integer requestId;

    @ProtoField(tag = 2, label = REQUIRED, type = INT32)
    public final Integer cmdId;

    @ProtoField(tag = 3, label = REQUIRED, type = INT32)
    public final Integer areacode;

    @ProtoField(tag = 4, label = REPEATED, messageType = IPData.class)
    public final List<IPData> ipData;

    @ProtoField(tag = 5, label = REQUIRED, type = INT32)
    public final Integer ret;

    @ProtoField(tag = 6, type = STRING)
    public final String retmsg;

    @ProtoField(tag = 7, type = STRING)
    public final String phoneGuid;

    @ProtoField(tag = 8, type = STRING)
    public final String clientIp;

    @ProtoField(tag = 9, type = INT32)
    public final Integer encryptWithPack;

    /**
     * Declared UINT32 on the wire but held in a signed Integer, so wire values of 2^31 and above
     * read back as negative numbers.
     */
    @ProtoField(tag = 10, type = UINT32)
    public final Integer svrTimestamp;

    /**
     * Takes all ten fields in tag order; the REQUIRED fields are not checked here but only in
     * Builder.build.
     */
    public ResponseHead(Integer requestId, Integer cmdId, Integer areacode, List<IPData> ipData, Integer ret, String retmsg, String phoneGuid, String clientIp, Integer encryptWithPack, Integer svrTimestamp) {
      this.requestId = requestId;
      this.cmdId = cmdId;
      this.areacode = areacode;
      this.ipData = immutableCopyOf(ipData);
      this.ret = ret;
      this.retmsg = retmsg;
      this.phoneGuid = phoneGuid;
      this.clientIp = clientIp;
      this.encryptWithPack = encryptWithPack;
      this.svrTimestamp = svrTimestamp;
    }

    private ResponseHead(Builder builder) {
      this(builder.requestId, builder.cmdId, builder.areacode, builder.ipData, builder.ret, builder.retmsg, builder.phoneGuid, builder.clientIp, builder.encryptWithPack, builder.svrTimestamp);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ResponseHead)) return false;
      ResponseHead o = (ResponseHead) other;
      return equals(requestId, o.requestId)
          && equals(cmdId, o.cmdId)
          && equals(areacode, o.areacode)
          && equals(ipData, o.ipData)
          && equals(ret, o.ret)
          && equals(retmsg, o.retmsg)
          && equals(phoneGuid, o.phoneGuid)
          && equals(clientIp, o.clientIp)
          && equals(encryptWithPack, o.encryptWithPack)
          && equals(svrTimestamp, o.svrTimestamp);
    }

    /**
     * Folds the fields in tag order with a multiplier of 37. A null list contributes 1 where a
     * null scalar contributes 0, which matches the List contract's hash of 1 for an empty list.
     * Example: with every scalar null and ipData empty, the steps give 0, 0, 0, 1, 37, 1369,
     * 50653, 1874161 and 69343957, and the final * 37 wraps in int arithmetic to -1729240887.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = requestId != null ? requestId.hashCode() : 0;
        result = result * 37 + (cmdId != null ? cmdId.hashCode() : 0);
        result = result * 37 + (areacode != null ? areacode.hashCode() : 0);
        result = result * 37 + (ipData != null ? ipData.hashCode() : 1);
        result = result * 37 + (ret != null ? ret.hashCode() : 0);
        result = result * 37 + (retmsg != null ? retmsg.hashCode() : 0);
        result = result * 37 + (phoneGuid != null ? phoneGuid.hashCode() : 0);
        result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
        result = result * 37 + (encryptWithPack != null ? encryptWithPack.hashCode() : 0);
        result = result * 37 + (svrTimestamp != null ? svrTimestamp.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Mutable staging for ResponseHead; only ipData is checked as it is set, and the REQUIRED
     * fields are checked at build.
     */
    public static final class Builder extends Message.Builder<ResponseHead> {

      public Integer requestId;
      public Integer cmdId;
      public Integer areacode;
      public List<IPData> ipData;
      public Integer ret;
      public String retmsg;
      public String phoneGuid;
      public String clientIp;
      public Integer encryptWithPack;
      public Integer svrTimestamp;

      public Builder() {
      }

      /**
       * Copies every field of an existing head: ipData goes through copyOf while the other fields
       * are assigned directly, and a null message leaves all fields null.
       */
      public Builder(ResponseHead message) {
        super(message);
        if (message == null) return;
        this.requestId = message.requestId;
        this.cmdId = message.cmdId;
        this.areacode = message.areacode;
        this.ipData = copyOf(message.ipData);
        this.ret = message.ret;
        this.retmsg = message.retmsg;
        this.phoneGuid = message.phoneGuid;
        this.clientIp = message.clientIp;
        this.encryptWithPack = message.encryptWithPack;
        this.svrTimestamp = message.svrTimestamp;
      }

      public Builder requestId(Integer requestId) {
        this.requestId = requestId;
        return this;
      }

      public Builder cmdId(Integer cmdId) {
        this.cmdId = cmdId;
        return this;
      }

      public Builder areacode(Integer areacode) {
        this.areacode = areacode;
        return this;
      }

      /**
       * checkForNulls rejects a list that contains a null element at set time, so a bad list fails
       * here rather than when the message is used.
       */
      public Builder ipData(List<IPData> ipData) {
        this.ipData = checkForNulls(ipData);
        return this;
      }

      public Builder ret(Integer ret) {
        this.ret = ret;
        return this;
      }

      public Builder retmsg(String retmsg) {
        this.retmsg = retmsg;
        return this;
      }

      public Builder phoneGuid(String phoneGuid) {
        this.phoneGuid = phoneGuid;
        return this;
      }

      public Builder clientIp(String clientIp) {
        this.clientIp = clientIp;
        return this;
      }

      public Builder encryptWithPack(Integer encryptWithPack) {
        this.encryptWithPack = encryptWithPack;
        return this;
      }

      public Builder svrTimestamp(Integer svrTimestamp) {
        this.svrTimestamp = svrTimestamp;
        return this;
      }

      /**
       * Fails unless requestId, cmdId, areacode and ret are all non-null; ipData and the five
       * optional fields may stay unset.
       */
      @Override public ResponseHead build() {
        checkRequiredFields();
        return new ResponseHead(this);
      }
    }
  }

  /**
   * One ipData entry, made of a REQUIRED enum type and a repeated list of addresses.
   */
  public static final class IPData extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Only a documented default; an unset type stays null, and build rejects it.
     */
    public static final IPDataType DEFAULT_TYPE = IPDataType.IPDATA_TYPE_API;

    public static final List<IPDataAddress> DEFAULT_ADDRLIST = Collections.emptyList();

    @ProtoField(tag = 1, label = REQUIRED, type = ENUM)
    public final IPDataType type;

    @ProtoField(tag = 2, label = REPEATED, messageType = IPDataAddress.class)
    public final List<IPDataAddress> addrList;

    public IPData(IPDataType type, List<IPDataAddress> addrList) {
      this.type = type;
      this.addrList = immutableCopyOf(addrList);
    }

    private IPData(Builder builder) {
      this(builder.type, builder.addrList);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof IPData)) return false;
      IPData o = (IPData) other;
      return equals(type, o.type)
          && equals(addrList, o.addrList);
    }

    /**
     * Uses the same caching scheme as the other messages. Example: with type null and an empty
     * addrList the result is 0 * 37 + 1 = 1.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = type != null ? type.hashCode() : 0;
        result = result * 37 + (addrList != null ? addrList.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<IPData> {

      public IPDataType type;
      public List<IPDataAddress> addrList;

      public Builder() {
      }

      public Builder(IPData message) {
        super(message);
        if (message == null) return;
        this.type = message.type;
        this.addrList = copyOf(message.addrList);
      }

      public Builder type(IPDataType type) {
        this.type = type;
        return this;
      }

      /**
       * Rejects a list holding a null element as soon as it is set.
       */
      public Builder addrList(List<IPDataAddress> addrList) {
        this.addrList = checkForNulls(addrList);
        return this;
      }

      /**
       * Fails if type is null; addrList may be left unset.
       */
      @Override public IPData build() {
        checkRequiredFields();
        return new IPData(this);
      }
    }
  }

  /**
   * An ip string and port number pair, both REQUIRED.
   */
  public static final class IPDataAddress extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_IP = "";

    public static final Integer DEFAULT_PORT = 0;

    @ProtoField(tag = 1, label = REQUIRED, type = STRING)
    public final String ip;

    @ProtoField(tag = 2, label = REQUIRED, type = INT32)
    public final Integer port;

    public IPDataAddress(String ip, Integer port) {
      this.ip = ip;
      this.port = port;
    }

    private IPDataAddress(Builder builder) {
      this(builder.ip, builder.port);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof IPDataAddress)) return false;
      IPDataAddress o = (IPDataAddress) other;
      return equals(ip, o.ip)
          && equals(port, o.port);
    }

    /**
     * Integer.hashCode is the value itself. Example: ip null and port 8080 give 0 * 37 + 8080 =
     * 8080.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = ip != null ? ip.hashCode() : 0;
        result = result * 37 + (port != null ? port.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<IPDataAddress> {

      public String ip;
      public Integer port;

      public Builder() {
      }

      public Builder(IPDataAddress message) {
        super(message);
        if (message == null) return;
        this.ip = message.ip;
        this.port = message.port;
      }

      public Builder ip(String ip) {
        this.ip = ip;
        return this;
      }

      public Builder port(Integer port) {
        this.port = port;
        return this;
      }

      /**
       * Fails if either ip or port is null.
       */
      @Override public IPDataAddress build() {
        checkRequiredFields();
        return new IPDataAddress(this);
      }
    }
  }
}
