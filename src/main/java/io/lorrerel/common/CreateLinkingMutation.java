/*
 * Defines a GraphQL mutation named createLinking that sends a project id, member id, username,
 * optional password and provider as one input object. Builder or the public constructor checks the
 * four required strings and passes them to Variables, which builds valueMap and the input
 * marshaller. The password travels as an Input, so it can be absent, explicitly null, or set. The
 * response selects only __typename of createLinking. Data.Mapper and CreateLinking.Mapper
 * therefore yield a Data whose createLinking is non-null exactly when the server returned an
 * object.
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
 * 회원에 외부 계정을 연결하는 createLinking 뮤테이션.
 */
@SuppressWarnings("all")
public final class CreateLinkingMutation implements Mutation<CreateLinkingMutation.Data, CreateLinkingMutation.Data, CreateLinkingMutation.Variables> {
  public static final String OPERATION_DEFINITION = "mutation createLinking($projectId: String!, $memberId: ID!, $username: String!, $password: String, $provider: String!) {\n"
      + "  createLinking(input: {projectId: $projectId, memberId: $memberId, username: $username, password: $password, provider: $provider}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * Aliases OPERATION_DEFINITION with nothing appended; queryDocument returns this text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * operationId returns this constant as is; nothing in this class derives it from the document.
   */
  public static final String OPERATION_ID = "7fc4365bed6d98e73e3c3ece23cf435ffebeb977cb5983868efc5c69607406eb";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "createLinking";
    }
  };

  private final Variables variables;

  /**
   * password must be a non-null Input object; to leave it out, pass Input.absent(), which is also
   * Builder's default.
   */
  public CreateLinkingMutation(@NotNull String projectId, @NotNull String memberId,
      @NotNull String username, @NotNull Input<String> password, @NotNull String provider) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(username, "username == null");
    // This rejects only a null Input wrapper. An Input holding null passes and is sent as an
    // explicit null.
    Utils.checkNotNull(password, "password == null");
    Utils.checkNotNull(provider, "provider == null");
    variables = new Variables(projectId, memberId, username, password, provider);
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
    // Builds a new mapper per call; it holds one CreateLinking.Mapper and no response state.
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
    private String username;

    /**
     * Starts absent, so a build that never calls password leaves the password variable out of both
     * valueMap and the written input.
     */
    private Input<String> password = Input.absent();

    @NotNull
    private String provider;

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

    public Builder username(@NotNull String username) {
      this.username = username;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even for null. So password(null) sends an
     * explicit null, whereas never calling this sends nothing.
     */
    public Builder password(@Nullable String password) {
      this.password = Input.fromNullable(password);
      return this;
    }

    public Builder provider(@NotNull String provider) {
      this.provider = provider;
      return this;
    }

    /**
     * password is not checked because both absent and null are allowed. The other four values are
     * checked here and again in the constructor.
     */
    public CreateLinkingMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(username, "username == null");
      Utils.checkNotNull(provider, "provider == null");
      return new CreateLinkingMutation(projectId, memberId, username, password, provider);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String memberId;

    @NotNull
    private final String username;

    private final Input<String> password;

    @NotNull
    private final String provider;

    /**
     * Insertion order follows the constructor: projectId, memberId, username, password only when
     * defined, then provider.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, @NotNull String memberId, @NotNull String username,
        Input<String> password, @NotNull String provider) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.username = username;
      this.password = password;
      this.provider = provider;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("username", username);
      // Example: the Builder default leaves password.defined false, so valueMap has four keys.
      // Calling password with a string, or with null, gives five.
      if (password.defined) {
        this.valueMap.put("password", password.value);
      }
      this.valueMap.put("provider", provider);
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
    public String username() {
      return username;
    }

    public Input<String> password() {
      return password;
    }

    @NotNull
    public String provider() {
      return provider;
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
          writer.writeString("projectId", projectId);
          // memberId is declared ID! in the document, so it goes through writeCustom with
          // CustomType.ID rather than writeString.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("username", username);
          // Uses the same defined test as valueMap, so the map and the written input always agree
          // on whether password is present.
          if (password.defined) {
            writer.writeString("password", password.value);
          }
          writer.writeString("provider", provider);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The input argument is an object literal whose five fields are each bound to the variable of
     * the same name. password is listed here even when its variable is absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createLinking", "createLinking", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(5)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("memberId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "memberId")
          .build())
          .put("username", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "username")
          .build())
          .put("password", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "password")
          .build())
          .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "provider")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final CreateLinking createLinking;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateLinking createLinking) {
      this.createLinking = createLinking;
    }

    @Nullable
    public CreateLinking createLinking() {
      return this.createLinking;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], createLinking != null ? createLinking.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createLinking=" + createLinking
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
        // Compared null-aware, so two Data objects with a null createLinking are equal.
        return (this.createLinking == null ? that.createLinking == null : this.createLinking.equals(that.createLinking));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With createLinking null the hash is 1 * 1000003 ^ 0 = 1000003.
        h ^= (createLinking == null) ? 0 : createLinking.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateLinking.Mapper createLinkingFieldMapper = new CreateLinking.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only for a present createLinking object; a null result leaves the
        // field null.
        final CreateLinking createLinking = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateLinking>() {
          @Override
          public CreateLinking read(ResponseReader reader) {
            return createLinkingFieldMapper.map(reader);
          }
        });
        return new Data(createLinking);
      }
    }
  }

  public static class CreateLinking {
    /**
     * Only __typename is selected, and it is non-optional, so a returned object must carry it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateLinking(@NotNull String __typename) {
      // A createLinking object without __typename fails here, and that failure propagates out of
      // CreateLinking.Mapper and Data.Mapper.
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
        $toString = "CreateLinking{"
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
      if (o instanceof CreateLinking) {
        CreateLinking that = (CreateLinking) o;
        // Equality rests on __typename alone, since that is the only field selected.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: h = 1 * 1000003 ^ __typename.hashCode(), computed once and then cached by the
        // flag.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateLinking> {
      @Override
      public CreateLinking map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new CreateLinking(__typename);
      }
    }
  }
}
