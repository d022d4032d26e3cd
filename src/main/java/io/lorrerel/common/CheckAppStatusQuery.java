/*
 * Defines one GraphQL query that asks, for a required project id and an optional store id, for
 * maintenance details and update details, and turns the response into immutable value objects.
 * Callers build it with the constructor or Builder, which stores both inputs in a Variables
 * object. The client sends queryDocument() together with the variables' valueMap() or
 * marshaller(). It parses the reply with the Data.Mapper returned by responseFieldMapper(). That
 * mapper reads the two root fields and delegates downward to mappers for MaintenanceApp, Store,
 * Message, UpdateApp, Project_id and App_id, each keyed by index into its class's $responseFields
 * array. Every result class can write itself back through a marshaller in the same field order,
 * and caches its toString and hashCode after the first call.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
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
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The only per-instance state is the Variables object. The document text, operation id, name and
 * response mapper all come from static members, so two instances differ only in their variable
 * values. Data appears twice in the type parameters, so the parsed result and the wrapped result
 * are the same type.
 */
public final class CheckAppStatusQuery implements Query<CheckAppStatusQuery.Data, CheckAppStatusQuery.Data, CheckAppStatusQuery.Variables> {
  /**
   * The document declares $projectId as required and $storeId as optional. Both root fields
   * receive projectId, and only updateApp receives storeId. Every selected field, including each
   * __typename, has one matching entry in some $responseFields array and one read in a mapper.
   * Adding or removing a field here means editing that class as well.
   */
  public static final String OPERATION_DEFINITION = "query CheckAppStatus($projectId: String!, $storeId: String) {\n"
      + "  maintenanceApp(projectId: $projectId) {\n"
      + "    __typename\n"
      + "    store {\n"
      + "      __typename\n"
      + "      google\n"
      + "      one\n"
      + "    }\n"
      + "    store_id\n"
      + "    message {\n"
      + "      __typename\n"
      + "      lang\n"
      + "      value\n"
      + "    }\n"
      + "    url\n"
      + "  }\n"
      + "  updateApp(projectId: $projectId, storeId: $storeId) {\n"
      + "    __typename\n"
      + "    store_id\n"
      + "    version\n"
      + "    version_code\n"
      + "    is_force\n"
      + "    project_id {\n"
      + "      __typename\n"
      + "      app_id {\n"
      + "        __typename\n"
      + "        google\n"
      + "        one\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Same text as OPERATION_DEFINITION; queryDocument() returns this as the request's query string.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Fixed constant returned by operationId(). Nothing in this class derives it from
   * OPERATION_DEFINITION, so editing the document text leaves this value unchanged.
   */
  public static final String OPERATION_ID = "4481e68827be09f0598bbd14a51ba215f9df1950412bf44416bb3c0c62d18b1e";

  /**
   * One anonymous instance is shared by every query object; its name matches the operation name
   * written in the document text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckAppStatus";
    }
  };

  /**
   * Set once in the constructor and returned by variables(); it carries both the typed inputs and
   * the map sent with the request.
   */
  private final CheckAppStatusQuery.Variables variables;

