/*
 * Describes a GraphQL mutation that sends three required strings (projectId, id and storeId) and
 * reads back only __typename. The arguments are checked for null once, in the constructor or in
 * Builder.build. They are then frozen into Variables, which serves them both as an ordered map and
 * through a marshaller that writes id as the ID custom type. The reply path is Data.Mapper reading
 * the optional deleteMember object, then DeleteMember.Mapper reading its __typename. The
 * marshallers write the same fields back in the same order. All objects are immutable, and their
 * toString and hashCode values are cached after the first call.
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
 * 회원을 지우는 deleteMember 뮤테이션.
 */
@SuppressWarnings("all")
public final class DeleteMemberMutation implements Mutation<DeleteMemberMutation.Data, DeleteMemberMutation.Data, DeleteMemberMutation.Variables> {
  /**
   * $projectId, $id and $storeId must stay in step with the valueMap keys, the names used in
   * Variables.marshaller, and the variable references in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation deleteMember($projectId: String!, $id: ID!, $storeId: String!) {\n"
      + "  deleteMember(input: {projectId: $projectId, id: $id, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * operationId returns this fixed literal. It does not follow changes made to
   * OPERATION_DEFINITION.
   */
  public static final String OPERATION_ID = "b2d20004945279c35350b57acc2a847f0667d26a738eedde6343c9c6c2e86c6f";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "deleteMember";
    }
  };

  private final Variables variables;

  /**
   * Any null argument throws before Variables is built. Empty strings are accepted.
   */
  public DeleteMemberMutation(@NotNull String projectId, @NotNull String id,
      @NotNull String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new Variables(projectId, id, storeId);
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
   * The wrapped type is Data itself, so no conversion happens.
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
   * A new Data.Mapper per call, with its own DeleteMember.Mapper inside.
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
   * All three fields start null, and build() fails on whichever is still unset. Call projectId, id
   * and storeId, in any order, before build().
   */
  public static final class Builder {
    @NotNull
    private String projectId;

    @NotNull
    private String id;

    @NotNull
    private String storeId;

    Builder() {
    }

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    public Builder storeId(@NotNull String storeId) {
      this.storeId = storeId;
      return this;
    }

    /**
     * Checks projectId, then id, then storeId, so the first missing one names itself in the
     * exception.
     */
    public DeleteMemberMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new DeleteMemberMutation(projectId, id, storeId);
    }
  }

  /**
   * The three final fields are the only source for both valueMap and marshaller, so the two views
   * always agree.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String id;

    @NotNull
    private final String storeId;

    /**
     * Insertion order is kept, so valueMap iterates projectId, id, storeId. The transient modifier
     * keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, @NotNull String id, @NotNull String storeId) {
      this.projectId = projectId;
      this.id = id;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("id", id);
      this.valueMap.put("storeId", storeId);
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    @NotNull
    public String id() {
      return id;
    }

    @NotNull
    public String storeId() {
      return storeId;
    }

    /**
     * A read-only view over a map that is only filled in the constructor. A put through this view
     * throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Only id goes through CustomType.ID, matching $id: ID!. projectId and storeId are String!
      // and are written as strings.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The input argument holds three entries whose leaves reference the variables by name,
     * mirroring input: {projectId: $projectId, id: $id, storeId: $storeId}. The true flag allows a
     * null deleteMember in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteMember", "deleteMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no deleteMember object. Every method here checks for that.
     */
    @Nullable
    final DeleteMember deleteMember;

    /**
     * Filled on first use. A concurrent first call may build the string twice, but both copies are
     * equal.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written after $hashCode. Under volatile ordering, seeing true here guarantees the cached
     * hash is visible.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteMember deleteMember) {
      this.deleteMember = deleteMember;
    }

    @Nullable
    public DeleteMember deleteMember() {
      return this.deleteMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // With deleteMember null, null is passed as the marshaller instead of dereferencing the
          // field.
          writer.writeObject($responseFields[0], deleteMember != null ? deleteMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteMember=" + deleteMember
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
        return (this.deleteMember == null ? that.deleteMember == null : this.deleteMember.equals(that.deleteMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, for a null deleteMember the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteMember == null) ? 0 : deleteMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteMember.Mapper deleteMemberFieldMapper = new DeleteMember.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only when the field holds an object, so a null field yields a Data
        // with deleteMember null.
        final DeleteMember deleteMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteMember>() {
          @Override
          public DeleteMember read(ResponseReader reader) {
            return deleteMemberFieldMapper.map(reader);
          }
        });
        return new Data(deleteMember);
      }
    }
  }

  /**
   * The selection set is only __typename, so this is the whole payload read for deleteMember.
   */
  public static class DeleteMember {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteMember(@NotNull String __typename) {
      // A reply without __typename fails here, because the field is declared non-optional.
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
        $toString = "DeleteMember{"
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
      if (o instanceof DeleteMember) {
        DeleteMember that = (DeleteMember) o;
        // __typename is never null after construction, so it can be compared without a guard.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with __typename "B" (String hash 66), h = 1000003 ^ 66 = 999937, which is
      // stored and then returned on later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteMember> {
      @Override
      public DeleteMember map(ResponseReader reader) {
        // A null from readString is not handled here; it fails in the DeleteMember constructor.
        final String __typename = reader.readString($responseFields[0]);
        return new DeleteMember(__typename);
      }
    }
  }
}
