/*
 * Describes a GraphQL mutation that sends a project id and an ID-typed id, and asks only for
 * __typename in return. The constructor or the Builder checks both strings for null and stores
 * them in Variables. Variables exposes them as an ordered map and writes them through an
 * InputFieldMarshaller. For the reply, Data.Mapper reads the single deleteLinking object through
 * DeleteLinking.Mapper, and Data.marshaller writes it back using the same $responseFields entries.
 * Every object is immutable once built, and toString and hashCode are each computed once and then
 * cached.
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
 * 외부 계정 연결을 지우는 deleteLinking 뮤테이션.
 */
@SuppressWarnings("all")
public final class DeleteLinkingMutation implements Mutation<DeleteLinkingMutation.Data, DeleteLinkingMutation.Data, DeleteLinkingMutation.Variables> {
  /**
   * The variable names $projectId and $id must match the keys in Variables.valueMap, the names
   * written by Variables.marshaller, and the variable references in Data.$responseFields. If one
   * is renamed without the others, a variable is sent that the document does not declare.
   */
  public static final String OPERATION_DEFINITION = "mutation deleteLinking($projectId: String!, $id: ID!) {\n"
      + "  deleteLinking(input: {projectId: $projectId, id: $id}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * The definition string itself is returned by queryDocument, so nothing is appended to it before
   * sending.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * operationId returns this literal unchanged, and it is not recomputed when OPERATION_DEFINITION
   * is edited.
   */
  public static final String OPERATION_ID = "2652651e383fc82fdfc132f5027ba41dea40180e8c643fa6298d05e2e63aeacb";

  /**
   * A single shared instance, because the name is the same for every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "deleteLinking";
    }
  };

  /**
   * Built once in the constructor and returned by variables(), so every use of this mutation
   * object sends the same values.
   */
  private final Variables variables;

  /**
   * Both checks throw before Variables is built, so a Variables instance never holds null. Empty
   * strings pass unchecked.
   */
  public DeleteLinkingMutation(@NotNull String projectId, @NotNull String id) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(id, "id == null");
    variables = new Variables(projectId, id);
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
   * Data is its own wrapped type, so the parsed response is returned as it is.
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
   * Each call creates a fresh mapper, and each mapper holds its own DeleteLinking.Mapper.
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
   * Both fields start null and build() rejects any that are still unset, so both setters must be
   * called first. Calling a setter again overwrites the earlier value.
   */
  public static final class Builder {
    @NotNull
    private String projectId;

    @NotNull
    private String id;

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

    /**
     * Fails with the same messages the constructor uses, before the mutation object is created.
     */
    public DeleteLinkingMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(id, "id == null");
      return new DeleteLinkingMutation(projectId, id);
    }
  }

  /**
   * valueMap and marshaller present the same two final fields in two forms. Both are filled only
   * from those fields, so they cannot drift apart.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String id;

    /**
     * LinkedHashMap keeps insertion order, so valueMap lists projectId before id. The transient
     * modifier leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, @NotNull String id) {
      this.projectId = projectId;
      this.id = id;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("id", id);
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    @NotNull
    public String id() {
      return id;
    }

    /**
     * Returns a read-only view rather than a copy. Since the map is written only in the
     * constructor, the view never changes.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // projectId is written as a plain string and id through CustomType.ID, matching the String!
      // and ID! types declared in OPERATION_DEFINITION.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry for deleteLinking. Its argument map mirrors input: {projectId: $projectId,
     * id: $id}, with each leaf naming a variable rather than holding a value. The true flag marks
     * the field optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteLinking", "deleteLinking", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply holds no deleteLinking object. equals, hashCode and marshaller all
     * handle that case.
     */
    @Nullable
    final DeleteLinking deleteLinking;

    /**
     * Cache for toString. If two threads race, each builds the same string and either result is
     * correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode has been written. Because both fields are volatile, a thread that
     * reads true here also reads the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteLinking deleteLinking) {
      this.deleteLinking = deleteLinking;
    }

    @Nullable
    public DeleteLinking deleteLinking() {
      return this.deleteLinking;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null as the marshaller when deleteLinking is absent, instead of calling a
          // method on a missing object.
          writer.writeObject($responseFields[0], deleteLinking != null ? deleteLinking.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteLinking=" + deleteLinking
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
        return (this.deleteLinking == null ? that.deleteLinking == null : this.deleteLinking.equals(that.deleteLinking));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with deleteLinking null, h = 1 * 1000003 ^ 0 = 1000003. Otherwise the child's
      // hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteLinking == null) ? 0 : deleteLinking.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteLinking.Mapper deleteLinkingFieldMapper = new DeleteLinking.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the field holds an object, so deleteLinking
        // can come back null.
        final DeleteLinking deleteLinking = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteLinking>() {
          @Override
          public DeleteLinking read(ResponseReader reader) {
            return deleteLinkingFieldMapper.map(reader);
          }
        });
        return new Data(deleteLinking);
      }
    }
  }

  /**
   * The mutation selects nothing but __typename, so this type carries no other data.
   */
  public static class DeleteLinking {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteLinking(@NotNull String __typename) {
      // Throws when the reply lacks __typename, which $responseFields declares non-optional.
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
        $toString = "DeleteLinking{"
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
      if (o instanceof DeleteLinking) {
        DeleteLinking that = (DeleteLinking) o;
        // No null guard is needed, because the constructor rejects a null __typename.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with __typename "A" (String hash 65), h = 1000003 ^ 65 = 999938, and that
      // value is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteLinking> {
      @Override
      public DeleteLinking map(ResponseReader reader) {
        // A missing __typename reaches the constructor as null and fails there, not here.
        final String __typename = reader.readString($responseFields[0]);
        return new DeleteLinking(__typename);
      }
    }
  }
}
