/*
 * Sends a GraphQL query named Initialize with a project id and a store id, and turns the response
 * into a tree of immutable value objects. InitializeQuery holds the query text, a fixed operation
 * id and name, and one Variables instance built from the two ids. Callers get a query from the
 * constructor or from Builder, and both reject a null id. The library parses a response through
 * responseFieldMapper(): Data.Mapper reads the initialize object, and each nested Mapper reads its
 * own fields in the order of its $responseFields array, passing nested objects and list items to
 * child mappers. Each value class can be written back through marshaller() in that same field
 * order, and caches its toString and hashCode after the first call because all its fields are
 * final.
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
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data is both the raw and the wrapped result type, which is why wrapData can return its argument
 * unchanged. Variables is the third type parameter and carries the two required ids.
 */
@SuppressWarnings("ALL")
public final class InitializeQuery implements Query<InitializeQuery.Data, InitializeQuery.Data, InitializeQuery.Variables> {
    /**
     * Query text sent to the server, built as one concatenated string with embedded newlines. Both
     * arguments are declared String!, which matches the null checks in the constructor and in
     * Builder.build(). Every selection set asks for __typename, so each value class below has a
     * non-optional __typename at index 0 of its descriptors. The mappers look fields up by the
     * names in their $responseFields arrays, so any field renamed or added here needs the matching
     * descriptor, constructor parameter, marshaller write and Mapper read in the class for that
     * selection set.
     */
    public static final String OPERATION_DEFINITION = "query Initialize($projectId: String!, $storeId: String!) {\n"
            + "  initialize(projectId: $projectId, storeId: $storeId) {\n"
            + "    __typename\n"
            + "    platform\n"
            + "    country\n"
            + "    language\n"
            + "    remote_ip\n"
            + "    sendbox\n"
            + "    project {\n"
            + "      __typename\n"
            + "      app_id {\n"
            + "        __typename\n"
            + "        google\n"
            + "        one\n"
            + "      }\n"
            + "      public_key {\n"
            + "        __typename\n"
            + "        google\n"
            + "        one\n"
            + "      }\n"
            + "      ncp {\n"
            + "        __typename\n"
            + "        objectstorage_access_key\n"
            + "        objectstorage_secret_key\n"
            + "        sens_push_service_id\n"
            + "        sens_push_access_key\n"
            + "        sens_push_secret_key\n"
            + "      }\n"
            + "      hash_key\n"
            + "    }\n"
            + "    maintenance {\n"
            + "      __typename\n"
            + "      store {\n"
            + "        __typename\n"
            + "        google\n"
            + "        one\n"
            + "      }\n"
            + "      store_id\n"
            + "      message {\n"
            + "        __typename\n"
            + "        lang\n"
            + "        value\n"
            + "      }\n"
            + "      url\n"
            + "    }\n"
            + "    update {\n"
            + "      __typename\n"
            + "      store_id\n"
            + "      version\n"
            + "      version_code\n"
            + "      is_force\n"
            + "      project_id {\n"
            + "        __typename\n"
            + "        app_id {\n"
            + "          __typename\n"
            + "          google\n"
            + "          one\n"
            + "        }\n"
            + "      }\n"
            + "    }\n"
            + "    itemlist {\n"
            + "      __typename\n"
            + "      google {\n"
            + "        __typename\n"
            + "        store_item_id\n"
            + "      }\n"
            + "      one {\n"
            + "        __typename\n"
            + "        store_item_id\n"
            + "      }\n"
            + "    }\n"
            + "    config {\n"
            + "      __typename\n"
            + "      key\n"
            + "      value\n"
            + "    }\n"
            + "  }\n"
            + "}";

    /**
     * Fixed identifier returned by operationId(). Nothing in this class derives it from
     * OPERATION_DEFINITION, so editing the query text leaves this value as it is unless it is
     * replaced at the same time.
     */
    public static final String OPERATION_ID = "50f7cbf575d00d515f4c807f1415551212ca2a3a5f2d700ccaf56a398a455424";

    /**
     * Alias of the query text, and the value queryDocument() returns, so the document sent is
     * exactly OPERATION_DEFINITION with nothing appended.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

    /**
     * One shared, stateless name object returned by name(); the string it gives matches the
     * operation name written after the query keyword in OPERATION_DEFINITION.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Initialize";
        }
    };

    /**
     * Set once in the constructor and never replaced, so every call to variables() returns the
     * same instance holding the ids fixed at construction.
     */
    private final InitializeQuery.Variables variables;

