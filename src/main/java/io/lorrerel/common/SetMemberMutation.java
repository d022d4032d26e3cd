/*
 * Defines the setMember GraphQL mutation: ten optional inputs (seven strings, three booleans) go
 * out as variables, and the reply is parsed into Data, which holds SetMember, which holds Member.
 * Callers build it with builder() or pass Input wrappers to the constructor. Variables keeps only
 * the inputs marked defined, both in an insertion-ordered map and in what its marshaller writes.
 * Reading runs Data.Mapper, then SetMember.Mapper, then Member.Mapper, each reading fields in the
 * order of its own $responseFields array; the response marshallers write back through the same
 * arrays. The three value classes cache toString and hashCode after first use.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data is used as both the raw and the wrapped result type, so wrapData has nothing to convert and
 * hands its argument straight back.
 */
@SuppressWarnings("all")
public final class SetMemberMutation implements Mutation<SetMemberMutation.Data, SetMemberMutation.Data, SetMemberMutation.Variables> {
  /**
   * Every variable is declared without a non-null marker, so each input may be left out. The
   * selection asks for __typename at both levels and id, push, night and ad on member; these must
   * stay in step with the $responseFields arrays of SetMember and Member, because the mappers read
   * exactly those fields by position.
   */
  public static final String OPERATION_DEFINITION = "mutation setMember($projectId: String, $adid: String, $device: String, $network: String, $version: String, $model: String, $token: String, $push: Boolean, $night: Boolean, $ad: Boolean) {\n"
      + "  setMember(input: {projectId: $projectId, adid: $adid, device: $device, network: $network, version: $version, model: $model, token: $token, push: $push, night: $night, ad: $ad}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this string rather than OPERATION_DEFINITION, so the two texts are
   * kept identical and any change to the selection has to be made in both.
   */
  public static final String QUERY_DOCUMENT = "mutation setMember($projectId: String, $adid: String, $device: String, $network: String, $version: String, $model: String, $token: String, $push: Boolean, $night: Boolean, $ad: Boolean) {\n"
      + "  setMember(input: {projectId: $projectId, adid: $adid, device: $device, network: $network, version: $version, model: $model, token: $token, push: $push, night: $night, ad: $ad}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The returned name matches the mutation name written in the document strings.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "setMember";
    }
  };

  /**
   * Constant handed out by operationId(); nothing in this class derives it from the document
   * strings, so editing the document does not change it.
   */
  public static final String OPERATION_ID = "4ae7e67b97ee970b0963c9f5be640fc570bf84c77379ea4cc2505e4054558dc8";

  /**
   * Built once in the constructor and never replaced, so every call to variables() returns the
   * same instance.
   */
  private final Variables variables;

  /**
   * Each argument is an Input wrapper rather than a raw value, so an input can be absent (left out
   * of the request) or defined (sent, possibly as an explicit null).
   */
  public SetMemberMutation(@NotNull Input<String> projectId, @NotNull Input<String> adid,
      @NotNull Input<String> device, @NotNull Input<String> network,
      @NotNull Input<String> version, @NotNull Input<String> model, @NotNull Input<String> token,
      @NotNull Input<Boolean> push, @NotNull Input<Boolean> night, @NotNull Input<Boolean> ad) {
    // The wrappers themselves must be non-null; a null wrapper fails here with a
    // NullPointerException naming the argument, before any Variables object exists.
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(adid, "adid == null");
    Utils.checkNotNull(device, "device == null");
    Utils.checkNotNull(network, "network == null");
    Utils.checkNotNull(version, "version == null");
    Utils.checkNotNull(model, "model == null");
    Utils.checkNotNull(token, "token == null");
    Utils.checkNotNull(push, "push == null");
    Utils.checkNotNull(night, "night == null");
    Utils.checkNotNull(ad, "ad == null");
    variables = new Variables(projectId, adid, device, network, version, model, token, push, night, ad);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh mapper per call; it carries its own nested SetMember.Mapper, which in turn carries a
    // Member.Mapper.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every builder field starts as Input.absent(), so an input that is never set is left out of
   * both valueMap and the marshalled variables.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the ten inputs through chained setters and passes them to the public constructor in
   * build().
   */
  public static final class Builder {
    private Input<String> projectId = Input.absent();

    private Input<String> adid = Input.absent();

    private Input<String> device = Input.absent();

    private Input<String> network = Input.absent();

    private Input<String> version = Input.absent();

    private Input<String> model = Input.absent();

    private Input<String> token = Input.absent();

    private Input<Boolean> push = Input.absent();

    private Input<Boolean> night = Input.absent();

    private Input<Boolean> ad = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so calling a setter with
     * null sends an explicit null rather than omitting the input.
     */
    public Builder projectId(@Nullable String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder adid(@Nullable String adid) {
      this.adid = Input.fromNullable(adid);
      return this;
    }

    public Builder device(@Nullable String device) {
      this.device = Input.fromNullable(device);
      return this;
    }

    public Builder network(@Nullable String network) {
      this.network = Input.fromNullable(network);
      return this;
    }

    public Builder version(@Nullable String version) {
      this.version = Input.fromNullable(version);
      return this;
    }

    public Builder model(@Nullable String model) {
      this.model = Input.fromNullable(model);
      return this;
    }

    public Builder token(@Nullable String token) {
      this.token = Input.fromNullable(token);
      return this;
    }

    public Builder push(@Nullable Boolean push) {
      this.push = Input.fromNullable(push);
      return this;
    }

    public Builder night(@Nullable Boolean night) {
      this.night = Input.fromNullable(night);
      return this;
    }

    public Builder ad(@Nullable Boolean ad) {
      this.ad = Input.fromNullable(ad);
      return this;
    }

    /**
     * The Input variants store the wrapper as given, which lets a caller pass Input.absent() to
     * undo an earlier setter; a null wrapper is rejected at once.
     */
    public Builder projectIdInput(@NotNull Input<String> projectId) {
      this.projectId = Utils.checkNotNull(projectId, "projectId == null");
      return this;
    }

    public Builder adidInput(@NotNull Input<String> adid) {
      this.adid = Utils.checkNotNull(adid, "adid == null");
      return this;
    }

    public Builder deviceInput(@NotNull Input<String> device) {
      this.device = Utils.checkNotNull(device, "device == null");
      return this;
    }

    public Builder networkInput(@NotNull Input<String> network) {
      this.network = Utils.checkNotNull(network, "network == null");
      return this;
    }

    public Builder versionInput(@NotNull Input<String> version) {
      this.version = Utils.checkNotNull(version, "version == null");
      return this;
    }

    public Builder modelInput(@NotNull Input<String> model) {
      this.model = Utils.checkNotNull(model, "model == null");
      return this;
    }

    public Builder tokenInput(@NotNull Input<String> token) {
      this.token = Utils.checkNotNull(token, "token == null");
      return this;
    }

    public Builder pushInput(@NotNull Input<Boolean> push) {
      this.push = Utils.checkNotNull(push, "push == null");
      return this;
    }

    public Builder nightInput(@NotNull Input<Boolean> night) {
      this.night = Utils.checkNotNull(night, "night == null");
      return this;
    }

    public Builder adInput(@NotNull Input<Boolean> ad) {
      this.ad = Utils.checkNotNull(ad, "ad == null");
      return this;
    }

    /**
     * Goes through the public constructor, so the null checks on the wrappers run again on this
     * path.
     */
    public SetMemberMutation build() {
      return new SetMemberMutation(projectId, adid, device, network, version, model, token, push, night, ad);
    }
  }

  /**
   * Holds the ten inputs and exposes them both as a name-to-value map and as a marshaller. Both
   * include only the inputs whose defined flag is set.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> projectId;

    private final Input<String> adid;

    private final Input<String> device;

    private final Input<String> network;

    private final Input<String> version;

    private final Input<String> model;

    private final Input<String> token;

    private final Input<Boolean> push;

    private final Input<Boolean> night;

    private final Input<Boolean> ad;

    /**
     * LinkedHashMap keeps entries in the order the constructor adds them, which is the fixed order
     * of the checks below, not the order in which builder setters were called. Marked transient so
     * serialization skips this derived copy.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> projectId, Input<String> adid, Input<String> device,
        Input<String> network, Input<String> version, Input<String> model, Input<String> token,
        Input<Boolean> push, Input<Boolean> night, Input<Boolean> ad) {
      this.projectId = projectId;
      this.adid = adid;
      this.device = device;
      this.network = network;
      this.version = version;
      this.model = model;
      this.token = token;
      this.push = push;
      this.night = night;
      this.ad = ad;
      // Example: a builder given token(null) and then push(true) yields valueMap {token=null,
      // push=true}; the other eight inputs are absent and have no key at all.
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      if (adid.defined) {
        this.valueMap.put("adid", adid.value);
      }
      if (device.defined) {
        this.valueMap.put("device", device.value);
      }
      if (network.defined) {
        this.valueMap.put("network", network.value);
      }
      if (version.defined) {
        this.valueMap.put("version", version.value);
      }
      if (model.defined) {
        this.valueMap.put("model", model.value);
      }
      if (token.defined) {
        this.valueMap.put("token", token.value);
      }
      if (push.defined) {
        this.valueMap.put("push", push.value);
      }
      if (night.defined) {
        this.valueMap.put("night", night.value);
      }
      if (ad.defined) {
        this.valueMap.put("ad", ad.value);
      }
    }

    public Input<String> projectId() {
      return projectId;
    }

    public Input<String> adid() {
      return adid;
    }

    public Input<String> device() {
      return device;
    }

    public Input<String> network() {
      return network;
    }

    public Input<String> version() {
      return version;
    }

    public Input<String> model() {
      return model;
    }

    public Input<String> token() {
      return token;
    }

    public Input<Boolean> push() {
      return push;
    }

    public Input<Boolean> night() {
      return night;
    }

    public Input<Boolean> ad() {
      return ad;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map cannot be changed through the value returned
      // here.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same defined subset in the same order as valueMap, strings through writeString
      // and flags through writeBoolean; a defined input whose value is null is passed to the
      // writer as null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          if (adid.defined) {
            writer.writeString("adid", adid.value);
          }
          if (device.defined) {
            writer.writeString("device", device.value);
          }
          if (network.defined) {
            writer.writeString("network", network.value);
          }
          if (version.defined) {
            writer.writeString("version", version.value);
          }
          if (model.defined) {
            writer.writeString("model", model.value);
          }
          if (token.defined) {
            writer.writeString("token", token.value);
          }
          if (push.defined) {
            writer.writeBoolean("push", push.value);
          }
          if (night.defined) {
            writer.writeBoolean("night", night.value);
          }
          if (ad.defined) {
            writer.writeBoolean("ad", ad.value);
          }
        }
      };
    }
  }

  /**
   * Root of the response: the single setMember object, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One object field. Its argument map describes an input object whose ten entries each point,
     * as kind Variable, to the variable of the same name, which mirrors the input literal in the
     * document. The true flag marks the field nullable; both Mapper and marshaller reach it as
     * index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("setMember", "setMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(10)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("adid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "adid")
          .build())
          .put("device", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "device")
          .build())
          .put("network", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "network")
          .build())
          .put("version", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "version")
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "model")
          .build())
          .put("token", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "token")
          .build())
          .put("push", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "push")
          .build())
          .put("night", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "night")
          .build())
          .put("ad", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "ad")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final SetMember setMember;

    /**
     * Cache for toString; volatile so a value written by one thread is seen by others, and a race
     * only builds the same string twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SetMember setMember) {
      this.setMember = setMember;
    }

    @Nullable
    public SetMember setMember() {
      return this.setMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null setMember is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], setMember != null ? setMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "setMember=" + setMember
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two results are equal when both setMember values are null or they compare equal.
        return ((this.setMember == null) ? (that.setMember == null) : this.setMember.equals(that.setMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with setMember null, h becomes 1 × 1000003 XOR 0 = 1000003. $hashCode is stored
      // before the volatile flag is set, so a thread that sees the flag as true also sees the
      // stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (setMember == null) ? 0 : setMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every response read through it.
       */
      final SetMember.Mapper setMemberFieldMapper = new SetMember.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing of the nested object is handed to the reused SetMember.Mapper through an inline
        // ObjectReader.
        final SetMember setMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SetMember>() {
          @Override
          public SetMember read(ResponseReader reader) {
            return setMemberFieldMapper.map(reader);
          }
        });
        return new Data(setMember);
      }
    }
  }

  /**
   * The setMember payload: a required type name and an optional member.
   */
  public static class SetMember {
    /**
     * Position matters: index 0 is __typename, which is not nullable, and index 1 is member, which
     * is. Mapper and marshaller both index this array, so a reorder must be matched in both
     * places.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SetMember(@NotNull String __typename, @Nullable Member member) {
      // A response with no __typename fails here with a NullPointerException rather than producing
      // a half-filled object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.member = member;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Member member() {
      return this.member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SetMember{"
          + "__typename=" + __typename + ", "
          + "member=" + member
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SetMember) {
        SetMember that = (SetMember) o;
        // __typename is compared directly because the constructor guarantees it is non-null;
        // member uses a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field first multiplies h by 1000003 and then XORs in its own hash; a null member
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SetMember> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public SetMember map(ResponseReader reader) {
        // Reads in array order, then lets the constructor enforce the non-null type name.
        final String __typename = reader.readString($responseFields[0]);
        final Member member = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new SetMember(__typename, member);
      }
    }
  }

  /**
   * The member record returned by the mutation: required type name and id, plus three flags that
   * may each be null.
   */
  public static class Member {
    /**
     * id is declared as the custom scalar CustomType.ID but held here as a String. __typename and
     * id are marked not nullable; push, night and ad are nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("push", "push", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("night", "night", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ad", "ad", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @Nullable
    final Boolean push;

    @Nullable
    final Boolean night;

    @Nullable
    final Boolean ad;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(@NotNull String __typename, @NotNull String id, @Nullable Boolean push,
        @Nullable Boolean night, @Nullable Boolean ad) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A missing id fails with a NullPointerException; only the three flags may be null.
      this.id = Utils.checkNotNull(id, "id == null");
      this.push = push;
      this.night = night;
      this.ad = ad;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @Nullable
    public Boolean push() {
      return this.push;
    }

    @Nullable
    public Boolean night() {
      return this.night;
    }

    @Nullable
    public Boolean ad() {
      return this.ad;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast works only because index 1 was created with forCustomType; moving another
          // field into that slot would make this cast, and the matching one in Mapper, throw
          // ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // The boolean fields are boxed, so a null flag is passed to the writer unchanged.
          writer.writeBoolean($responseFields[2], push);
          writer.writeBoolean($responseFields[3], night);
          writer.writeBoolean($responseFields[4], ad);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "push=" + push + ", "
          + "night=" + night + ", "
          + "ad=" + ad
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Member) {
        Member that = (Member) o;
        // The required fields are compared directly; each flag is compared null-aware, so null
        // equals only null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.push == null) ? (that.push == null) : this.push.equals(that.push))
         && ((this.night == null) ? (that.night == null) : this.night.equals(that.night))
         && ((this.ad == null) ? (that.ad == null) : this.ad.equals(that.ad));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR chain over five fields in declaration order. A null flag adds 0, so
      // members that differ only in whether a flag is null or has a hash of 0 share that step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (push == null) ? 0 : push.hashCode();
        h *= 1000003;
        h ^= (night == null) ? 0 : night.hashCode();
        h *= 1000003;
        h ^= (ad == null) ? 0 : ad.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Needs the same CustomTypeField cast as the marshaller, for the same reason.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Boolean push = reader.readBoolean($responseFields[2]);
        final Boolean night = reader.readBoolean($responseFields[3]);
        final Boolean ad = reader.readBoolean($responseFields[4]);
        // The constructor rejects a null __typename or id, so a Member returned by this mapper
        // always has both.
        return new Member(__typename, id, push, night, ad);
      }
    }
  }
}
