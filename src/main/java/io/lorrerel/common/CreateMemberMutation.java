/*
 * Builds and decodes the createMember GraphQL mutation, which sends a project id and a store id
 * and reads back the new member's typename and id. A caller builds the mutation through the
 * constructor or Builder. Both paths reject null ids and store them once in Variables, which
 * exposes them as an ordered map and writes them as two string fields. The client sends
 * QUERY_DOCUMENT or OPERATION_ID with those variables, then decodes the response with the mapper
 * from responseFieldMapper: Data.Mapper reads createMember, which reads member, which reads
 * __typename and id. Each decoded object can be written back through its marshaller, using the
 * same ResponseField tables as the mappers.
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
 * 새 회원을 만드는 createMember 뮤테이션.
 */
@SuppressWarnings("all")
public final class CreateMemberMutation implements Mutation<CreateMemberMutation.Data, CreateMemberMutation.Data, CreateMemberMutation.Variables> {
  /**
   * Both variables are declared non-null (String!) and travel inside a single input object. The
   * selection asks for __typename at each object level, so the response carries the type names
   * that the CreateMember and Member constructors require.
   */
  public static final String OPERATION_DEFINITION = "mutation createMember($projectId: String!, $storeId: String!) {\n"
      + "  createMember(input: {projectId: $projectId, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The same string as OPERATION_DEFINITION. queryDocument() returns it as the text sent to the
   * server.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A fixed value that operationId() returns unchanged. Nothing here derives it from the document,
   * so an edit to OPERATION_DEFINITION needs a matching new value here.
   */
  public static final String OPERATION_ID = "c4d72f5aa4db55ce0b6dfbc0e99f9dbe42676e7fa4417abfbf4505e15ace66ad";

  /**
   * A shared instance whose name() matches the operation name declared in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "createMember";
    }
  };

  private final Variables variables;

  /**
   * Both ids are checked before Variables is built, so a mutation never holds a null variable.
   * Builder.build() repeats the same checks and then calls this constructor.
   */
  public CreateMemberMutation(@NotNull String projectId, @NotNull String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new Variables(projectId, storeId);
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
   * Data serves as both the decoded type and the type handed to the caller, so no conversion is
   * needed.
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
   * Returns a new mapper on each call. The mapper holds only nested mappers and keeps no state
   * between responses.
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
   * Both fields stay null until their setters are called. build() rejects a missing id rather than
   * producing a mutation without it, so both setters must run first, in either order; a repeated
   * call keeps the last value.
   */
  public static final class Builder {
    @NotNull
    private String projectId;

    @NotNull
    private String storeId;

    Builder() {
    }

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder storeId(@NotNull String storeId) {
      this.storeId = storeId;
      return this;
    }

    public CreateMemberMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new CreateMemberMutation(projectId, storeId);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String storeId;

    /**
     * Marked transient, so Java serialization leaves it out. Insertion order puts projectId before
     * storeId whenever the map is iterated.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Stores each id twice, once as a field for the accessors and marshaller and once in valueMap.
     * Both copies come from the same arguments, so they always agree.
     */
    Variables(@NotNull String projectId, @NotNull String storeId) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("storeId", storeId);
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    @NotNull
    public String storeId() {
      return storeId;
    }

    /**
     * Returns a read-only view of the map, so callers can read the values but cannot add or
     * replace entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes both ids as plain strings, in the same order as valueMap. Both values are required,
     * so neither write is conditional.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  /**
   * The root of the decoded response. createMember is nullable, so callers must check it before
   * reading the member.
   */
  public static class Data implements Operation.Data {
    /**
     * Holds one descriptor: createMember, whose input argument names the two variables, marked
     * nullable (true) with no conditions. The mapper and the marshaller both read it at index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createMember", "createMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final CreateMember createMember;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache computed results. The fields they depend on
     * are final, so a cached value never goes out of date, and volatile makes a finished value
     * visible to other threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateMember createMember) {
      this.createMember = createMember;
    }

    @Nullable
    public CreateMember createMember() {
      return this.createMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createMember is passed on as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], createMember != null ? createMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createMember=" + createMember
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
        return (this.createMember == null ? that.createMember == null : this.createMember.equals(that.createMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003 and XORs in the field's hash, using 0 for null. For
      // example, a null createMember gives 1 * 1000003 ^ 0 = 1000003. The flag is written after
      // $hashCode, so a thread that sees true also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createMember == null) ? 0 : createMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one CreateMember.Mapper and reuses it for every nested createMember object it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateMember.Mapper createMemberFieldMapper = new CreateMember.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final CreateMember createMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateMember>() {
          @Override
          public CreateMember read(ResponseReader reader) {
            return createMemberFieldMapper.map(reader);
          }
        });
        return new Data(createMember);
      }
    }
  }

  public static class CreateMember {
    /**
     * Index 0 is __typename (non-null, false) and index 1 is member (nullable, true). The
     * marshaller and the Mapper both depend on this order.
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

    public CreateMember(@NotNull String __typename, @Nullable Member member) {
      // Rejects a null typename at construction, because equals and hashCode call methods on
      // __typename without checking it for null.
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
          // A null member is passed on as null rather than dereferenced.
          writer.writeObject($responseFields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateMember{"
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
      if (o instanceof CreateMember) {
        CreateMember that = (CreateMember) o;
        return this.__typename.equals(that.__typename)
         && (this.member == null ? that.member == null : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as Data, extended to two fields: h = ((1 * 1000003) ^ typenameHash) *
      // 1000003 ^ memberHash, with 0 for a null member.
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

    public static final class Mapper implements ResponseFieldMapper<CreateMember> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public CreateMember map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Passes the nested object to the shared Member.Mapper held in memberFieldMapper.
        final Member member = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new CreateMember(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * __typename is a non-null string. id is declared through forCustomType with CustomType.ID,
     * which builds the CustomTypeField that the marshaller and Mapper cast to.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both fields are required, so a member arriving without an id is rejected here rather than
      // stored half-filled.
      this.id = Utils.checkNotNull(id, "id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // produced at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id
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
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashes the same way as CreateMember, but both inputs are non-null, so no zero substitution
      // is needed.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads id through the custom-type path, using the same cast as the marshaller.
        // readCustomType is generic, and its result is taken as a String here.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Member(__typename, id);
      }
    }
  }
}