    /**
     * Both ids are checked here because the Variables constructor stores them without any check.
     * With both ids null, projectId is checked first, so its message is the one reported.
     */
    public InitializeQuery(@NotNull String projectId, @NotNull String storeId) {
        Utils.checkNotNull(projectId, "projectId == null");
        Utils.checkNotNull(storeId, "storeId == null");
        variables = new InitializeQuery.Variables(projectId, storeId);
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
     * The raw and wrapped types are the same, so the parsed Data passes through untouched.
     */
    @Override
    public InitializeQuery.Data wrapData(InitializeQuery.Data data) {
        return data;
    }

    @Override
    public InitializeQuery.Variables variables() {
        return variables;
    }

    /**
     * A new Data.Mapper is made on every call. Building it also builds every child mapper below
     * it, so two calls never share mapper instances.
     */
    @Override
    public ResponseFieldMapper<InitializeQuery.Data> responseFieldMapper() {
        return new InitializeQuery.Data.Mapper();
    }

    /**
     * Alternative to the constructor for setting the ids one at a time; the null checks wait until
     * Builder.build().
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * One key and value pair from the config list of the initialize result. All three fields are
     * non-optional, so the constructor rejects a null for any of them, also when Mapper builds one
     * from a response.
     */
    public static class Config {
        /**
         * Descriptors in index order: __typename, key, value. The fourth argument false marks each
         * as non-optional. marshaller() and Mapper address fields by these indexes, so inserting
         * an entry shifts every later index in both places.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("value", "value", null, false, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @NotNull
        final String key;

        @NotNull
        final String value;

        /**
         * String cache filled on the first toString() call. It is volatile so a string built on
         * one thread is visible on others; two threads may both build it the first time, which
         * gives the same text because every field it reads is final.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        /**
         * hashCode() stores $hashCode before it sets this flag. Both are volatile, so a thread
         * that reads the flag as true also sees the stored hash; writing the flag first would let
         * another thread return 0 before the hash was stored.
         */
        private volatile boolean $hashCodeMemoized;

        /**
         * Checks run in parameter order, so when several arguments are null the __typename check
         * decides the message.
         */
        public Config(@NotNull String __typename, @NotNull String key, @NotNull String value) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.key = Utils.checkNotNull(key, "key == null");
            this.value = Utils.checkNotNull(value, "value == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String key() {
            return this.key;
        }

        @NotNull
        public String value() {
            return this.value;
        }

        /**
         * Returns a new callback on each call. It captures this instance's fields and writes them
         * in $responseFields order only when the library invokes marshal.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], key);
                    writer.writeString($responseFields[2], value);
                }
            };
        }

        @Override
        public String toString() {
            // Built from the three fields on the first call only; later calls return the cached
            // string.
            if ($toString == null) {
                $toString = "Config{"
                        + "__typename=" + __typename + ", "
                        + "key=" + key + ", "
                        + "value=" + value
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Config) {
                Config that = (Config) o;
                // The constructor guarantees all three fields are non-null, so they are compared
                // without null guards. An object that is not a Config is never equal.
                return this.__typename.equals(that.__typename)
                        && this.key.equals(that.key)
                        && this.value.equals(that.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Starts at 1 and, for each field in order, multiplies by 1000003 and XORs in that
            // field's hash; int overflow wraps silently, for example 1000003 * 1000003 wraps to
            // -721379959. Multiplying before each XOR makes field order matter, so swapping key
            // and value generally changes the result.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= key.hashCode();
                h *= 1000003;
                h ^= value.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Config> {
            @Override
            public Config map(ResponseReader reader) {
                // Reads the three strings by descriptor and passes them to the constructor, so a
                // null read for any of them makes the constructor throw and the config entry fails
                // to map.
                final String __typename = reader.readString($responseFields[0]);
                final String key = reader.readString($responseFields[1]);
                final String value = reader.readString($responseFields[2]);
                return new Config(__typename, key, value);
            }
        }
    }

    /**
     * One entry of the one list inside Itemlist, with a required store_item_id. It has the same
     * shape as Google but is its own class, and equals checks instanceof One, so a One never
     * equals a Google holding the same strings.
     */
    public static class One {
        /**
         * Index 0 is __typename and index 1 is store_item_id, both non-optional; the marshaller
         * and Mapper below use these indexes.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("store_item_id", "store_item_id", null, false, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @NotNull
        final String store_item_id;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Both fields are required, so a list element without store_item_id fails while mapping
         * instead of producing an entry with a null id.
         */
        public One(@NotNull String __typename, @NotNull String store_item_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.store_item_id = Utils.checkNotNull(store_item_id, "store_item_id == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String store_item_id() {
            return this.store_item_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], store_item_id);
                }
            };
        }

