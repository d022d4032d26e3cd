/*
 * Defines a GraphQL mutation that sends a project, member and store identifier to signIn and reads
 * back a token and the member's three Boolean settings. The three values are null-checked in the
 * constructor or in Builder.build() and kept in Variables. Variables exposes them as a map and
 * writes them through an input marshaller, with memberId going through CustomType.ID. The reply
 * flows from Data.Mapper to SignIn.Mapper to Member.Mapper, each building an immutable object.
 * Marshallers write the same fields back in the same order, and each object caches its toString
 * and hashCode.
 */
package io.lorrerel.common;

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
 * 회원 로그인 signIn 뮤테이션.
 */
@SuppressWarnings("all")
public final class SignInMutation implements Mutation<SignInMutation.Data, SignInMutation.Data, SignInMutation.Variables> {
  /**
   * The three variables are gathered into one inline input object, so the server sees a single
   * input argument while Variables still holds three flat values. memberId is declared ID!, unlike
   * the two String! variables.
   */
  public static final String OPERATION_DEFINITION = "mutation signIn($projectId: String!, $memberId: ID!, $storeId: String!) {\n"
      + "  signIn(input: {projectId: $projectId, memberId: $memberId, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "    token\n"
      + "    member {\n"
      + "      __typename\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The document is the mutation text alone, with no fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). It is a fixed constant and does not follow edits to
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "03b9ae46b405770f0faf4a661d60fdb39a40a319b574e5b5d7f33a465d7eacf9";

  /**
   * Matches the name after the mutation keyword, which here begins in lower case as signIn.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "signIn";
    }
  };

  private final Variables variables;

  /**
   * Each argument is checked before Variables is built, so a null fails here with its own message.
   */
  public SignInMutation(@NotNull String projectId, @NotNull String memberId,
      @NotNull String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new Variables(projectId, memberId, storeId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Raw and wrapped data share the Data type, so the result passes through unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Each call returns a new Data.Mapper, which creates its SignIn and Member mappers once as
   * fields.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All fields start null and the setters store any value. build() rejects whichever of the three
   * is still null, before the constructor checks them again.
   */
  public static final class Builder {
    @NotNull
    private String projectId;

    @NotNull
    private String memberId;

    @NotNull
    private String storeId;

    Builder() {
    }

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder memberId(@NotNull String memberId) {
      this.memberId = memberId;
      return this;
    }

    public Builder storeId(@NotNull String storeId) {
      this.storeId = storeId;
      return this;
    }

    public SignInMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new SignInMutation(projectId, memberId, storeId);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String memberId;

    @NotNull
    private final String storeId;

    /**
     * LinkedHashMap keeps the order projectId, memberId, storeId for valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, @NotNull String memberId, @NotNull String storeId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("storeId", storeId);
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    @NotNull
    public String memberId() {
      return memberId;
    }

    @NotNull
    public String storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * memberId goes through writeCustom with CustomType.ID because the variable is declared ID!,
     * so its encoding follows the adapter the client holds for that custom type. The other two
     * variables are plain strings.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * signIn takes one argument, input, whose value is a map of the three fields, each a Variable
     * reference by name. This nesting mirrors the inline input object in OPERATION_DEFINITION and
     * must change along with it. The true flag lets signIn itself be null in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("signIn", "signIn", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("memberId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "memberId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final SignIn signIn;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * signIn keeps a null reply value, so callers must check it before reading token or member.
     */
    public Data(@Nullable SignIn signIn) {
      this.signIn = signIn;
    }

    @Nullable
    public SignIn signIn() {
      return this.signIn;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null signIn is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], signIn != null ? signIn.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "signIn=" + signIn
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
        return (this.signIn == null ? that.signIn == null : this.signIn.equals(that.signIn));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: for a null signIn, h = 1 * 1000003 = 1000003, and XOR 0 keeps 1000003 as the
      // cached value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (signIn == null) ? 0 : signIn.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SignIn.Mapper signInFieldMapper = new SignIn.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reading starts at the root field. signInFieldMapper builds SignIn and, through its own
        // Member.Mapper, the nested member.
        final SignIn signIn = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SignIn>() {
          @Override
          public SignIn read(ResponseReader reader) {
            return signInFieldMapper.map(reader);
          }
        });
        return new Data(signIn);
      }
    }
  }

  public static class SignIn {
    /**
     * Index 0 is __typename, 1 is token and 2 is member, and both the marshaller and the Mapper
     * rely on these positions. Only __typename is non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String token;

    @Nullable
    final Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * The flag is needed because any int, including 0, can be a real hash, so $hashCode alone
     * cannot show whether it was computed.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, so token and member keep a null sent in the reply.
     */
    public SignIn(@NotNull String __typename, @Nullable String token, @Nullable Member member) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = token;
      this.member = member;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String token() {
      return this.token;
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
          writer.writeString($responseFields[1], token);
          // A null member is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[2], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SignIn{"
          + "__typename=" + __typename + ", "
          + "token=" + token + ", "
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
      if (o instanceof SignIn) {
        SignIn that = (SignIn) o;
        // member is compared through Member.equals, so two results match only if their push, night
        // and ad values also match, with null matching null.
        return this.__typename.equals(that.__typename)
         && (this.token == null ? that.token == null : this.token.equals(that.token))
         && (this.member == null ? that.member == null : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (token == null) ? 0 : token.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SignIn> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public SignIn map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        final Member member = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new SignIn(__typename, token, member);
      }
    }
  }

  public static class Member {
    /**
     * Each setting is an optional Boolean, so push, night and ad can each be TRUE, FALSE or null.
     * Null stays distinct from false in every method below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("push", "push", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("night", "night", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ad", "ad", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Boolean push;

    @Nullable
    final Boolean night;

    @Nullable
    final Boolean ad;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(@NotNull String __typename, @Nullable Boolean push, @Nullable Boolean night,
        @Nullable Boolean ad) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.push = push;
      this.night = night;
      this.ad = ad;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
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
          // The boxed Booleans are written as they are, so a null setting is written as null.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], push);
          writer.writeBoolean($responseFields[2], night);
          writer.writeBoolean($responseFields[3], ad);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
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
        return this.__typename.equals(that.__typename)
         && (this.push == null ? that.push == null : this.push.equals(that.push))
         && (this.night == null ? that.night == null : this.night.equals(that.night))
         && (this.ad == null ? that.ad == null : this.ad.equals(that.ad));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, and null contributes 0.
      // With push TRUE, the second round is h * 1000003 XOR 1231, after the __typename round.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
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
        // readBoolean yields a boxed Boolean, so a null setting in the reply stays null rather
        // than becoming false.
        final Boolean push = reader.readBoolean($responseFields[1]);
        final Boolean night = reader.readBoolean($responseFields[2]);
        final Boolean ad = reader.readBoolean($responseFields[3]);
        return new Member(__typename, push, night, ad);
      }
    }
  }
}
