/*
 * Defines the signOut GraphQL mutation for an Apollo client. The caller supplies three required
 * strings, either to the constructor or through Builder. They are held in Variables and written as
 * the operation's input. The response is read back through Data.Mapper into a Data holding an
 * optional SignOut that carries only __typename. Data and SignOut keep their data in final fields
 * and cache toString and hashCode in volatile fields on first use. Their marshallers write them
 * back in the shape described by the same $responseFields arrays their mappers read with.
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
 * 회원 로그아웃 signOut 뮤테이션.
 */
@SuppressWarnings("all")
public final class SignOutMutation implements Mutation<SignOutMutation.Data, SignOutMutation.Data, SignOutMutation.Variables> {
  /**
   * The selection asks only for __typename. memberId is declared ID! while projectId and storeId
   * are String!, which is why Variables writes memberId as a custom ID scalar; any renamed
   * variable here must also be renamed in Variables and in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation signOut($projectId: String!, $memberId: ID!, $storeId: String!) {\n"
      + "  signOut(input: {projectId: $projectId, memberId: $memberId, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "873e7bcdaa42bf3ccf4f0bc9cd4c0acf9298eda9c1719a18694172cb93902a6f";

  /**
   * One shared anonymous instance serves every SignOutMutation; name() returns the same word that
   * follows the mutation keyword in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "signOut";
    }
  };

  private final Variables variables;

  /**
   * Each check throws a NullPointerException naming the argument before Variables is built, so no
   * instance ever holds a null variable.
   */
  public SignOutMutation(@NotNull String projectId, @NotNull String memberId,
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
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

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

    /**
     * These checks repeat the constructor's, so a setter that was never called, or was called with
     * null, fails here with the field's name in the message.
     */
    public SignOutMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new SignOutMutation(projectId, memberId, storeId);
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
     * LinkedHashMap keeps the keys in insertion order (projectId, memberId, storeId), and
     * transient keeps the map out of Java serialization; it is filled only in the constructor.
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
      // Callers get a read-only view, so a put through it throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // memberId goes through writeCustom with CustomType.ID so it is encoded as the schema's
          // ID type rather than as a plain string; each key must match a $-name in
          // OPERATION_DEFINITION.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the signOut field. Its argument map builds the input object from the three
     * variables by name (kind Variable), and the true flag marks the field optional, matching the
     * nullable signOut below. Both the mapper and the marshaller address it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("signOut", "signOut", new UnmodifiableMapBuilder<String, Object>(1)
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
    final SignOut signOut;

    /**
     * These cache fields are left out of equals, which compares only signOut.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SignOut signOut) {
      this.signOut = signOut;
    }

    @Nullable
    public SignOut signOut() {
      return this.signOut;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null signOut is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], signOut != null ? signOut.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string at once; they produce equal text, so whichever write
      // lands last does no harm.
      if ($toString == null) {
        $toString = "Data{"
          + "signOut=" + signOut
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
        return (this.signOut == null ? that.signOut == null : this.signOut.equals(that.signOut));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with signOut null, h = 1 * 1000003 = 1000003, XOR 0 leaves 1000003. The hash is
        // stored before the flag is set, so a thread that sees the flag true also reads the stored
        // value.
        int h = 1;
        h *= 1000003;
        h ^= (signOut == null) ? 0 : signOut.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One SignOut.Mapper is created per Data.Mapper and reused for every map call; it holds no
       * state.
       */
      final SignOut.Mapper signOutFieldMapper = new SignOut.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader gets a reader scoped to the signOut object and delegates to
        // SignOut.Mapper; the result, possibly null, becomes Data's only field.
        final SignOut signOut = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SignOut>() {
          @Override
          public SignOut read(ResponseReader reader) {
            return signOutFieldMapper.map(reader);
          }
        });
        return new Data(signOut);
      }
    }
  }

  public static class SignOut {
    /**
     * A single required string field with no arguments and no conditions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SignOut(@NotNull String __typename) {
      // A null __typename throws a NullPointerException here, so every SignOut has one and equals
      // and hashCode can use it without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SignOut{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SignOut) {
        SignOut that = (SignOut) o;
        // Equality rests on __typename alone, because it is the only data field.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SignOut> {
      @Override
      public SignOut map(ResponseReader reader) {
        // If the reader yields null for this field, the constructor call below throws rather than
        // building a SignOut without a type name.
        final String __typename = reader.readString($responseFields[0]);
        return new SignOut(__typename);
      }
    }
  }
}