        @Override
        public String toString() {
            // Cached after the first call; later calls skip the concatenation.
            if ($toString == null) {
                $toString = "One{"
                        + "__typename=" + __typename + ", "
                        + "store_item_id=" + store_item_id
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof One) {
                One that = (One) o;
                return this.__typename.equals(that.__typename)
                        && this.store_item_id.equals(that.store_item_id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Two multiply-then-XOR rounds, one per field, computed on the first call and cached.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= store_item_id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds no state; Itemlist.Mapper keeps one instance and calls it once per element of the
         * one list.
         */
        public static final class Mapper implements ResponseFieldMapper<One> {
            @Override
            public One map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String store_item_id = reader.readString($responseFields[1]);
                return new One(__typename, store_item_id);
            }
        }
    }

    /**
     * One entry of the google list inside Itemlist; same fields and rules as One, kept as a
     * separate class so the two lists hold distinct element types.
     */
    public static class Google {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("store_item_id", "store_item_id", null, false, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @NotNull
        final String store_item_id;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Rejects a null for either field, matching the false optional flags at indexes 0 and 1.
         */
        public Google(@NotNull String __typename, @NotNull String store_item_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.store_item_id = Utils.checkNotNull(store_item_id, "store_item_id == null");
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String store_item_id() {
            return this.store_item_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], store_item_id);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Google{"
                        + "__typename=" + __typename + ", "
                        + "store_item_id=" + store_item_id
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // The identity check is only a shortcut; otherwise equality is by value across both
            // fields.
            if (o instanceof Google) {
                Google that = (Google) o;
                return this.__typename.equals(that.__typename)
                        && this.store_item_id.equals(that.store_item_id);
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
                h ^= store_item_id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Called by Itemlist.Mapper once per element of the google list, through a ListItemReader
         * that opens each element as an object.
         */
        public static final class Mapper implements ResponseFieldMapper<Google> {
            @Override
            public Google map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String store_item_id = reader.readString($responseFields[1]);
                return new Google(__typename, store_item_id);
            }
        }
    }

    /**
     * Holds two optional lists of item entries. Either list may be null, and a null list is kept
     * distinct from an empty one by equals, hashCode and toString.
     */
    public static class Itemlist {
        /**
         * Index 0 is __typename, index 1 the google list and index 2 the one list; forList with
         * optional true lets each list be absent.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final List<Google> google;

        @Nullable
        final List<One> one;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. The lists are stored by reference, so they must not change
         * after construction, because the cached hash and string assume the contents stay fixed.
         */
        public Itemlist(@NotNull String __typename, @Nullable List<Google> google, @Nullable List<One> one) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.google = google;
            this.one = one;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public List<Google> google() {
            return this.google;
        }

        @Nullable
        public List<One> one() {
            return this.one;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Each element arrives as Object and is cast back to Google to reach its
                    // marshaller, which writes it as a nested object; an element of any other type
                    // would fail with ClassCastException.
                    writer.writeList($responseFields[1], google, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((Google) value).marshaller());
                        }
                    });
                    // Same pattern for the one list, written after the google list in descriptor
                    // order.
                    writer.writeList($responseFields[2], one, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((One) value).marshaller());
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                // List fields print through List.toString, which prints each element's cached
                // string; a null list prints as null and an empty one as [].
                $toString = "Itemlist{"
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
            if (o instanceof Itemlist) {
                Itemlist that = (Itemlist) o;
                // Lists compare with List.equals, so element order counts and elements compare
                // through Google.equals and One.equals. A null list equals only a null list.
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
                // A null list contributes 0, while an empty list contributes its List.hashCode of
                // 1, so at this step null and empty hash differently.
                h ^= (google == null) ? 0 : google.hashCode();
                h *= 1000003;
                h ^= (one == null) ? 0 : one.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Itemlist> {
            /**
             * Both child mappers are made once with this mapper and reused for every element of
             * every list it reads.
             */
            final Google.Mapper googleFieldMapper = new Google.Mapper();

            final One.Mapper oneFieldMapper = new One.Mapper();

            @Override
            public Itemlist map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readList calls the ListReader once per element. Each element is an object, so
                // the ListItemReader opens it with readObject and the Google mapper reads that
                // element's fields.
                final List<Google> google = reader.readList($responseFields[1], new ResponseReader.ListReader<Google>() {
                    @Override
                    public Google read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Google>() {
                            @Override
                            public Google read(ResponseReader reader) {
                                return googleFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Same pattern for the one list, read after the google list in descriptor order.
                final List<One> one = reader.readList($responseFields[2], new ResponseReader.ListReader<One>() {
                    @Override
                    public One read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<One>() {
                            @Override
                            public One read(ResponseReader reader) {
                                return oneFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Itemlist(__typename, google, one);
            }
        }
    }

    /**
     * Optional google and one strings reached only through Update's project_id. Same layout as
     * App_id under Project, but equals checks instanceof App_id1, so instances of the two classes
     * never compare equal.
     */
    public static class App_id1 {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())};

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
         * __typename is required; google and one may each be null independently of the other.
         */
        public App_id1(@NotNull String __typename, @Nullable String google, @Nullable String one) {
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
                $toString = "App_id1{"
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
            if (o instanceof App_id1) {
                App_id1 that = (App_id1) o;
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
                // Each null string contributes 0, so with both google and one null the hash
                // depends on __typename alone.
                h ^= (google == null) ? 0 : google.hashCode();
                h *= 1000003;
                h ^= (one == null) ? 0 : one.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<App_id1> {
            @Override
            public App_id1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The two optional strings are read without checks, so a null read is stored as
                // is.
                final String google = reader.readString($responseFields[1]);
                final String one = reader.readString($responseFields[2]);
                return new App_id1(__typename, google, one);
            }
        }
    }

    /**
     * Wrapper holding an optional App_id1. Update requires this wrapper itself to be present, even
     * though the app_id inside it may be null.
     */
    public static class Project_id {
        /**
         * forObject at index 1 marks app_id as a nested object that Mapper reads through an
         * ObjectReader.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("app_id", "app_id", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final App_id1 app_id;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Project_id(@NotNull String __typename, @Nullable App_id1 app_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.app_id = app_id;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public App_id1 app_id() {
            return this.app_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // app_id is optional, so a null is written as a null object instead of calling
                    // marshaller() on it.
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
                // When app_id is null this XOR with 0 leaves h unchanged, so the result is ((1 *
                // 1000003) ^ __typename hash) * 1000003.
                h ^= (app_id == null) ? 0 : app_id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Project_id> {
            /**
             * Kept as a field so one App_id1.Mapper serves every Project_id this mapper reads.
             */
            final App_id1.Mapper app_id1FieldMapper = new App_id1.Mapper();

            @Override
            public Project_id map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readObject hands the ObjectReader a reader positioned on the nested object, so
                // the child mapper's descriptors are looked up inside app_id, not inside
                // Project_id.
                final App_id1 app_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<App_id1>() {
                    @Override
                    public App_id1 read(ResponseReader reader) {
                        return app_id1FieldMapper.map(reader);
                    }
                });
                return new Project_id(__typename, app_id);
            }
        }
    }

    /**
     * Update details from the initialize result: required store_id and project_id, optional
     * version and version_code strings, and an is_force flag held as a Boolean so absence stays
     * null rather than false.
     */
    public static class Update {
        /**
         * Six descriptors; index 4 uses forBoolean and index 5 forObject. Optional is false at
         * indexes 0, 1 and 5, and the constructor checks exactly those three fields.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("store_id", "store_id", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("version_code", "version_code", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forBoolean("is_force", "is_force", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("project_id", "project_id", null, false, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @NotNull
        final String store_id;

        @Nullable
        final String version;

        @Nullable
        final String version_code;

        @Nullable
        final Boolean is_force;

        @NotNull
        final Project_id project_id;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Checks __typename, store_id and project_id in that order; version, version_code and
         * is_force are stored as given, nulls included.
         */
        public Update(@NotNull String __typename, @NotNull String store_id, @Nullable String version, @Nullable String version_code, @Nullable Boolean is_force, @NotNull Project_id project_id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.store_id = Utils.checkNotNull(store_id, "store_id == null");
            this.version = version;
            this.version_code = version_code;
            this.is_force = is_force;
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

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], store_id);
                    writer.writeString($responseFields[2], version);
                    writer.writeString($responseFields[3], version_code);
                    writer.writeBoolean($responseFields[4], is_force);
                    // No null guard here because the constructor guarantees project_id is
                    // non-null, unlike the optional objects written elsewhere with a guard.
                    writer.writeObject($responseFields[5], project_id.marshaller());
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Update{"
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
            if (o instanceof Update) {
                Update that = (Update) o;
                // Required fields compare directly and the three optional ones use null-safe
                // checks. project_id delegates to Project_id.equals and from there to
                // App_id1.equals.
                return this.__typename.equals(that.__typename)
                        && this.store_id.equals(that.store_id)
                        && (this.version == null ? that.version == null : this.version.equals(that.version))
                        && (this.version_code == null ? that.version_code == null : this.version_code.equals(that.version_code))
                        && (this.is_force == null ? that.is_force == null : this.is_force.equals(that.is_force))
                        && this.project_id.equals(that.project_id);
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
                h ^= store_id.hashCode();
                h *= 1000003;
                h ^= (version == null) ? 0 : version.hashCode();
                h *= 1000003;
                h ^= (version_code == null) ? 0 : version_code.hashCode();
                h *= 1000003;
                // is_force adds Boolean.hashCode when present, 1231 for true and 1237 for false,
                // and 0 when null, so the three states give different values at this step.
                h ^= (is_force == null) ? 0 : is_force.hashCode();
                h *= 1000003;
                h ^= project_id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Update> {
            final Project_id.Mapper project_idFieldMapper = new Project_id.Mapper();

            @Override
            public Update map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String store_id = reader.readString($responseFields[1]);
                final String version = reader.readString($responseFields[2]);
                final String version_code = reader.readString($responseFields[3]);
                // readBoolean returns a Boolean, so an absent flag stays null instead of turning
                // into false.
                final Boolean is_force = reader.readBoolean($responseFields[4]);
                // project_id is read last, after the scalars, following descriptor order; a null
                // here reaches the constructor, which throws, so the whole Update fails to map.
                final Project_id project_id = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Project_id>() {
                    @Override
                    public Project_id read(ResponseReader reader) {
                        return project_idFieldMapper.map(reader);
                    }
                });
                return new Update(__typename, store_id, version, version_code, is_force, project_id);
            }
        }
    }

    /**
     * One entry of the maintenance message list, pairing optional lang and value strings; only
     * __typename is required.
     */
    public static class Message {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("lang", "lang", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())};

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
         * lang and value are stored unchecked, so an entry may carry either one, both or neither.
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

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                // A null lang adds 0 here, and the following multiply still runs, so a null lang
                // and a null value land in different positions of the hash.
                h ^= (lang == null) ? 0 : lang.hashCode();
                h *= 1000003;
                h ^= (value == null) ? 0 : value.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds no state; Maintenance.Mapper reuses one instance for every element of the message
         * list.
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
     * Optional google and one strings held by Maintenance. Same field layout as App_id, App_id1
     * and Public_key, but equals checks instanceof Store, so it never equals an instance of those
     * classes.
     */
    public static class Store {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())};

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
         * Only __typename is checked; the two strings are kept as given.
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

        public static final class Mapper implements ResponseFieldMapper<Store> {
            @Override
            public Store map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Both optional strings are read without checks and passed straight to the
                // constructor.
                final String google = reader.readString($responseFields[1]);
                final String one = reader.readString($responseFields[2]);
                return new Store(__typename, google, one);
            }
        }
    }

    /**
     * Maintenance block of the initialize result, mixing a nested Store object, a list of Message
     * entries and plain strings. Every field except __typename is optional.
     */
    public static class Maintenance {
        /**
         * Descriptor kinds by index: 0 string, 1 object, 2 string, 3 list, 4 string. The
         * marshaller writes each index with the matching writeString, writeObject or writeList
         * call, and Mapper reads each with the matching read call.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("store_id", "store_id", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())};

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

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked. The message list is stored by reference and must not change
         * afterwards, since the cached hash and string assume fixed contents.
         */
        public Maintenance(@NotNull String __typename, @Nullable Store store, @Nullable String store_id, @Nullable List<Message> message, @Nullable String url) {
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

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // store is optional, so a null is written as a null object without calling its
                    // marshaller.
                    writer.writeObject($responseFields[1], store != null ? store.marshaller() : null);
                    writer.writeString($responseFields[2], store_id);
                    // Each message element is cast back to Message and written as a nested object
                    // through its own marshaller.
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
            if ($toString == null) {
                // Nested store and message values print through their own cached toString, so the
                // first call here also fills those caches.
                $toString = "Maintenance{"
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
            if (o instanceof Maintenance) {
                Maintenance that = (Maintenance) o;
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
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (store == null) ? 0 : store.hashCode();
                h *= 1000003;
                h ^= (store_id == null) ? 0 : store_id.hashCode();
                h *= 1000003;
                // message hashes through List.hashCode, which folds element hashes in order, so
                // each Message's cached hash feeds into this one and reordering the list changes
                // the result.
                h ^= (message == null) ? 0 : message.hashCode();
                h *= 1000003;
                h ^= (url == null) ? 0 : url.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Maintenance> {
            /**
             * Both child mappers live as long as this mapper and are reused on every map call.
             */
            final Store.Mapper storeFieldMapper = new Store.Mapper();

            final Message.Mapper messageFieldMapper = new Message.Mapper();

            @Override
            public Maintenance map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Fields are read in descriptor order: the store object, then store_id, then the
                // message list, then url.
                final Store store = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Store>() {
                    @Override
                    public Store read(ResponseReader reader) {
                        return storeFieldMapper.map(reader);
                    }
                });
                final String store_id = reader.readString($responseFields[2]);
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
                return new Maintenance(__typename, store, store_id, message, url);
            }
        }
    }

    /**
     * Group of optional strings from the project block. Only __typename is required, and each of
     * the other five may be null on its own.
     */
    public static class Ncp {
        /**
         * Indexes 1 to 5 line up with the constructor parameters, the marshaller writes and the
         * Mapper reads; reordering any of these means changing the others to match.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("objectstorage_access_key", "objectstorage_access_key", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("objectstorage_secret_key", "objectstorage_secret_key", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("sens_push_service_id", "sens_push_service_id", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("sens_push_access_key", "sens_push_access_key", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("sens_push_secret_key", "sens_push_secret_key", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final String objectstorage_access_key;

        @Nullable
        final String objectstorage_secret_key;

        @Nullable
        final String sens_push_service_id;

        @Nullable
        final String sens_push_access_key;

        @Nullable
        final String sens_push_secret_key;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; the other five strings are stored as given.
         */
        public Ncp(@NotNull String __typename, @Nullable String objectstorage_access_key, @Nullable String objectstorage_secret_key, @Nullable String sens_push_service_id, @Nullable String sens_push_access_key, @Nullable String sens_push_secret_key) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.objectstorage_access_key = objectstorage_access_key;
            this.objectstorage_secret_key = objectstorage_secret_key;
            this.sens_push_service_id = sens_push_service_id;
            this.sens_push_access_key = sens_push_access_key;
            this.sens_push_secret_key = sens_push_secret_key;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String objectstorage_access_key() {
            return this.objectstorage_access_key;
        }

        @Nullable
        public String objectstorage_secret_key() {
            return this.objectstorage_secret_key;
        }

        @Nullable
        public String sens_push_service_id() {
            return this.sens_push_service_id;
        }

        @Nullable
        public String sens_push_access_key() {
            return this.sens_push_access_key;
        }

        @Nullable
        public String sens_push_secret_key() {
            return this.sens_push_secret_key;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], objectstorage_access_key);
                    writer.writeString($responseFields[2], objectstorage_secret_key);
                    writer.writeString($responseFields[3], sens_push_service_id);
                    writer.writeString($responseFields[4], sens_push_access_key);
                    writer.writeString($responseFields[5], sens_push_secret_key);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Ncp{"
                        + "__typename=" + __typename + ", "
                        + "objectstorage_access_key=" + objectstorage_access_key + ", "
                        + "objectstorage_secret_key=" + objectstorage_secret_key + ", "
                        + "sens_push_service_id=" + sens_push_service_id + ", "
                        + "sens_push_access_key=" + sens_push_access_key + ", "
                        + "sens_push_secret_key=" + sens_push_secret_key
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Ncp) {
                Ncp that = (Ncp) o;
                return this.__typename.equals(that.__typename)
                        && (this.objectstorage_access_key == null ? that.objectstorage_access_key == null : this.objectstorage_access_key.equals(that.objectstorage_access_key))
                        && (this.objectstorage_secret_key == null ? that.objectstorage_secret_key == null : this.objectstorage_secret_key.equals(that.objectstorage_secret_key))
                        && (this.sens_push_service_id == null ? that.sens_push_service_id == null : this.sens_push_service_id.equals(that.sens_push_service_id))
                        && (this.sens_push_access_key == null ? that.sens_push_access_key == null : this.sens_push_access_key.equals(that.sens_push_access_key))
                        && (this.sens_push_secret_key == null ? that.sens_push_secret_key == null : this.sens_push_secret_key.equals(that.sens_push_secret_key));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Six multiply-then-XOR rounds; every null field contributes 0 at its own
                // position.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (objectstorage_access_key == null) ? 0 : objectstorage_access_key.hashCode();
                h *= 1000003;
                h ^= (objectstorage_secret_key == null) ? 0 : objectstorage_secret_key.hashCode();
                h *= 1000003;
                h ^= (sens_push_service_id == null) ? 0 : sens_push_service_id.hashCode();
                h *= 1000003;
                h ^= (sens_push_access_key == null) ? 0 : sens_push_access_key.hashCode();
                h *= 1000003;
                h ^= (sens_push_secret_key == null) ? 0 : sens_push_secret_key.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * The six values are passed to the constructor by position. Every optional parameter is a
         * String, so swapping two arguments would still compile, which makes the order here the
         * only thing matching each value to its field.
         */
        public static final class Mapper implements ResponseFieldMapper<Ncp> {
            @Override
            public Ncp map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String objectstorage_access_key = reader.readString($responseFields[1]);
                final String objectstorage_secret_key = reader.readString($responseFields[2]);
                final String sens_push_service_id = reader.readString($responseFields[3]);
                final String sens_push_access_key = reader.readString($responseFields[4]);
                final String sens_push_secret_key = reader.readString($responseFields[5]);
                return new Ncp(__typename, objectstorage_access_key, objectstorage_secret_key, sens_push_service_id, sens_push_access_key, sens_push_secret_key);
            }
        }
    }

    /**
     * Optional google and one strings from the project block, read into an object with the same
     * layout as App_id.
     */
    public static class Public_key {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())};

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
         * __typename is required; google and one may each be null.
         */
        public Public_key(@NotNull String __typename, @Nullable String google, @Nullable String one) {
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
                $toString = "Public_key{"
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
            if (o instanceof Public_key) {
                Public_key that = (Public_key) o;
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

        public static final class Mapper implements ResponseFieldMapper<Public_key> {
            @Override
            public Public_key map(ResponseReader reader) {
                // Reads the three strings by descriptor and builds the object; the two optional
                // ones pass through unchecked.
                final String __typename = reader.readString($responseFields[0]);
                final String google = reader.readString($responseFields[1]);
                final String one = reader.readString($responseFields[2]);
                return new Public_key(__typename, google, one);
            }
        }
    }

    /**
     * Optional google and one strings read from project.app_id. Separate from App_id1, which is
     * reached through update.project_id, so values from the two places never compare equal.
     */
    public static class App_id {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList())};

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
         * Only __typename is checked; a null google or one is kept.
         */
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
     * Project block of the initialize result: three optional nested objects and an optional
     * hash_key string, with only __typename required.
     */
    public static class Project {
        /**
         * Indexes 1 to 3 are objects read through child mappers and index 4 is a string; all four
         * are optional.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("app_id", "app_id", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("public_key", "public_key", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("ncp", "ncp", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("hash_key", "hash_key", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final App_id app_id;

        @Nullable
        final Public_key public_key;

        @Nullable
        final Ncp ncp;

        @Nullable
        final String hash_key;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; each nested object may be null independently.
         */
        public Project(@NotNull String __typename, @Nullable App_id app_id, @Nullable Public_key public_key, @Nullable Ncp ncp, @Nullable String hash_key) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.app_id = app_id;
            this.public_key = public_key;
            this.ncp = ncp;
            this.hash_key = hash_key;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public App_id app_id() {
            return this.app_id;
        }

