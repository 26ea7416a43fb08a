/*
 * Defines a protobuf request envelope for the Wire runtime. A Request carries a required
 * RequestHead and an optional byte body, and the head nests the QUA, Net, Terminal and
 * TerminalExtra messages. Each message class pairs public final fields, whose @ProtoField tags fix
 * their identity on the wire, with a mutable nested Builder. Callers fill a builder through
 * chained setters or by seeding it from an existing message, then call build(). For Request,
 * RequestHead and Net, build() first rejects a null REQUIRED field. Equality compares every field
 * null-safely, and each hashCode is computed once and cached in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Request extends Message {

  /**
   * Message is serializable, and this UID is fixed at zero, so Java serialization will not notice
   * if the set of fields changes.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Value to fall back on when body is absent. Neither constructor substitutes it, so an unset
   * body stays null in the object.
   */
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  /**
   * REQUIRED: Builder.build() throws IllegalStateException while head is null. No type is given
   * because the field is a nested message, which is the annotation's default kind.
   */
  @ProtoField(tag = 1, label = REQUIRED)
  public final RequestHead head;

  /**
   * Carried as raw length-delimited bytes; nothing in this class interprets them.
   */
  @ProtoField(tag = 2, type = BYTES)
  public final ByteString body;

  /**
   * Direct construction runs no checkRequiredFields, so a Request made here may hold a null head;
   * only the Builder path enforces the REQUIRED label.
   */
  public Request(RequestHead head, ByteString body) {
    this.head = head;
    this.body = body;
  }

  /**
   * Used only by Builder.build(). It copies the builder's values, then setBuilder carries over any
   * unknown fields the builder holds, so tags this schema does not define survive when a decoded
   * message is rebuilt.
   */
  private Request(Builder builder) {
    this(builder.head, builder.body);
    setBuilder(builder);
  }

  /**
   * Checks identity first, then type, then each field through Message's null-safe static equals,
   * so two nulls match and null never equals a set value. Only head and body take part.
   */
  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Request)) return false;
    Request o = (Request) other;
    return equals(head, o.head)
        && equals(body, o.body);
  }

  /**
   * Lazily computes the hash and caches it in Message's hashCode field, using 0 to mean not yet
   * computed. Fields fold as result*37 + next, with null counting as 0: a head hashing to 5 and a
   * body hashing to 2 give 5*37+2 = 187. A message whose hash really is 0, such as one with both
   * fields null, is recomputed on every call.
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
   * Mutable staging area for a Request. Its public fields can be assigned directly or through the
   * chained setters. build() snapshots them into a new message and leaves the builder's values in
   * place, so building again yields an equal message.
   */
  public static final class Builder extends Message.Builder<Request> {

    public RequestHead head;
    public ByteString body;

    public Builder() {
    }

    /**
     * Seeds the builder from an existing message so a caller can change some fields and build a
     * new copy; super(message) carries over that message's unknown fields. The head and ByteString
     * are shared by reference, not duplicated.
     */
    public Builder(Request message) {
      super(message);
      // A null source leaves every field null, the same as the no-argument constructor.
      if (message == null) return;
      this.head = message.head;
      this.body = message.body;
    }

    public Builder head(RequestHead head) {
      this.head = head;
      return this;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    /**
     * Throws IllegalStateException when head is null; otherwise hands itself to the private
     * constructor.
     */
    @Override public Request build() {
      checkRequiredFields();
      return new Request(this);
    }
  }

  /**
   * Request metadata sent as tag 1 of Request. The six fields requestId, cmdId, phoneGuid, qua,
   * net and areacode are REQUIRED. The other nine are optional; they stay null when unset, and a
   * null field is left out of the encoding.
   */
  public static final class RequestHead extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Default values matching each field. Nothing in this class applies them, so code that wants a
     * non-null value must fall back on these itself.
     */
    public static final Integer DEFAULT_REQUESTID = 0;
    public static final Integer DEFAULT_CMDID = 0;
    public static final String DEFAULT_PHONEGUID = "";
    public static final Integer DEFAULT_AREACODE = 0;
    public static final Integer DEFAULT_UID = 0;
    public static final String DEFAULT_SESSIONID = "";
    public static final Integer DEFAULT_ENCRYPTWITHPACK = 0;
    public static final Integer DEFAULT_ISFOREGROUND = 0;
    public static final Integer DEFAULT_SVRTIMESTAMP = 0;
    public static final Integer DEFAULT_CLIENTTIMESTAMP = 0;
    public static final String DEFAULT_VALIDFIELD = "";

    /**
     * INT32 is a signed varint: small non-negative values take one byte and at most five, while
     * any negative value encodes as ten bytes.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer requestId;

    @ProtoField(tag = 2, type = INT32, label = REQUIRED)
    public final Integer cmdId;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String phoneGuid;

    /**
     * qua and net are REQUIRED only as references, so the check in build() sees just whether they
     * are null. Net enforces its own required fields when built through Net.Builder.
     */
    @ProtoField(tag = 4, label = REQUIRED)
    public final QUA qua;

    @ProtoField(tag = 5, label = REQUIRED)
    public final Net net;

    @ProtoField(tag = 6, type = INT32, label = REQUIRED)
    public final Integer areacode;

    /**
     * Optional nested messages; leaving them null removes them from the encoded head.
     */
    @ProtoField(tag = 7)
    public final Terminal terminal;

    /**
     * UINT32 is carried in a signed Integer. Values above Integer.MAX_VALUE appear negative in
     * Java although they encode the same 32 bits: 3000000000 is held as -1294967296. The same
     * applies to svrTimestamp and clientTimestamp.
     */
    @ProtoField(tag = 8, type = UINT32)
    public final Integer uid;

    @ProtoField(tag = 9, type = STRING)
    public final String sessionId;

    @ProtoField(tag = 10, type = INT32)
    public final Integer encryptWithPack;

    @ProtoField(tag = 11, type = INT32)
    public final Integer isForeground;

    @ProtoField(tag = 12)
    public final TerminalExtra terminalExtra;

    @ProtoField(tag = 13, type = UINT32)
    public final Integer svrTimestamp;

    @ProtoField(tag = 14, type = UINT32)
    public final Integer clientTimestamp;

    @ProtoField(tag = 15, type = STRING)
    public final String validField;

    /**
     * Positional constructor in tag order. Several neighbouring parameters share a type, so a
     * swapped argument still compiles, and no required-field check runs here.
     */
    public RequestHead(Integer requestId, Integer cmdId, String phoneGuid, QUA qua, Net net, Integer areacode, Terminal terminal, Integer uid, String sessionId, Integer encryptWithPack, Integer isForeground, TerminalExtra terminalExtra, Integer svrTimestamp, Integer clientTimestamp, String validField) {
      this.requestId = requestId;
      this.cmdId = cmdId;
      this.phoneGuid = phoneGuid;
      this.qua = qua;
      this.net = net;
      this.areacode = areacode;
      this.terminal = terminal;
      this.uid = uid;
      this.sessionId = sessionId;
      this.encryptWithPack = encryptWithPack;
      this.isForeground = isForeground;
      this.terminalExtra = terminalExtra;
      this.svrTimestamp = svrTimestamp;
      this.clientTimestamp = clientTimestamp;
      this.validField = validField;
    }

    /**
     * Builder path: build() has already checked the required fields, so this only copies the
     * staged values and unknown fields.
     */
    private RequestHead(Builder builder) {
      this(builder.requestId, builder.cmdId, builder.phoneGuid, builder.qua, builder.net, builder.areacode, builder.terminal, builder.uid, builder.sessionId, builder.encryptWithPack, builder.isForeground, builder.terminalExtra, builder.svrTimestamp, builder.clientTimestamp, builder.validField);
      setBuilder(builder);
    }

    /**
     * Compares all fifteen fields in tag order with null-safe equality. Nested messages compare
     * through their own equals, so two heads match when their QUA, Net, Terminal and TerminalExtra
     * are equal field by field.
     */
    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RequestHead)) return false;
      RequestHead o = (RequestHead) other;
      return equals(requestId, o.requestId)
          && equals(cmdId, o.cmdId)
          && equals(phoneGuid, o.phoneGuid)
          && equals(qua, o.qua)
          && equals(net, o.net)
          && equals(areacode, o.areacode)
          && equals(terminal, o.terminal)
          && equals(uid, o.uid)
          && equals(sessionId, o.sessionId)
          && equals(encryptWithPack, o.encryptWithPack)
          && equals(isForeground, o.isForeground)
          && equals(terminalExtra, o.terminalExtra)
          && equals(svrTimestamp, o.svrTimestamp)
          && equals(clientTimestamp, o.clientTimestamp)
          && equals(validField, o.validField);
    }

    /**
     * Same cached 37-multiplier fold as Request.hashCode, over fifteen fields in tag order. An
     * Integer hashes to its value, so requestId 1 and cmdId 2 give 1 and then 1*37+2 = 39. Each
     * further null field multiplies by 37, and int overflow wraps silently. Reordering these lines
     * changes every hash while equals stays the same.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = requestId != null ? requestId.hashCode() : 0;
        result = result * 37 + (cmdId != null ? cmdId.hashCode() : 0);
        result = result * 37 + (phoneGuid != null ? phoneGuid.hashCode() : 0);
        result = result * 37 + (qua != null ? qua.hashCode() : 0);
        result = result * 37 + (net != null ? net.hashCode() : 0);
        result = result * 37 + (areacode != null ? areacode.hashCode() : 0);
        result = result * 37 + (terminal != null ? terminal.hashCode() : 0);
        result = result * 37 + (uid != null ? uid.hashCode() : 0);
        result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
        result = result * 37 + (encryptWithPack != null ? encryptWithPack.hashCode() : 0);
        result = result * 37 + (isForeground != null ? isForeground.hashCode() : 0);
        result = result * 37 + (terminalExtra != null ? terminalExtra.hashCode() : 0);
        result = result * 37 + (svrTimestamp != null ? svrTimestamp.hashCode() : 0);
        result = result * 37 + (clientTimestamp != null ? clientTimestamp.hashCode() : 0);
        result = result * 37 + (validField != null ? validField.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Staging area for RequestHead. Setters store values as given, with no validation or defaults,
     * and return this for chaining.
     */
    public static final class Builder extends Message.Builder<RequestHead> {

      public Integer requestId;
      public Integer cmdId;
      public String phoneGuid;
      public QUA qua;
      public Net net;
      public Integer areacode;
      public Terminal terminal;
      public Integer uid;
      public String sessionId;
      public Integer encryptWithPack;
      public Integer isForeground;
      public TerminalExtra terminalExtra;
      public Integer svrTimestamp;
      public Integer clientTimestamp;
      public String validField;

      public Builder() {
      }

      /**
       * Copies all fifteen fields and, via super, the unknown fields; a null source gives an empty
       * builder.
       */
      public Builder(RequestHead message) {
        super(message);
        if (message == null) return;
        this.requestId = message.requestId;
        this.cmdId = message.cmdId;
        this.phoneGuid = message.phoneGuid;
        this.qua = message.qua;
        this.net = message.net;
        this.areacode = message.areacode;
        this.terminal = message.terminal;
        this.uid = message.uid;
        this.sessionId = message.sessionId;
        this.encryptWithPack = message.encryptWithPack;
        this.isForeground = message.isForeground;
        this.terminalExtra = message.terminalExtra;
        this.svrTimestamp = message.svrTimestamp;
        this.clientTimestamp = message.clientTimestamp;
        this.validField = message.validField;
      }

      /**
       * Each setter overwrites the staged value, including with null. For a required field, null
       * makes build() fail later rather than failing here.
       */
      public Builder requestId(Integer requestId) {
        this.requestId = requestId;
        return this;
      }

      public Builder cmdId(Integer cmdId) {
        this.cmdId = cmdId;
        return this;
      }

      public Builder phoneGuid(String phoneGuid) {
        this.phoneGuid = phoneGuid;
        return this;
      }

      public Builder qua(QUA qua) {
        this.qua = qua;
        return this;
      }

      public Builder net(Net net) {
        this.net = net;
        return this;
      }

      public Builder areacode(Integer areacode) {
        this.areacode = areacode;
        return this;
      }

      public Builder terminal(Terminal terminal) {
        this.terminal = terminal;
        return this;
      }

      public Builder uid(Integer uid) {
        this.uid = uid;
        return this;
      }

      public Builder sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
      }

      public Builder encryptWithPack(Integer encryptWithPack) {
        this.encryptWithPack = encryptWithPack;
        return this;
      }

      public Builder isForeground(Integer isForeground) {
        this.isForeground = isForeground;
        return this;
      }

      public Builder terminalExtra(TerminalExtra terminalExtra) {
        this.terminalExtra = terminalExtra;
        return this;
      }

      public Builder svrTimestamp(Integer svrTimestamp) {
        this.svrTimestamp = svrTimestamp;
        return this;
      }

      public Builder clientTimestamp(Integer clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
        return this;
      }

      public Builder validField(String validField) {
        this.validField = validField;
        return this;
      }

      /**
       * Throws IllegalStateException when any of the six required fields is null; optional fields
       * may stay null.
       */
      @Override public RequestHead build() {
        checkRequiredFields();
        return new RequestHead(this);
      }
    }
  }

  /**
   * Optional device-detail block carried as tag 12 of RequestHead. It has no required fields, so
   * its build() skips checkRequiredFields and accepts any combination of nulls.
   */
  public static final class TerminalExtra extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CPUNAME = "";
    public static final Integer DEFAULT_CPUCORESNUM = 0;
    public static final Integer DEFAULT_CPUMAXFREQ = 0;
    public static final Integer DEFAULT_CPUMINFREQ = 0;
    /**
     * A Long rather than an Integer because tag 5 is INT64, so the default is written as 0L to
     * match the field's type.
     */
    public static final Long DEFAULT_RAMTOTALSIZE = 0L;
    public static final String DEFAULT_ROMNAME = "";
    public static final String DEFAULT_ROMVERSION = "";
    public static final String DEFAULT_FINGERPRINT = "";

    @ProtoField(tag = 1, type = STRING)
    public final String cpuName;

    @ProtoField(tag = 2, type = INT32)
    public final Integer cpuCoresNum;

    @ProtoField(tag = 3, type = INT32)
    public final Integer cpuMaxFreq;

    @ProtoField(tag = 4, type = INT32)
    public final Integer cpuMinFreq;

    @ProtoField(tag = 5, type = INT64)
    public final Long ramTotalSize;

    @ProtoField(tag = 6, type = STRING)
    public final String romName;

    @ProtoField(tag = 7, type = STRING)
    public final String romVersion;

    @ProtoField(tag = 8, type = STRING)
    public final String fingerprint;

    /**
     * Positional constructor in tag order. cpuCoresNum, cpuMaxFreq and cpuMinFreq are adjacent
     * Integers, so swapping two of them still compiles.
     */
    public TerminalExtra(String cpuName, Integer cpuCoresNum, Integer cpuMaxFreq, Integer cpuMinFreq, Long ramTotalSize, String romName, String romVersion, String fingerprint) {
      this.cpuName = cpuName;
      this.cpuCoresNum = cpuCoresNum;
      this.cpuMaxFreq = cpuMaxFreq;
      this.cpuMinFreq = cpuMinFreq;
      this.ramTotalSize = ramTotalSize;
      this.romName = romName;
      this.romVersion = romVersion;
      this.fingerprint = fingerprint;
    }

    private TerminalExtra(Builder builder) {
      this(builder.cpuName, builder.cpuCoresNum, builder.cpuMaxFreq, builder.cpuMinFreq, builder.ramTotalSize, builder.romName, builder.romVersion, builder.fingerprint);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof TerminalExtra)) return false;
      TerminalExtra o = (TerminalExtra) other;
      return equals(cpuName, o.cpuName)
          && equals(cpuCoresNum, o.cpuCoresNum)
          && equals(cpuMaxFreq, o.cpuMaxFreq)
          && equals(cpuMinFreq, o.cpuMinFreq)
          && equals(ramTotalSize, o.ramTotalSize)
          && equals(romName, o.romName)
          && equals(romVersion, o.romVersion)
          && equals(fingerprint, o.fingerprint);
    }

    /**
     * Same lazy 37-fold. ramTotalSize uses Long.hashCode, which XORs the high and low 32 bits, so
     * 4294967296L hashes to 1.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = cpuName != null ? cpuName.hashCode() : 0;
        result = result * 37 + (cpuCoresNum != null ? cpuCoresNum.hashCode() : 0);
        result = result * 37 + (cpuMaxFreq != null ? cpuMaxFreq.hashCode() : 0);
        result = result * 37 + (cpuMinFreq != null ? cpuMinFreq.hashCode() : 0);
        result = result * 37 + (ramTotalSize != null ? ramTotalSize.hashCode() : 0);
        result = result * 37 + (romName != null ? romName.hashCode() : 0);
        result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
        result = result * 37 + (fingerprint != null ? fingerprint.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Plain setters; build() checks no field.
     */
    public static final class Builder extends Message.Builder<TerminalExtra> {

      public String cpuName;
      public Integer cpuCoresNum;
      public Integer cpuMaxFreq;
      public Integer cpuMinFreq;
      public Long ramTotalSize;
      public String romName;
      public String romVersion;
      public String fingerprint;

      public Builder() {
      }

      public Builder(TerminalExtra message) {
        super(message);
        if (message == null) return;
        this.cpuName = message.cpuName;
        this.cpuCoresNum = message.cpuCoresNum;
        this.cpuMaxFreq = message.cpuMaxFreq;
        this.cpuMinFreq = message.cpuMinFreq;
        this.ramTotalSize = message.ramTotalSize;
        this.romName = message.romName;
        this.romVersion = message.romVersion;
        this.fingerprint = message.fingerprint;
      }

      public Builder cpuName(String cpuName) {
        this.cpuName = cpuName;
        return this;
      }

      public Builder cpuCoresNum(Integer cpuCoresNum) {
        this.cpuCoresNum = cpuCoresNum;
        return this;
      }

      public Builder cpuMaxFreq(Integer cpuMaxFreq) {
        this.cpuMaxFreq = cpuMaxFreq;
        return this;
      }

      public Builder cpuMinFreq(Integer cpuMinFreq) {
        this.cpuMinFreq = cpuMinFreq;
        return this;
      }

      public Builder ramTotalSize(Long ramTotalSize) {
        this.ramTotalSize = ramTotalSize;
        return this;
      }

      public Builder romName(String romName) {
        this.romName = romName;
        return this;
      }

      public Builder romVersion(String romVersion) {
        this.romVersion = romVersion;
        return this;
      }

      public Builder fingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
      }

      /**
       * No checkRequiredFields call because no field here is REQUIRED.
       */
      @Override public TerminalExtra build() {
        return new TerminalExtra(this);
      }
    }
  }

  /**
   * Nested as required tag 4 of RequestHead, though its own fourteen fields are all optional:
   * thirteen strings plus the INT32 versionCode.
   */
  public static final class QUA extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Every string default here is the empty string. An unset field stays null and is left out of
     * the encoding, while "" is sent as an empty string.
     */
    public static final String DEFAULT_ALIAS = "";
    public static final String DEFAULT_VERSIONNAME = "";
    public static final String DEFAULT_VERSIONSTATUS = "";
    public static final String DEFAULT_BUILDNO = "";
    public static final String DEFAULT_ROM = "";
    public static final String DEFAULT_ROOTSTATUS = "";
    public static final String DEFAULT_RESOLUTION = "";
    public static final String DEFAULT_BRAND = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_MANUFACTURER = "";
    public static final String DEFAULT_PRODUCT = "";
    public static final String DEFAULT_CHANNELID = "";
    public static final String DEFAULT_QUAVERSION = "";
    /**
     * The only non-string default in QUA, matching versionCode's INT32 type.
     */
    public static final Integer DEFAULT_VERSIONCODE = 0;

    @ProtoField(tag = 1, type = STRING)
    public final String alias;

    @ProtoField(tag = 2, type = STRING)
    public final String versionName;

    @ProtoField(tag = 3, type = STRING)
    public final String versionStatus;

    @ProtoField(tag = 4, type = STRING)
    public final String buildNo;

    @ProtoField(tag = 5, type = STRING)
    public final String rom;

    @ProtoField(tag = 6, type = STRING)
    public final String rootStatus;

    @ProtoField(tag = 7, type = STRING)
    public final String resolution;

    @ProtoField(tag = 8, type = STRING)
    public final String brand;

    @ProtoField(tag = 9, type = STRING)
    public final String model;

    @ProtoField(tag = 10, type = STRING)
    public final String manufacturer;

    @ProtoField(tag = 11, type = STRING)
    public final String product;

    @ProtoField(tag = 12, type = STRING)
    public final String channelId;

    @ProtoField(tag = 13, type = STRING)
    public final String quaVersion;

    @ProtoField(tag = 14, type = INT32)
    public final Integer versionCode;

    /**
     * Thirteen consecutive String parameters precede versionCode, so the compiler cannot catch a
     * misordered argument; the Builder's named setters avoid that.
     */
    public QUA(String alias, String versionName, String versionStatus, String buildNo, String rom, String rootStatus, String resolution, String brand, String model, String manufacturer, String product, String channelId, String quaVersion, Integer versionCode) {
      this.alias = alias;
      this.versionName = versionName;
      this.versionStatus = versionStatus;
      this.buildNo = buildNo;
      this.rom = rom;
      this.rootStatus = rootStatus;
      this.resolution = resolution;
      this.brand = brand;
      this.model = model;
      this.manufacturer = manufacturer;
      this.product = product;
      this.channelId = channelId;
      this.quaVersion = quaVersion;
      this.versionCode = versionCode;
    }

    private QUA(Builder builder) {
      this(builder.alias, builder.versionName, builder.versionStatus, builder.buildNo, builder.rom, builder.rootStatus, builder.resolution, builder.brand, builder.model, builder.manufacturer, builder.product, builder.channelId, builder.quaVersion, builder.versionCode);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QUA)) return false;
      QUA o = (QUA) other;
      return equals(alias, o.alias)
          && equals(versionName, o.versionName)
          && equals(versionStatus, o.versionStatus)
          && equals(buildNo, o.buildNo)
          && equals(rom, o.rom)
          && equals(rootStatus, o.rootStatus)
          && equals(resolution, o.resolution)
          && equals(brand, o.brand)
          && equals(model, o.model)
          && equals(manufacturer, o.manufacturer)
          && equals(product, o.product)
          && equals(channelId, o.channelId)
          && equals(quaVersion, o.quaVersion)
          && equals(versionCode, o.versionCode);
    }

    /**
     * Fold over fourteen fields in tag order. An empty string hashes to 0, so a QUA whose strings
     * are all "" and whose versionCode is 0 hashes to 0 and is recomputed on each call.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = alias != null ? alias.hashCode() : 0;
        result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
        result = result * 37 + (versionStatus != null ? versionStatus.hashCode() : 0);
        result = result * 37 + (buildNo != null ? buildNo.hashCode() : 0);
        result = result * 37 + (rom != null ? rom.hashCode() : 0);
        result = result * 37 + (rootStatus != null ? rootStatus.hashCode() : 0);
        result = result * 37 + (resolution != null ? resolution.hashCode() : 0);
        result = result * 37 + (brand != null ? brand.hashCode() : 0);
        result = result * 37 + (model != null ? model.hashCode() : 0);
        result = result * 37 + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = result * 37 + (product != null ? product.hashCode() : 0);
        result = result * 37 + (channelId != null ? channelId.hashCode() : 0);
        result = result * 37 + (quaVersion != null ? quaVersion.hashCode() : 0);
        result = result * 37 + (versionCode != null ? versionCode.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Staging area for QUA; each setter stores its value unchecked and returns this.
     */
    public static final class Builder extends Message.Builder<QUA> {

      public String alias;
      public String versionName;
      public String versionStatus;
      public String buildNo;
      public String rom;
      public String rootStatus;
      public String resolution;
      public String brand;
      public String model;
      public String manufacturer;
      public String product;
      public String channelId;
      public String quaVersion;
      public Integer versionCode;

      public Builder() {
      }

      public Builder(QUA message) {
        super(message);
        if (message == null) return;
        this.alias = message.alias;
        this.versionName = message.versionName;
        this.versionStatus = message.versionStatus;
        this.buildNo = message.buildNo;
        this.rom = message.rom;
        this.rootStatus = message.rootStatus;
        this.resolution = message.resolution;
        this.brand = message.brand;
        this.model = message.model;
        this.manufacturer = message.manufacturer;
        this.product = message.product;
        this.channelId = message.channelId;
        this.quaVersion = message.quaVersion;
        this.versionCode = message.versionCode;
      }

      public Builder alias(String alias) {
        this.alias = alias;
        return this;
      }

      public Builder versionName(String versionName) {
        this.versionName = versionName;
        return this;
      }

      public Builder versionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
        return this;
      }

      public Builder buildNo(String buildNo) {
        this.buildNo = buildNo;
        return this;
      }

      public Builder rom(String rom) {
        this.rom = rom;
        return this;
      }

      public Builder rootStatus(String rootStatus) {
        this.rootStatus = rootStatus;
        return this;
      }

      public Builder resolution(String resolution) {
        this.resolution = resolution;
        return this;
      }

      public Builder brand(String brand) {
        this.brand = brand;
        return this;
      }

      public Builder model(String model) {
        this.model = model;
        return this;
      }

      public Builder manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
      }

      public Builder product(String product) {
        this.product = product;
        return this;
      }

      public Builder channelId(String channelId) {
        this.channelId = channelId;
        return this;
      }

      public Builder quaVersion(String quaVersion) {
        this.quaVersion = quaVersion;
        return this;
      }

      public Builder versionCode(Integer versionCode) {
        this.versionCode = versionCode;
        return this;
      }

      /**
       * Builds without validation. An all-null builder produces an empty QUA, which still passes
       * RequestHead's non-null check on qua.
       */
      @Override public QUA build() {
        return new QUA(this);
      }
    }
  }

  /**
   * Optional identifier block carried as tag 7 of RequestHead. It holds seven optional strings,
   * compared and hashed in tag order.
   */
  public static final class Terminal extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults for each identifier. Nothing applies them, so null (omitted on the
     * wire) and "" (sent) remain different states.
     */
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_MACADRESS = "";
    public static final String DEFAULT_ANDROIDID = "";
    public static final String DEFAULT_ANDROIDIDSDCARD = "";
    public static final String DEFAULT_IMSI = "";
    public static final String DEFAULT_IMSI2 = "";
    public static final String DEFAULT_IMEI2 = "";

    @ProtoField(tag = 1, type = STRING)
    public final String imei;

    @ProtoField(tag = 2, type = STRING)
    public final String macAdress;

    @ProtoField(tag = 3, type = STRING)
    public final String androidId;

    @ProtoField(tag = 4, type = STRING)
    public final String androidIdSdCard;

    @ProtoField(tag = 5, type = STRING)
    public final String imsi;

    @ProtoField(tag = 6, type = STRING)
    public final String imsi2;

    @ProtoField(tag = 7, type = STRING)
    public final String imei2;

    /**
     * Positional constructor with seven Strings in tag order. imsi, imsi2 and imei2 follow that
     * order, so imei2 is the last argument, not the second.
     */
    public Terminal(String imei, String macAdress, String androidId, String androidIdSdCard, String imsi, String imsi2, String imei2) {
      this.imei = imei;
      this.macAdress = macAdress;
      this.androidId = androidId;
      this.androidIdSdCard = androidIdSdCard;
      this.imsi = imsi;
      this.imsi2 = imsi2;
      this.imei2 = imei2;
    }

    private Terminal(Builder builder) {
      this(builder.imei, builder.macAdress, builder.androidId, builder.androidIdSdCard, builder.imsi, builder.imsi2, builder.imei2);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Terminal)) return false;
      Terminal o = (Terminal) other;
      return equals(imei, o.imei)
          && equals(macAdress, o.macAdress)
          && equals(androidId, o.androidId)
          && equals(androidIdSdCard, o.androidIdSdCard)
          && equals(imsi, o.imsi)
          && equals(imsi2, o.imsi2)
          && equals(imei2, o.imei2);
    }

    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = imei != null ? imei.hashCode() : 0;
        result = result * 37 + (macAdress != null ? macAdress.hashCode() : 0);
        result = result * 37 + (androidId != null ? androidId.hashCode() : 0);
        result = result * 37 + (androidIdSdCard != null ? androidIdSdCard.hashCode() : 0);
        result = result * 37 + (imsi != null ? imsi.hashCode() : 0);
        result = result * 37 + (imsi2 != null ? imsi2.hashCode() : 0);
        result = result * 37 + (imei2 != null ? imei2.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<Terminal> {

      public String imei;
      public String macAdress;
      public String androidId;
      public String androidIdSdCard;
      public String imsi;
      public String imsi2;
      public String imei2;

      public Builder() {
      }

      /**
       * Copies the seven strings and, via super, the unknown fields; a null source leaves all of
       * them null.
       */
      public Builder(Terminal message) {
        super(message);
        if (message == null) return;
        this.imei = message.imei;
        this.macAdress = message.macAdress;
        this.androidId = message.androidId;
        this.androidIdSdCard = message.androidIdSdCard;
        this.imsi = message.imsi;
        this.imsi2 = message.imsi2;
        this.imei2 = message.imei2;
      }

      public Builder imei(String imei) {
        this.imei = imei;
        return this;
      }

      public Builder macAdress(String macAdress) {
        this.macAdress = macAdress;
        return this;
      }

      public Builder androidId(String androidId) {
        this.androidId = androidId;
        return this;
      }

      public Builder androidIdSdCard(String androidIdSdCard) {
        this.androidIdSdCard = androidIdSdCard;
        return this;
      }

      public Builder imsi(String imsi) {
        this.imsi = imsi;
        return this;
      }

      public Builder imsi2(String imsi2) {
        this.imsi2 = imsi2;
        return this;
      }

      public Builder imei2(String imei2) {
        this.imei2 = imei2;
        return this;
      }

      /**
       * No required fields, so build() never throws.
       */
      @Override public Terminal build() {
        return new Terminal(this);
      }
    }
  }

  /**
   * Network description carried as required tag 5 of RequestHead. netType and nacMode are
   * REQUIRED; the other six fields are optional.
   */
  public static final class Net extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Values to fall back on when the matching field is null. The enum defaults are constants of
     * NetType and IpType.
     */
    public static final NetType DEFAULT_NETTYPE = NetType.UN_DETECT;
    public static final Integer DEFAULT_NACMODE = 0;
    public static final IpType DEFAULT_IPTYPE = IpType.IPTYPE_PRE;
    public static final String DEFAULT_EXTNETWORKOPERATOR = "";
    public static final Integer DEFAULT_EXTNETWORKTYPE = 0;
    /**
     * false, the value a missing bool takes in protobuf.
     */
    public static final Boolean DEFAULT_ISWAP = false;
    public static final String DEFAULT_WIFISSID = "";
    public static final String DEFAULT_WIFIBSSID = "";

    /**
     * ENUM fields are encoded as the enum constant's numeric value in a varint.
     */
    @ProtoField(tag = 1, type = ENUM, label = REQUIRED)
    public final NetType netType;

    @ProtoField(tag = 2, type = INT32, label = REQUIRED)
    public final Integer nacMode;

    @ProtoField(tag = 3, type = ENUM)
    public final IpType ipType;

    @ProtoField(tag = 4, type = STRING)
    public final String extNetworkOperator;

    @ProtoField(tag = 5, type = INT32)
    public final Integer extNetworkType;

    /**
     * BOOL encodes as a one-byte varint. Here null means unset, which is distinct from false.
     */
    @ProtoField(tag = 6, type = BOOL)
    public final Boolean isWap;

    @ProtoField(tag = 7, type = STRING)
    public final String wifiSsid;

    @ProtoField(tag = 8, type = STRING)
    public final String wifiBssid;

    /**
     * Positional constructor. netType and ipType have distinct enum types, so swapping them fails
     * to compile, but nacMode and extNetworkType are both Integer.
     */
    public Net(NetType netType, Integer nacMode, IpType ipType, String extNetworkOperator, Integer extNetworkType, Boolean isWap, String wifiSsid, String wifiBssid) {
      this.netType = netType;
      this.nacMode = nacMode;
      this.ipType = ipType;
      this.extNetworkOperator = extNetworkOperator;
      this.extNetworkType = extNetworkType;
      this.isWap = isWap;
      this.wifiSsid = wifiSsid;
      this.wifiBssid = wifiBssid;
    }

    private Net(Builder builder) {
      this(builder.netType, builder.nacMode, builder.ipType, builder.extNetworkOperator, builder.extNetworkType, builder.isWap, builder.wifiSsid, builder.wifiBssid);
      setBuilder(builder);
    }

    @Override public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Net)) return false;
      Net o = (Net) other;
      return equals(netType, o.netType)
          && equals(nacMode, o.nacMode)
          && equals(ipType, o.ipType)
          && equals(extNetworkOperator, o.extNetworkOperator)
          && equals(extNetworkType, o.extNetworkType)
          && equals(isWap, o.isWap)
          && equals(wifiSsid, o.wifiSsid)
          && equals(wifiBssid, o.wifiBssid);
    }

    /**
     * Same lazy 37-fold. Enum hashCode is identity-based, so a Net hash is stable within one JVM
     * run but can differ between runs, and must not be stored or sent.
     */
    @Override public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = netType != null ? netType.hashCode() : 0;
        result = result * 37 + (nacMode != null ? nacMode.hashCode() : 0);
        result = result * 37 + (ipType != null ? ipType.hashCode() : 0);
        result = result * 37 + (extNetworkOperator != null ? extNetworkOperator.hashCode() : 0);
        result = result * 37 + (extNetworkType != null ? extNetworkType.hashCode() : 0);
        result = result * 37 + (isWap != null ? isWap.hashCode() : 0);
        result = result * 37 + (wifiSsid != null ? wifiSsid.hashCode() : 0);
        result = result * 37 + (wifiBssid != null ? wifiBssid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Staging area for Net; setters store values unchecked and return this for chaining.
     */
    public static final class Builder extends Message.Builder<Net> {

      public NetType netType;
      public Integer nacMode;
      public IpType ipType;
      public String extNetworkOperator;
      public Integer extNetworkType;
      public Boolean isWap;
      public String wifiSsid;
      public String wifiBssid;

      public Builder() {
      }

      public Builder(Net message) {
        super(message);
        if (message == null) return;
        this.netType = message.netType;
        this.nacMode = message.nacMode;
        this.ipType = message.ipType;
        this.extNetworkOperator = message.extNetworkOperator;
        this.extNetworkType = message.extNetworkType;
        this.isWap = message.isWap;
        this.wifiSsid = message.wifiSsid;
        this.wifiBssid = message.wifiBssid;
      }

      public Builder netType(NetType netType) {
        this.netType = netType;
        return this;
      }

      public Builder nacMode(Integer nacMode) {
        this.nacMode = nacMode;
        return this;
      }

      public Builder ipType(IpType ipType) {
        this.ipType = ipType;
        return this;
      }

      public Builder extNetworkOperator(String extNetworkOperator) {
        this.extNetworkOperator = extNetworkOperator;
        return this;
      }

      public Builder extNetworkType(Integer extNetworkType) {
        this.extNetworkType = extNetworkType;
        return this;
      }

      public Builder isWap(Boolean isWap) {
        this.isWap = isWap;
        return this;
      }

      public Builder wifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
      }

      public Builder wifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
        return this;
      }

      @Override public Net build() {
        // Throws IllegalStateException when netType or nacMode is null; the other six fields may
        // stay null.
        checkRequiredFields();
        return new Net(this);
      }
    }
  }
}
