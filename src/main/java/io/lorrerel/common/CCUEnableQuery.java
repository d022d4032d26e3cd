/*
 * Defines a GraphQL query that asks for one project's ccu_enable flag by a string id and turns the
 * response into typed, immutable objects. A caller supplies a non-null id, either to the
 * constructor or through Builder, and the id is stored in Variables. Variables provides both the
 * value map and the writer that sends $id. On a response, responseFieldMapper hands out a
 * Data.Mapper, which reads the project object and passes it to Project.Mapper for __typename and
 * ccu_enable. Data and Project can also be written back out through their marshallers, using the
 * same field order.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
 * 프로젝트의 CCU(동시 접속) 사용 여부를 묻는 GraphQL 쿼리.
 */
@SuppressWarnings("all")
public final class CCUEnableQuery implements Query<CCUEnableQuery.Data, CCUEnableQuery.Data, CCUEnableQuery.Variables> {
  public static final String OPERATION_DEFINITION = "query CCUEnable($id: String!) {\n"
      + "  project(id: $id) {\n"
      + "    __typename\n"
      + "    ccu_enable\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "1b0fe5322f8afaba19b084c66d51e9c1f8f3bcf19a8fbf3b6877557a980413ca";

  /**
   * Aliases OPERATION_DEFINITION with nothing appended, so the text queryDocument returns is
   * exactly the text above.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns the same operation name that OPERATION_DEFINITION declares after the query keyword.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CCUEnable";
    }
  };

  private final CCUEnableQuery.Variables variables;

  /**
   * The id is checked here as well as in Builder.build, so a direct constructor call with null
   * fails before any Variables object exists.
   */
  public CCUEnableQuery(@NotNull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new CCUEnableQuery.Variables(id);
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
  public CCUEnableQuery.Data wrapData(CCUEnableQuery.Data data) {
    return data;
  }

  @Override
  public CCUEnableQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CCUEnableQuery.Data> responseFieldMapper() {
    return new CCUEnableQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static class Project {
    /**
     * marshaller and Mapper both address these entries by index 0 and 1, so the order must stay as
     * is. __typename is non-optional (false) and ccu_enable is optional (true), which matches the
     * constructor's null rules.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ccu_enable", "ccu_enable", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Boolean ccu_enable;

    /**
     * These three volatile fields cache toString and hashCode. Every input is final, so threads
     * that race here compute the same value, at worst more than once.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not otherwise be told apart
     * from a hash that was never computed.
     */
    private volatile boolean $hashCodeMemoized;

    public Project(@NotNull String __typename, @Nullable Boolean ccu_enable) {
      // A response without __typename fails here, while ccu_enable may stay null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ccu_enable = ccu_enable;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean ccu_enable() {
      return this.ccu_enable;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], ccu_enable);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project{"
          + "__typename=" + __typename + ", "
          + "ccu_enable=" + ccu_enable
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Project) {
        Project that = (Project) o;
        // __typename needs no null guard because the constructor rejects null; ccu_enable is
        // compared null-aware, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && (this.ccu_enable == null ? that.ccu_enable == null : this.ccu_enable.equals(that.ccu_enable));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with ccu_enable true, h becomes (1000003 ^ __typename.hashCode()) * 1000003,
        // wrapping on int overflow, then XOR 1231, which is Boolean.TRUE.hashCode(). A null
        // ccu_enable contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (ccu_enable == null) ? 0 : ccu_enable.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Project> {
      @Override
      public Project map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean ccu_enable = reader.readBoolean($responseFields[1]);
        return new Project(__typename, ccu_enable);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds project's id argument to the operation variable named id ("kind"
     * Variable) instead of a literal, so its value comes from Variables.valueMap.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("project", "project", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Project project;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Project project) {
      this.project = project;
    }

    @Nullable
    public Project project() {
      return this.project;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null project is written as an explicit null object, not skipped.
          writer.writeObject($responseFields[0], project != null ? project.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "project=" + project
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
        // Two Data instances with null project are equal, and hashCode gives both 1 * 1000003 ^ 0
        // = 1000003.
        return (this.project == null ? that.project == null : this.project.equals(that.project));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (project == null) ? 0 : project.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Project.Mapper projectFieldMapper = new Project.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when a project value is present; otherwise
        // project stays null.
        final Project project = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Project>() {
          @Override
          public Project read(ResponseReader reader) {
            return projectFieldMapper.map(reader);
          }
        });
        return new Data(project);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String id;

    /**
     * LinkedHashMap keeps insertion order. Being transient keeps the map out of Java
     * serialization. valueMap hands out an unmodifiable view of it rather than the map itself.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    @NotNull
    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written under the same name the document declares as $id: String!.
          writer.writeString("id", id);
        }
      };
    }
  }

  public static final class Builder {
    @NotNull
    private String id;

    Builder() {
    }

    /**
     * Nothing is checked here; a null id is rejected only when build runs.
     */
    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    public CCUEnableQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new CCUEnableQuery(id);
    }
  }
}