        @Nullable
        public Public_key public_key() {
            return this.public_key;
        }

        @Nullable
        public Ncp ncp() {
            return this.ncp;
        }

        @Nullable
        public String hash_key() {
            return this.hash_key;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Each optional nested object is written as null when absent, otherwise
                    // through its own marshaller, which then writes that object's fields.
                    writer.writeObject($responseFields[1], app_id != null ? app_id.marshaller() : null);
                    writer.writeObject($responseFields[2], public_key != null ? public_key.marshaller() : null);
                    writer.writeObject($responseFields[3], ncp != null ? ncp.marshaller() : null);
                    writer.writeString($responseFields[4], hash_key);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Project{"
                        + "__typename=" + __typename + ", "
                        + "app_id=" + app_id + ", "
                        + "public_key=" + public_key + ", "
                        + "ncp=" + ncp + ", "
                        + "hash_key=" + hash_key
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
                return this.__typename.equals(that.__typename)
                        && (this.app_id == null ? that.app_id == null : this.app_id.equals(that.app_id))
                        && (this.public_key == null ? that.public_key == null : this.public_key.equals(that.public_key))
                        && (this.ncp == null ? that.ncp == null : this.ncp.equals(that.ncp))
                        && (this.hash_key == null ? that.hash_key == null : this.hash_key.equals(that.hash_key));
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
                // Nested objects add their own cached hashCode, so hashing a Project computes each
                // child's hash at most once per child instance.
                h ^= (app_id == null) ? 0 : app_id.hashCode();
                h *= 1000003;
                h ^= (public_key == null) ? 0 : public_key.hashCode();
                h *= 1000003;
                h ^= (ncp == null) ? 0 : ncp.hashCode();
                h *= 1000003;
                h ^= (hash_key == null) ? 0 : hash_key.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Project> {
            /**
             * Three child mappers made with this mapper and reused on each map call.
             */
            final App_id.Mapper app_idFieldMapper = new App_id.Mapper();

            final Public_key.Mapper public_keyFieldMapper = new Public_key.Mapper();

            final Ncp.Mapper ncpFieldMapper = new Ncp.Mapper();

            @Override
            public Project map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each nested object is read through an ObjectReader that hands the nested reader
                // to the matching child mapper.
                final App_id app_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<App_id>() {
                    @Override
                    public App_id read(ResponseReader reader) {
                        return app_idFieldMapper.map(reader);
                    }
                });
                final Public_key public_key = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Public_key>() {
                    @Override
                    public Public_key read(ResponseReader reader) {
                        return public_keyFieldMapper.map(reader);
                    }
                });
                final Ncp ncp = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Ncp>() {
                    @Override
                    public Ncp read(ResponseReader reader) {
                        return ncpFieldMapper.map(reader);
                    }
                });
                final String hash_key = reader.readString($responseFields[4]);
                return new Project(__typename, app_id, public_key, ncp, hash_key);
            }
        }
    }

    /**
     * Root object of the response: five scalar fields, four optional nested objects and the config
     * list. Only __typename is required.
     */
    public static class Initialize {
        /**
         * Eleven descriptors at indexes 0 to 10: indexes 1 to 4 are strings, 5 is the Boolean
         * sendbox, 6 to 9 are objects and 10 is the config list. marshaller() and Mapper use these
         * indexes directly.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("platform", "platform", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("language", "language", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("remote_ip", "remote_ip", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forBoolean("sendbox", "sendbox", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("project", "project", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("maintenance", "maintenance", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("update", "update", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("itemlist", "itemlist", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("config", "config", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final String platform;

        @Nullable
        final String country;

        @Nullable
        final String language;

        @Nullable
        final String remote_ip;

        @Nullable
        final Boolean sendbox;

        @Nullable
        final Project project;

        @Nullable
        final Maintenance maintenance;

        @Nullable
        final Update update;

        @Nullable
        final Itemlist itemlist;

        @Nullable
        final List<Config> config;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked; every other argument, the config list included, is stored by
         * reference as given.
         */
        public Initialize(@NotNull String __typename, @Nullable String platform, @Nullable String country, @Nullable String language, @Nullable String remote_ip, @Nullable Boolean sendbox, @Nullable Project project, @Nullable Maintenance maintenance, @Nullable Update update, @Nullable Itemlist itemlist, @Nullable List<Config> config) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.platform = platform;
            this.country = country;
            this.language = language;
            this.remote_ip = remote_ip;
            this.sendbox = sendbox;
            this.project = project;
            this.maintenance = maintenance;
            this.update = update;
            this.itemlist = itemlist;
            this.config = config;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String platform() {
            return this.platform;
        }

        @Nullable
        public String country() {
            return this.country;
        }

        @Nullable
        public String language() {
            return this.language;
        }

        @Nullable
        public String remote_ip() {
            return this.remote_ip;
        }

        @Nullable
        public Boolean sendbox() {
            return this.sendbox;
        }

        @Nullable
        public Project project() {
            return this.project;
        }

        @Nullable
        public Maintenance maintenance() {
            return this.maintenance;
        }

        @Nullable
        public Update update() {
            return this.update;
        }

        @Nullable
        public Itemlist itemlist() {
            return this.itemlist;
        }

        @Nullable
        public List<Config> config() {
            return this.config;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], platform);
                    writer.writeString($responseFields[2], country);
                    writer.writeString($responseFields[3], language);
                    writer.writeString($responseFields[4], remote_ip);
                    writer.writeBoolean($responseFields[5], sendbox);
                    // Nested objects are written in the order project, maintenance, update,
                    // itemlist, each null-guarded because all four are optional.
                    writer.writeObject($responseFields[6], project != null ? project.marshaller() : null);
                    writer.writeObject($responseFields[7], maintenance != null ? maintenance.marshaller() : null);
                    writer.writeObject($responseFields[8], update != null ? update.marshaller() : null);
                    writer.writeObject($responseFields[9], itemlist != null ? itemlist.marshaller() : null);
                    // config elements are cast back to Config and written as nested objects
                    // through their own marshallers.
                    writer.writeList($responseFields[10], config, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((Config) value).marshaller());
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                // Concatenates each field's own toString, so the first call also builds and caches
                // the strings of all nested objects below; a null field prints as null.
                $toString = "Initialize{"
                        + "__typename=" + __typename + ", "
                        + "platform=" + platform + ", "
                        + "country=" + country + ", "
                        + "language=" + language + ", "
                        + "remote_ip=" + remote_ip + ", "
                        + "sendbox=" + sendbox + ", "
                        + "project=" + project + ", "
                        + "maintenance=" + maintenance + ", "
                        + "update=" + update + ", "
                        + "itemlist=" + itemlist + ", "
                        + "config=" + config
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Initialize) {
                Initialize that = (Initialize) o;
                // After __typename, every field is compared null-safely; nested comparisons
                // recurse into the leaf classes, so equality covers the whole response tree.
                return this.__typename.equals(that.__typename)
                        && (this.platform == null ? that.platform == null : this.platform.equals(that.platform))
                        && (this.country == null ? that.country == null : this.country.equals(that.country))
                        && (this.language == null ? that.language == null : this.language.equals(that.language))
                        && (this.remote_ip == null ? that.remote_ip == null : this.remote_ip.equals(that.remote_ip))
                        && (this.sendbox == null ? that.sendbox == null : this.sendbox.equals(that.sendbox))
                        && (this.project == null ? that.project == null : this.project.equals(that.project))
                        && (this.maintenance == null ? that.maintenance == null : this.maintenance.equals(that.maintenance))
                        && (this.update == null ? that.update == null : this.update.equals(that.update))
                        && (this.itemlist == null ? that.itemlist == null : this.itemlist.equals(that.itemlist))
                        && (this.config == null ? that.config == null : this.config.equals(that.config));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Eleven multiply-then-XOR rounds. Nested objects cache their own hashes, so only
                // the first call on each object walks the tree below it.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (platform == null) ? 0 : platform.hashCode();
                h *= 1000003;
                h ^= (country == null) ? 0 : country.hashCode();
                h *= 1000003;
                h ^= (language == null) ? 0 : language.hashCode();
                h *= 1000003;
                h ^= (remote_ip == null) ? 0 : remote_ip.hashCode();
                h *= 1000003;
                h ^= (sendbox == null) ? 0 : sendbox.hashCode();
                h *= 1000003;
                h ^= (project == null) ? 0 : project.hashCode();
                h *= 1000003;
                h ^= (maintenance == null) ? 0 : maintenance.hashCode();
                h *= 1000003;
                h ^= (update == null) ? 0 : update.hashCode();
                h *= 1000003;
                h ^= (itemlist == null) ? 0 : itemlist.hashCode();
                h *= 1000003;
                h ^= (config == null) ? 0 : config.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Initialize> {
            /**
             * All five child mappers are made when this mapper is, and each makes its own
             * children, so creating this mapper builds the full mapper tree once.
             */
            final Project.Mapper projectFieldMapper = new Project.Mapper();

            final Maintenance.Mapper maintenanceFieldMapper = new Maintenance.Mapper();

            final Update.Mapper updateFieldMapper = new Update.Mapper();

            final Itemlist.Mapper itemlistFieldMapper = new Itemlist.Mapper();

            final Config.Mapper configFieldMapper = new Config.Mapper();

            @Override
            public Initialize map(ResponseReader reader) {
                // Scalars are read first in descriptor order, then the four nested objects, and
                // the config list last.
                final String __typename = reader.readString($responseFields[0]);
                final String platform = reader.readString($responseFields[1]);
                final String country = reader.readString($responseFields[2]);
                final String language = reader.readString($responseFields[3]);
                final String remote_ip = reader.readString($responseFields[4]);
                final Boolean sendbox = reader.readBoolean($responseFields[5]);
                final Project project = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Project>() {
                    @Override
                    public Project read(ResponseReader reader) {
                        return projectFieldMapper.map(reader);
                    }
                });
                final Maintenance maintenance = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Maintenance>() {
                    @Override
                    public Maintenance read(ResponseReader reader) {
                        return maintenanceFieldMapper.map(reader);
                    }
                });
                final Update update = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Update>() {
                    @Override
                    public Update read(ResponseReader reader) {
                        return updateFieldMapper.map(reader);
                    }
                });
                final Itemlist itemlist = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Itemlist>() {
                    @Override
                    public Itemlist read(ResponseReader reader) {
                        return itemlistFieldMapper.map(reader);
                    }
                });
                // Each config element is an object read by the shared Config mapper; a null key or
                // value in any element makes the Config constructor throw and aborts this map
                // call.
                final List<Config> config = reader.readList($responseFields[10], new ResponseReader.ListReader<Config>() {
                    @Override
                    public Config read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Config>() {
                            @Override
                            public Config read(ResponseReader reader) {
                                return configFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Initialize(__typename, platform, country, language, remote_ip, sendbox, project, maintenance, update, itemlist, config);
            }
        }
    }

    /**
     * Top-level response holder with one optional initialize object; this is the type the query's
     * mapper returns and wrapData passes through.
     */
    public static class Data implements Operation.Data {
        /**
         * The initialize descriptor carries its arguments: projectId and storeId each map to a
         * small map with kind Variable and the variable's name, mirroring initialize(projectId:
         * $projectId, storeId: $storeId) in the query text. The names used here match the keys
         * Variables puts in its value map. Every map is built unmodifiable with room for two
         * entries.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("initialize", "initialize", new UnmodifiableMapBuilder<String, Object>(2)
                .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "projectId")
                        .build())
                .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "storeId")
                        .build())
                .build(), true, Collections.<ResponseField.Condition>emptyList())};

        @Nullable
        final Initialize initialize;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * No check: a null initialize is kept and reported as null by initialize().
         */
        public Data(@Nullable Initialize initialize) {
            this.initialize = initialize;
        }

        @Nullable
        public Initialize initialize() {
            return this.initialize;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null initialize is written as a null object; otherwise the whole tree is
                    // written through the nested marshallers.
                    writer.writeObject($responseFields[0], initialize != null ? initialize.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "initialize=" + initialize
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
                // Equal when both hold null or when their Initialize objects are equal.
                return this.initialize == null ? that.initialize == null : this.initialize.equals(that.initialize);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // With initialize null, h becomes 1 * 1000003 = 1000003 and XOR with 0 leaves
                // 1000003, which is cached and returned on later calls.
                int h = 1;
                h *= 1000003;
                h ^= (initialize == null) ? 0 : initialize.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Made once per Data.Mapper; since responseFieldMapper() returns a new Data.Mapper
             * each time, each call gets its own tree of child mappers.
             */
            final Initialize.Mapper initializeFieldMapper = new Initialize.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Parsing starts here: the reader opens the initialize object and the Initialize
                // mapper reads it and everything below it.
                final Initialize initialize = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Initialize>() {
                    @Override
                    public Initialize read(ResponseReader reader) {
                        return initializeFieldMapper.map(reader);
                    }
                });
                return new Data(initialize);
            }
        }
    }

    /**
     * Holds the two query ids and exposes them both as a map and through an input marshaller; both
     * views use the same names in the same order.
     */
    public static final class Variables extends Operation.Variables {
        @NotNull
        private final String projectId;

        @NotNull
        private final String storeId;

        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists projectId before storeId. It is
         * filled only in the constructor.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private and unchecked: it relies on its caller having rejected nulls, as the
         * InitializeQuery constructor does before calling it.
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

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view of the internal map; any attempt to change it through the
            // view throws UnsupportedOperationException.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes both ids as strings under the same names used as map keys and as
                    // $projectId and $storeId in the query text.
                    writer.writeString("projectId", projectId);
                    writer.writeString("storeId", storeId);
                }
            };
        }
    }

    /**
     * Mutable, chainable holder for the two ids; both start as null and are only checked in
     * build().
     */
    public static final class Builder {
        @NotNull
        private String projectId;

        @NotNull
        private String storeId;

        /**
         * Package-private, so code outside the package gets a builder through
         * InitializeQuery.builder().
         */
        Builder() {
        }

        /**
         * Accepts null without complaint; a null id is only reported when build() runs.
         */
        public Builder projectId(@NotNull String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder storeId(@NotNull String storeId) {
            this.storeId = storeId;
            return this;
        }

        /**
         * Checks projectId before storeId, so when both are missing the projectId message is
         * reported. The builder keeps its values afterwards, so calling build() again makes
         * another query with the same ids.
         */
        public InitializeQuery build() {
            Utils.checkNotNull(projectId, "projectId == null");
            Utils.checkNotNull(storeId, "storeId == null");
            return new InitializeQuery(projectId, storeId);
        }
    }
}
