/*
 * Sends a GraphQL query that looks up a linking record by project, username and provider, and
 * parses the reply down to the linked member's id. The constructor or the Builder checks the three
 * strings and stores them in Variables. Variables offers them both as a name-to-value map and as
 * an InputFieldMarshaller that writes them into the request. A reply is parsed by Data.Mapper,
 * which hands the nested object to LinkingByUser.Mapper and then to Member_id.Mapper; each reads
 * its own $responseFields in order and builds an immutable value. The marshallers walk the same
 * arrays to write a tree back out, and every value class caches toString and hashCode lazily.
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

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 외부 계정에 연결된 회원을 찾는 LinkingByUser 쿼리.
 */
@SuppressWarnings("all")
public final class LinkingByUserQuery implements Query<LinkingByUserQuery.Data, LinkingByUserQuery.Data, LinkingByUserQuery.Variables> {
  /**
   * The selection set here must match the $responseFields arrays below, because the mappers read
   * exactly these field names (linkingByUser, member_id, id and each __typename) from the reply.
   */
  public static final String OPERATION_DEFINITION = "query LinkingByUser($project_id: String!, $username: String!, $provider: String!) {\n"
      + "  linkingByUser(project_id: $project_id, username: $username, provider: $provider) {\n"
      + "    __typename\n"
      + "    member_id {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this alias, so the full definition text is what goes out; there is no
   * separate trimmed form.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Constant handed back by operationId(); nothing in this class derives it from the definition
   * text, so the two are kept together by hand.
   */
  public static final String OPERATION_ID = "3851f334a79f5ea9332473ecf3eb9b1acc86286237810f933c3389a0fed139d2";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LinkingByUser";
    }
  };

  private final Variables variables;

  /**
   * Each argument is rejected if null before Variables is built, so a Variables instance always
   * holds three non-null strings; empty strings are not checked and pass through.
   */
  public LinkingByUserQuery(@NotNull String project_id, @NotNull String username,
      @NotNull String provider) {
    Utils.checkNotNull(project_id, "project_id == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(provider, "provider == null");
    variables = new Variables(project_id, username, provider);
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
    // A new mapper is built on each call, and its child mapper comes with it, so no parsing state
    // is shared between calls.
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
   * Collects the three arguments step by step; the fields start null and the setters do not check,
   * so a missing value only fails when build() runs.
   */
  public static final class Builder {
    @NotNull
    private String project_id;

    @NotNull
    private String username;

    @NotNull
    private String provider;

    Builder() {
    }

    public Builder project_id(@NotNull String project_id) {
      this.project_id = project_id;
      return this;
    }

    public Builder username(@NotNull String username) {
      this.username = username;
      return this;
    }

    public Builder provider(@NotNull String provider) {
      this.provider = provider;
      return this;
    }

    /**
     * The constructor repeats these checks, so whichever path is used, an unset field throws with
     * a message naming it.
     */
    public LinkingByUserQuery build() {
      Utils.checkNotNull(project_id, "project_id == null");
      Utils.checkNotNull(username, "username == null");
      Utils.checkNotNull(provider, "provider == null");
      return new LinkingByUserQuery(project_id, username, provider);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String project_id;

    @NotNull
    private final String username;

    @NotNull
    private final String provider;

    /**
     * Insertion order is kept, so keys come out as project_id, username, provider, the same order
     * as the $ variables in the definition; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String project_id, @NotNull String username, @NotNull String provider) {
      this.project_id = project_id;
      this.username = username;
      this.provider = provider;
      this.valueMap.put("project_id", project_id);
      this.valueMap.put("username", username);
      this.valueMap.put("provider", provider);
    }

    @NotNull
    public String project_id() {
      return project_id;
    }

    @NotNull
    public String username() {
      return username;
    }

    @NotNull
    public String provider() {
      return provider;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; the backing map is written only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same three values as valueMap, in the same order, as String inputs named after
      // the query variables.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("project_id", project_id);
          writer.writeString("username", username);
          writer.writeString("provider", provider);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level field: response key and field name are both linkingByUser,
     * each argument is bound by name to a query variable, and true marks the field optional, so a
     * null object in the reply is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("linkingByUser", "linkingByUser", new UnmodifiableMapBuilder<String, Object>(3)
        .put("project_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "project_id")
        .build())
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "username")
        .build())
        .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "provider")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server found nothing or returned null for linkingByUser.
     */
    @Nullable
    final LinkingByUser linkingByUser;

    /**
     * Filled on the first toString() call; all data fields are final, so the cached text cannot go
     * stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set after $hashCode is stored, so a thread that sees true also sees the stored hash through
     * volatile ordering; two threads racing here both compute and store the same value.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable LinkingByUser linkingByUser) {
      this.linkingByUser = linkingByUser;
    }

    @Nullable
    public LinkingByUser linkingByUser() {
      return this.linkingByUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null linkingByUser is written as a null object instead of calling a marshaller on
          // it.
          writer.writeObject($responseFields[0], linkingByUser != null ? linkingByUser.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "linkingByUser=" + linkingByUser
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
        // Null-tolerant: two Data objects whose linkingByUser is null compare equal.
        return (this.linkingByUser == null ? that.linkingByUser == null : this.linkingByUser.equals(that.linkingByUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiply-then-XOR per field with 1000003; with one field h = 1000003 ^ child hash, and a
        // null child leaves h at 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (linkingByUser == null) ? 0 : linkingByUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final LinkingByUser.Mapper linkingByUserFieldMapper = new LinkingByUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the ObjectReader a reader scoped to the nested object; the one field
        // mapper is reused for every call to map().
        final LinkingByUser linkingByUser = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<LinkingByUser>() {
          @Override
          public LinkingByUser read(ResponseReader reader) {
            return linkingByUserFieldMapper.map(reader);
          }
        });
        return new Data(linkingByUser);
      }
    }
  }

  public static class LinkingByUser {
    /**
     * Mappers and marshallers index this array by position, so the order matters: 0 is the
     * required __typename (false), 1 is the optional member_id object (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member_id", "member_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Member_id member_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public LinkingByUser(@NotNull String __typename, @Nullable Member_id member_id) {
      // Throws if the reply lacks __typename; member_id is allowed to be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.member_id = member_id;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Member_id member_id() {
      return this.member_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], member_id != null ? member_id.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LinkingByUser{"
          + "__typename=" + __typename + ", "
          + "member_id=" + member_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LinkingByUser) {
        LinkingByUser that = (LinkingByUser) o;
        // __typename is never null after construction, so it is compared directly; member_id needs
        // the null-tolerant form.
        return this.__typename.equals(that.__typename)
         && (this.member_id == null ? that.member_id == null : this.member_id.equals(that.member_id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two fields give h = (1000003 ^ typename hash) * 1000003 ^ member hash, with int overflow
        // wrapping silently; a null member_id adds 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (member_id == null) ? 0 : member_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LinkingByUser> {
      /**
       * Held as a field so one Member_id mapper serves every read by this mapper.
       */
      final Member_id.Mapper member_idFieldMapper = new Member_id.Mapper();

      @Override
      public LinkingByUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Member_id member_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member_id>() {
          @Override
          public Member_id read(ResponseReader reader) {
            return member_idFieldMapper.map(reader);
          }
        });
        return new LinkingByUser(__typename, member_id);
      }
    }
  }

  public static class Member_id {
    /**
     * id is declared as a custom scalar of type CustomType.ID and is not optional, so it goes
     * through the custom-type read and write paths.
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

    public Member_id(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both fields are required; a reply with a null id throws here, which rejects the whole
      // parse.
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
          // The cast is needed because the array is typed ResponseField; index 1 was built with
          // forCustomType, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member_id{"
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
      if (o instanceof Member_id) {
        Member_id that = (Member_id) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member_id> {
      @Override
      public Member_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast mirrors the marshaller's; readCustomType yields the value as the declared
        // target type, String here.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Member_id(__typename, id);
      }
    }
  }
}