  /**
   * Both arguments must be non-null. storeId is an Input so callers can tell "not sent"
   * (Input.absent()) apart from a value or an explicit null. The checks run before Variables is
   * created because its constructor reads storeId.defined.
   */
  public CheckAppStatusQuery(@NotNull String projectId, @NotNull Input<String> storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new CheckAppStatusQuery.Variables(projectId, storeId);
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
   * Returns its argument unchanged, since Data already is the wrapped result type.
   */
  @Override
  public CheckAppStatusQuery.Data wrapData(CheckAppStatusQuery.Data data) {
    return data;
  }

  @Override
  public CheckAppStatusQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call creates a new Data.Mapper, which builds its own child mappers. Those mappers keep no
   * per-response state, so one could be reused.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Typical use is builder().projectId(id).storeId(store).build(). storeId may be left out;
   * projectId may not.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Value object for the maintenanceApp selection. Every field except __typename may be null,
   * matching the optional flag true on its $responseFields entry.
   */
  public static class MaintenanceApp {
    /**
     * Positions are the contract: marshaller() writes and Mapper.map reads by index, so [0] is
     * __typename and [4] is url. The fourth argument of each forX call is the optional flag, false
     * only for __typename. Inserting a field shifts every later index in both methods.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_id", "store_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Store store;

    @Nullable
    final String store_id;

    @Nullable
    final List<Message> message;

    @Nullable
    final String url;

    /**
     * Lazily built text for toString(); null until the first call.
     */
    private volatile String $toString;

    /**
     * $hashCode is stored before $hashCodeMemoized is set to true; both are volatile, so a thread
     * that sees the flag also sees the hash. Two threads racing compute the same value, so no lock
     * is used.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public MaintenanceApp(@NotNull String __typename, @Nullable Store store,
        @Nullable String store_id, @Nullable List<Message> message, @Nullable String url) {
      // __typename is the only field the constructor refuses as null. checkNotNull throws with the
      // given message, so a missing __typename fails here at construction.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.store = store;
      this.store_id = store_id;
      this.message = message;
      this.url = url;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Store store() {
      return this.store;
    }

    @Nullable
    public String store_id() {
      return this.store_id;
    }

    @Nullable
    public List<Message> message() {
      return this.message;
    }

    @Nullable
    public String url() {
      return this.url;
    }

    /**
     * Returns a marshaller bound to this instance that writes each field in $responseFields index
     * order, mirroring Mapper.map.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null store is still written, as a null object, because writeObject receives null
          // instead of a nested marshaller.
          writer.writeObject($responseFields[1], store != null ? store.marshaller() : null);
          writer.writeString($responseFields[2], store_id);
          // Each list element is cast to Message and written through that element's own
          // marshaller. The list itself is handed to writeList as-is, null included.
          writer.writeList($responseFields[3], message, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Message) value).marshaller());
            }
          });
          writer.writeString($responseFields[4], url);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call only; later calls return the cached string.
      if ($toString == null) {
        $toString = "MaintenanceApp{"
          + "__typename=" + __typename + ", "
          + "store=" + store + ", "
          + "store_id=" + store_id + ", "
          + "message=" + message + ", "
          + "url=" + url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MaintenanceApp) {
        MaintenanceApp that = (MaintenanceApp) o;
        // __typename is compared directly because the constructor guarantees it is non-null. Every
        // other field uses a null-safe check, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && (this.store == null ? that.store == null : this.store.equals(that.store))
         && (this.store_id == null ? that.store_id == null : this.store_id.equals(that.store_id))
         && (this.message == null ? that.message == null : this.message.equals(that.message))
         && (this.url == null ? that.url == null : this.url.equals(that.url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seeds h at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
      // with int overflow wrapping silently. After the first step h is 1000003 XOR
      // __typename.hashCode(). A null field adds 0 but still takes the multiply, so field position
      // affects the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (store == null) ? 0 : store.hashCode();
        h *= 1000003;
        h ^= (store_id == null) ? 0 : store_id.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Store.Mapper and one Message.Mapper, reused on every map call and for every list
     * element.
     */
    public static final class Mapper implements ResponseFieldMapper<MaintenanceApp> {
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Message.Mapper messageFieldMapper = new Message.Mapper();

      /**
       * Reads the five fields in $responseFields order and passes them to the constructor, which
       * is where a missing __typename is rejected.
       */
      @Override
      public MaintenanceApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader callback receives a reader scoped to the nested store object and hands
        // it to storeFieldMapper.
        final Store store = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        final String store_id = reader.readString($responseFields[2]);
        // Two levels of callbacks: the ListReader handles one element, and readObject on that
        // element hands a nested reader to messageFieldMapper. A message array of two entries
        // therefore yields a two-element List<Message> in response order.
        final List<Message> message = reader.readList($responseFields[3], new ResponseReader.ListReader<Message>() {
          @Override
          public Message read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Message>() {
              @Override
              public Message read(ResponseReader reader) {
                return messageFieldMapper.map(reader);
              }
            });
          }
        });
        final String url = reader.readString($responseFields[4]);
        return new MaintenanceApp(__typename, store, store_id, message, url);
      }
    }
  }

  /**
   * Value object for maintenanceApp.store. It has the same shape as App_id (__typename, google,
   * one) but is a separate type; equals tests instanceof, so a Store never equals an App_id with
   * the same values.
   */
  public static class Store {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String google;

    @Nullable
    final String one;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is mandatory; google and one may be null.
     */
    public Store(@NotNull String __typename, @Nullable String google, @Nullable String one) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.google = google;
      this.one = one;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String google() {
      return this.google;
    }

    @Nullable
    public String one() {
      return this.one;
    }

    /**
     * Writes three strings in index order, the same order Mapper.map reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], google);
          writer.writeString($responseFields[2], one);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store{"
          + "__typename=" + __typename + ", "
          + "google=" + google + ", "
          + "one=" + one
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Store) {
        Store that = (Store) o;
        // Null-safe on google and one; __typename is compared directly because it is never null.
        return this.__typename.equals(that.__typename)
         && (this.google == null ? that.google == null : this.google.equals(that.google))
         && (this.one == null ? that.one == null : this.one.equals(that.one));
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
        h ^= (google == null) ? 0 : google.hashCode();
        h *= 1000003;
        h ^= (one == null) ? 0 : one.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Flat mapper with three string reads and no nested readers.
     */
    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String google = reader.readString($responseFields[1]);
        final String one = reader.readString($responseFields[2]);
        return new Store(__typename, google, one);
      }
    }
  }

  /**
   * One element of the maintenanceApp.message list; lang and value are both nullable strings.
   */
  public static class Message {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lang", "lang", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String lang;

    @Nullable
    final String value;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; lang and value are stored as given.
     */
    public Message(@NotNull String __typename, @Nullable String lang, @Nullable String value) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.lang = lang;
      this.value = value;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String lang() {
      return this.lang;
    }

    @Nullable
    public String value() {
      return this.value;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], lang);
          writer.writeString($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Message{"
          + "__typename=" + __typename + ", "
          + "lang=" + lang + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    /**
     * instanceof guards the cast; the non-null __typename is compared first, then lang and value
     * null-safely.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Message) {
        Message that = (Message) o;
        return this.__typename.equals(that.__typename)
         && (this.lang == null ? that.lang == null : this.lang.equals(that.lang))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
      }
      return false;
    }

    /**
     * Same fold as the other types, over __typename, lang and value in that order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (lang == null) ? 0 : lang.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, lang and value by index; the constructor rejects a null __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Message> {
      @Override
      public Message map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String lang = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        return new Message(__typename, lang, value);
      }
    }
  }

  /**
   * Value object for updateApp. Unlike the other nested types, three of its fields are mandatory:
   * __typename, store_id and project_id. Each is flagged false in $responseFields and checked in
   * the constructor.
   */
  public static class UpdateApp {
    /**
     * is_force uses forBoolean and project_id uses forObject. Mapper.map and marshaller() must
     * call the matching readBoolean/writeBoolean and readObject/writeObject for those indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_id", "store_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("version_code", "version_code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("is_force", "is_force", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("project_id", "project_id", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Non-null, unlike MaintenanceApp.store_id, which is optional.
     */
    @NotNull
    final String store_id;

    @Nullable
    final String version;

    @Nullable
    final String version_code;

    @Nullable
    final Boolean is_force;

    /**
     * Guaranteed non-null, so marshaller, equals and hashCode dereference it without checks.
     */
    @NotNull
    final Project_id project_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateApp(@NotNull String __typename, @NotNull String store_id,
        @Nullable String version, @Nullable String version_code, @Nullable Boolean is_force,
        @NotNull Project_id project_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A response whose store_id is null fails here with the message "store_id == null" and no
      // UpdateApp is produced.
      this.store_id = Utils.checkNotNull(store_id, "store_id == null");
      this.version = version;
      this.version_code = version_code;
      this.is_force = is_force;
      // Same rule for the nested object: a null project_id aborts construction.
      this.project_id = Utils.checkNotNull(project_id, "project_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String store_id() {
      return this.store_id;
    }

    @Nullable
    public String version() {
      return this.version;
    }

    @Nullable
    public String version_code() {
      return this.version_code;
    }

    @Nullable
    public Boolean is_force() {
      return this.is_force;
    }

    @NotNull
    public Project_id project_id() {
      return this.project_id;
    }

    /**
     * Writes the six fields in index order. project_id is written without a null test because the
     * constructor already ensured it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], store_id);
          writer.writeString($responseFields[2], version);
          writer.writeString($responseFields[3], version_code);
          writer.writeBoolean($responseFields[4], is_force);
          // Delegates to Project_id's marshaller, which in turn writes app_id through App_id's
          // marshaller when present.
          writer.writeObject($responseFields[5], project_id.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateApp{"
          + "__typename=" + __typename + ", "
          + "store_id=" + store_id + ", "
          + "version=" + version + ", "
          + "version_code=" + version_code + ", "
          + "is_force=" + is_force + ", "
          + "project_id=" + project_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateApp) {
        UpdateApp that = (UpdateApp) o;
        // store_id and project_id are compared directly; version, version_code and is_force are
        // compared null-safely.
        return this.__typename.equals(that.__typename)
         && this.store_id.equals(that.store_id)
         && (this.version == null ? that.version == null : this.version.equals(that.version))
         && (this.version_code == null ? that.version_code == null : this.version_code.equals(that.version_code))
         && (this.is_force == null ? that.is_force == null : this.is_force.equals(that.is_force))
         && this.project_id.equals(that.project_id);
      }
      return false;
    }

    /**
     * The fold covers six fields; store_id and project_id contribute their hashes without null
     * tests.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= store_id.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        h *= 1000003;
        h ^= (version_code == null) ? 0 : version_code.hashCode();
        h *= 1000003;
        h ^= (is_force == null) ? 0 : is_force.hashCode();
        h *= 1000003;
        h ^= project_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Project_id.Mapper, reused for every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateApp> {
      final Project_id.Mapper project_idFieldMapper = new Project_id.Mapper();

      @Override
      public UpdateApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String store_id = reader.readString($responseFields[1]);
        final String version = reader.readString($responseFields[2]);
        final String version_code = reader.readString($responseFields[3]);
        // The boxed Boolean keeps a null is_force distinct from false.
        final Boolean is_force = reader.readBoolean($responseFields[4]);
        final Project_id project_id = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Project_id>() {
          @Override
          public Project_id read(ResponseReader reader) {
            return project_idFieldMapper.map(reader);
          }
        });
        // If store_id or project_id came back null, this constructor call throws instead of
        // returning.
        return new UpdateApp(__typename, store_id, version, version_code, is_force, project_id);
      }
    }
  }

  /**
   * Value object for updateApp.project_id.app_id: a __typename plus two nullable strings.
   */
  public static class App_id {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String google;

    @Nullable
    final String one;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public App_id(@NotNull String __typename, @Nullable String google, @Nullable String one) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.google = google;
      this.one = one;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String google() {
      return this.google;
    }

    @Nullable
    public String one() {
      return this.one;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], google);
          writer.writeString($responseFields[2], one);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "App_id{"
          + "__typename=" + __typename + ", "
          + "google=" + google + ", "
          + "one=" + one
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-safe on google and one; instanceof keeps Store values from matching.
      if (o instanceof App_id) {
        App_id that = (App_id) o;
        return this.__typename.equals(that.__typename)
         && (this.google == null ? that.google == null : this.google.equals(that.google))
         && (this.one == null ? that.one == null : this.one.equals(that.one));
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
        h ^= (google == null) ? 0 : google.hashCode();
        h *= 1000003;
        h ^= (one == null) ? 0 : one.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Flat mapper; Project_id.Mapper owns the only instance used while parsing.
     */
    public static final class Mapper implements ResponseFieldMapper<App_id> {
      @Override
      public App_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String google = reader.readString($responseFields[1]);
        final String one = reader.readString($responseFields[2]);
        return new App_id(__typename, google, one);
      }
    }
  }

  /**
   * Root result. Both root fields are nullable, so a response carrying neither still builds a Data
   * holding two nulls.
   */
  public static class Data implements Operation.Data {
    /**
     * Each argument map pairs an argument name with a descriptor whose kind is Variable and whose
     * variableName names the operation variable that supplies the value. maintenanceApp has one
     * such argument (projectId) and updateApp has two (projectId, storeId). The capacities 1 and 2
     * passed to UnmodifiableMapBuilder equal those entry counts.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("maintenanceApp", "maintenanceApp", new UnmodifiableMapBuilder<String, Object>(1)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("updateApp", "updateApp", new UnmodifiableMapBuilder<String, Object>(2)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final MaintenanceApp maintenanceApp;

    @Nullable
    final UpdateApp updateApp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * No checks: either root field may be absent.
     */
    public Data(@Nullable MaintenanceApp maintenanceApp, @Nullable UpdateApp updateApp) {
      this.maintenanceApp = maintenanceApp;
      this.updateApp = updateApp;
    }

    @Nullable
    public MaintenanceApp maintenanceApp() {
      return this.maintenanceApp;
    }

    @Nullable
    public UpdateApp updateApp() {
      return this.updateApp;
    }

    /**
     * Writes both root fields by index; this is the top of the marshaller chain that walks every
     * nested type.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null root field is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], maintenanceApp != null ? maintenanceApp.marshaller() : null);
          writer.writeObject($responseFields[1], updateApp != null ? updateApp.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "maintenanceApp=" + maintenanceApp + ", "
          + "updateApp=" + updateApp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-safe on both root fields; nested equals calls compare the whole tree below them.
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.maintenanceApp == null ? that.maintenanceApp == null : this.maintenanceApp.equals(that.maintenanceApp))
         && (this.updateApp == null ? that.updateApp == null : this.updateApp.equals(that.updateApp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case with both fields null: h = 1 × 1000003 = 1000003, XOR 0 leaves it unchanged,
      // then × 1000003 = 1000006000009, which wraps in int to -721379959; XOR 0 leaves that, and
      // it is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (maintenanceApp == null) ? 0 : maintenanceApp.hashCode();
        h *= 1000003;
        h ^= (updateApp == null) ? 0 : updateApp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The entry point returned by responseFieldMapper(); its two child mappers are created with it
     * and reused on every call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final MaintenanceApp.Mapper maintenanceAppFieldMapper = new MaintenanceApp.Mapper();

      final UpdateApp.Mapper updateAppFieldMapper = new UpdateApp.Mapper();

      /**
       * Reads the two root fields in $responseFields order, each through an ObjectReader that
       * delegates to the matching child mapper.
       */
      @Override
      public Data map(ResponseReader reader) {
        final MaintenanceApp maintenanceApp = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MaintenanceApp>() {
          @Override
          public MaintenanceApp read(ResponseReader reader) {
            return maintenanceAppFieldMapper.map(reader);
          }
        });
        final UpdateApp updateApp = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UpdateApp>() {
          @Override
          public UpdateApp read(ResponseReader reader) {
            return updateAppFieldMapper.map(reader);
          }
        });
        // Either value may be null here; Data's constructor accepts both.
        return new Data(maintenanceApp, updateApp);
      }
    }
  }

  /**
   * Value object for updateApp.project_id: a mandatory __typename plus an optional App_id.
   */
  public static class Project_id {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("app_id", "app_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final App_id app_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * app_id may be null; only __typename is checked.
     */
    public Project_id(@NotNull String __typename, @Nullable App_id app_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.app_id = app_id;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public App_id app_id() {
      return this.app_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null app_id is written as a null object; otherwise App_id's own marshaller writes
          // its three strings.
          writer.writeObject($responseFields[1], app_id != null ? app_id.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project_id{"
          + "__typename=" + __typename + ", "
          + "app_id=" + app_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The non-null __typename is compared first, then app_id null-safely, which recurses into
      // App_id.equals.
      if (o instanceof Project_id) {
        Project_id that = (Project_id) o;
        return this.__typename.equals(that.__typename)
         && (this.app_id == null ? that.app_id == null : this.app_id.equals(that.app_id));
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
        h ^= (app_id == null) ? 0 : app_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one App_id.Mapper reused for every nested read.
     */
    public static final class Mapper implements ResponseFieldMapper<Project_id> {
      final App_id.Mapper app_idFieldMapper = new App_id.Mapper();

      @Override
      public Project_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final App_id app_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<App_id>() {
          @Override
          public App_id read(ResponseReader reader) {
            return app_idFieldMapper.map(reader);
          }
        });
        // The constructor rejects a null __typename; a null app_id passes through.
        return new Project_id(__typename, app_id);
      }
    }
  }

  /**
   * Holds both inputs and a LinkedHashMap filled once in the constructor, so valueMap() lists
   * projectId before storeId.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    /**
     * Never null when built through the query's constructor, which checks it first.
     */
    private final Input<String> storeId;

    /**
     * Written only in the constructor; callers see it through the read-only view from valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, Input<String> storeId) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      // storeId is added only when the Input is defined. Without a storeId call the Builder keeps
      // Input.absent(), giving {projectId=…}. storeId(null) stores Input.fromNullable(null), which
      // is defined with a null value, giving {projectId=…, storeId=null}.
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    public Input<String> storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Each call wraps the same map in a new unmodifiable view, so callers cannot add or remove
      // variables.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same entries as valueMap(), in the same order and under the same defined rule;
     * the two must agree.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // An absent storeId is left out of the output entirely, not written as null.
          if (storeId.defined) {
            writer.writeString("storeId", storeId.value);
          }
        }
      };
    }
  }

  /**
   * Collects values before build(). projectId starts null and is checked only in build(); storeId
   * starts absent.
   */
  public static final class Builder {
    @NotNull
    private String projectId;

    /**
     * The default keeps storeId out of the variables unless one of the two setters is called.
     */
    private Input<String> storeId = Input.absent();

    Builder() {
    }

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder storeId(@Nullable String storeId) {
      // fromNullable marks the input defined even for null, so storeId(null) sends an explicit
      // null, which differs from never calling this setter.
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * For callers that already hold an Input, for example Input.absent() to go back to omitting
     * storeId; a null Input is rejected at once.
     */
    public Builder storeIdInput(@NotNull Input<String> storeId) {
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    public CheckAppStatusQuery build() {
      // Fails here with "projectId == null" when projectId() was never called; the query's
      // constructor then repeats both checks.
      Utils.checkNotNull(projectId, "projectId == null");
      return new CheckAppStatusQuery(projectId, storeId);
    }
  }
}
