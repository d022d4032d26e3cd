/*
 * Defines the useCoupon GraphQL mutation for an Apollo client, whose four input variables are all
 * optional strings. Each variable is held as an Input, so the code keeps apart a variable never
 * set, which is left out of valueMap and of the written input, from one set to null, which is sent
 * as null. Builder starts every field absent and build() hands them to the constructor, which
 * wraps them in Variables. The response goes through Data.Mapper into a Data with an optional
 * UseCoupon carrying only __typename; both cache toString and hashCode in volatile fields.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 쿠폰 번호를 사용 처리하는 GraphQL 뮤테이션.
 */
@SuppressWarnings("all")
public final class UseCouponMutation implements Mutation<UseCouponMutation.Data, UseCouponMutation.Data, UseCouponMutation.Variables> {
  /**
   * None of the four variables has a "!", so each may be omitted or null; a change to this list
   * must be matched in Variables, Builder and Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation useCoupon($number: String, $projectId: String, $storeId: String, $userData: String) {\n"
      + "  useCoupon(input: {number: $number, projectId: $projectId, storeId: $storeId, userData: $userData}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "85c00c6ae6b6411f8f826bdcc61945d3980ae6fccb22f16b53d3b65fba17efaa";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "useCoupon";
    }
  };

  private final UseCouponMutation.Variables variables;

  /**
   * Only the Input wrappers are checked for null; a wrapper may still be absent or defined with a
   * null value. Builder never passes a null wrapper, because its fields start absent.
   */
  public UseCouponMutation(@NotNull Input<String> number, @NotNull Input<String> projectId,
      @NotNull Input<String> storeId, @NotNull Input<String> userData) {
    Utils.checkNotNull(number, "number == null");
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(userData, "userData == null");
    variables = new UseCouponMutation.Variables(number, projectId, storeId, userData);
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
  public UseCouponMutation.Data wrapData(UseCouponMutation.Data data) {
    return data;
  }

  @Override
  public UseCouponMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UseCouponMutation.Data> responseFieldMapper() {
    return new UseCouponMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The caller reads nothing of the result, so only __typename is selected.
   */
  public static class UseCoupon {
    /**
     * A single required string field with no arguments; it is read and written at index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UseCoupon(@NotNull String __typename) {
      // A null __typename throws a NullPointerException, so equals and hashCode below need no null
      // checks.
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
        $toString = "UseCoupon{"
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
      if (o instanceof UseCoupon) {
        UseCoupon that = (UseCoupon) o;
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
        // The result is 1000003 XOR the type name's hash, stored before the flag is set so a
        // thread that sees the flag true reads the stored value.
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UseCoupon> {
      @Override
      public UseCoupon map(ResponseReader reader) {
        // A null from the reader reaches the constructor, which throws instead of building a
        // UseCoupon without a type name.
        final String __typename = reader.readString($responseFields[0]);
        return new UseCoupon(__typename);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The useCoupon field's argument map builds the input object from four variable references, in
     * the same order as OPERATION_DEFINITION; the true flag marks the field optional, matching the
     * nullable useCoupon below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("useCoupon", "useCoupon", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(4)
          .put("number", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "number")
          .build())
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("userData", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userData")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final UseCoupon useCoupon;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UseCoupon useCoupon) {
      this.useCoupon = useCoupon;
    }

    @Nullable
    public UseCoupon useCoupon() {
      return this.useCoupon;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null useCoupon is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], useCoupon != null ? useCoupon.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string at once; they produce equal text, so the last write
      // does no harm.
      if ($toString == null) {
        $toString = "Data{"
          + "useCoupon=" + useCoupon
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
        return (this.useCoupon == null ? that.useCoupon == null : this.useCoupon.equals(that.useCoupon));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with useCoupon null, h = 1 * 1000003 = 1000003, XOR 0 leaves 1000003.
        h ^= (useCoupon == null) ? 0 : useCoupon.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UseCoupon.Mapper useCouponFieldMapper = new UseCoupon.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader gets a reader scoped to the useCoupon object and delegates to the
        // shared UseCoupon.Mapper; the result, possibly null, is wrapped in Data.
        final UseCoupon useCoupon = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UseCoupon>() {
          @Override
          public UseCoupon read(ResponseReader reader) {
            return useCouponFieldMapper.map(reader);
          }
        });
        return new Data(useCoupon);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> number;

    private final Input<String> projectId;

    private final Input<String> storeId;

    private final Input<String> userData;

    /**
     * Holds only the defined variables, in insertion order; it is filled only in the constructor
     * and is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> number, Input<String> projectId, Input<String> storeId,
        Input<String> userData) {
      this.number = number;
      this.projectId = projectId;
      this.storeId = storeId;
      this.userData = userData;
      // An absent Input leaves its key out of the map; a defined one puts its value, even null.
      if (number.defined) {
        this.valueMap.put("number", number.value);
      }
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
      if (userData.defined) {
        this.valueMap.put("userData", userData.value);
      }
    }

    public Input<String> number() {
      return number;
    }

    public Input<String> projectId() {
      return projectId;
    }

    public Input<String> storeId() {
      return storeId;
    }

    public Input<String> userData() {
      return userData;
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
          // These checks mirror the constructor's, so the written input and valueMap always list
          // the same keys. Example: builder().number("A1").build() writes only number, and
          // projectId, storeId and userData are left out of the input.
          if (number.defined) {
            writer.writeString("number", number.value);
          }
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          if (storeId.defined) {
            writer.writeString("storeId", storeId.value);
          }
          if (userData.defined) {
            writer.writeString("userData", userData.value);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * An absent default means a setter that is never called leaves its variable out of both
     * valueMap and the written input.
     */
    private Input<String> number = Input.absent();

    private Input<String> projectId = Input.absent();

    private Input<String> storeId = Input.absent();

    private Input<String> userData = Input.absent();

    Builder() {
    }

    public Builder number(@Nullable String number) {
      // Input.fromNullable marks the input defined even for null, so number(null) sends an
      // explicit null rather than omitting the key; the other setters behave the same way.
      this.number = Input.fromNullable(number);
      return this;
    }

    public Builder projectId(@Nullable String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder storeId(@Nullable String storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    public Builder userData(@Nullable String userData) {
      this.userData = Input.fromNullable(userData);
      return this;
    }

    /**
     * No null checks are needed here, because every field starts as an absent Input and the
     * setters always store a wrapper, never null.
     */
    public UseCouponMutation build() {
      return new UseCouponMutation(number, projectId, storeId, userData);
    }
  }
}
