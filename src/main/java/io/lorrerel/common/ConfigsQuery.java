/*
 * Defines a GraphQL query that fetches one page of configuration entries, each a key and a value,
 * given an integer offset and per_page. The two ints are stored in Variables, which exposes them
 * through valueMap and through the input marshaller. A response is read top-down. Data.Mapper
 * reads configs, Configs.Mapper reads the edges list item by item through Edge.Mapper, and
 * Edge.Mapper reads each node through Node.Mapper. Every level is an immutable value with a
 * marshaller that writes the same fields back in the same order, plus a cached toString and
 * hashCode.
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
 * 설정(key/value) 목록을 한 페이지 받아 오는 GraphQL 쿼리.
 */
@SuppressWarnings("all")
public final class ConfigsQuery implements Query<ConfigsQuery.Data, ConfigsQuery.Data, ConfigsQuery.Variables> {
  public static final String OPERATION_DEFINITION = "query Configs($offset: Int!, $per_page: Int!) {\n"
      + "  configs(offset: $offset, per_page: $per_page) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        key\n"
      + "        value\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "ac996ac3a95b8cfa037b7434106e8209944a61ab9f82ef3e1c82c2bcac87bbaf";

  /**
   * Aliases OPERATION_DEFINITION with nothing appended; queryDocument returns this exact text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns the name that OPERATION_DEFINITION declares after the query keyword.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Configs";
    }
  };

  private final ConfigsQuery.Variables variables;

  /**
   * No null checks are needed because both arguments are primitive ints. Any values, including 0
   * or negatives, reach the server unchanged.
   */
  public ConfigsQuery(int offset, int per_page) {
    variables = new ConfigsQuery.Variables(offset, per_page);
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
  public ConfigsQuery.Data wrapData(ConfigsQuery.Data data) {
    return data;
  }

  @Override
  public ConfigsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ConfigsQuery.Data> responseFieldMapper() {
    // Each call builds a fresh mapper chain: Configs.Mapper owns one Edge.Mapper, which owns one
    // Node.Mapper, and each is reused for every list item within that chain.
    return new ConfigsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static class Configs {
    /**
     * marshaller and Mapper address these entries by index, so the order matters. edges is
     * optional, so a response without it yields a Configs with a null list, not an empty one.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Edge> edges;

    /**
     * Caches toString and hashCode; all inputs are final, so concurrent callers can only recompute
     * the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Configs(@NotNull String __typename, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list reference is stored as given, so equals, hashCode and toString read the caller's
      // list directly.
      this.edges = edges;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list element is cast to Edge, and its marshaller is nested as an object item,
          // keeping the list order of edges.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Edge) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Configs{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Configs) {
        Configs that = (Configs) o;
        return this.__typename.equals(that.__typename)
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with edges null, h = ((1000003 ^ __typename.hashCode()) * 1000003) ^ 0. An
        // empty list contributes List.hashCode() of 1 instead, so null and empty edges hash, and
        // compare, differently.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Configs> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Configs map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element, in response order. Each element is read
        // as a nested object through edgeFieldMapper.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Configs(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * Same layout as Configs: index 0 is the required __typename, and index 1 is an optional node
     * object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(@NotNull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null node is written as an explicit null object.
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        // __typename is compared directly because the constructor forbids null; node is compared
        // null-aware.
        return this.__typename.equals(that.__typename)
         && (this.node == null ? that.node == null : this.node.equals(that.node));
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
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The Node mapper runs only for a present node; a null node in the response leaves node
        // null on this Edge.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * One config entry. key and value are required, as in InitializeQuery.Config.
   */
  public static class Node {
    /**
     * All three fields are non-optional. Node.Mapper passes the reader's values straight to the
     * constructor, so a null key or value in any entry throws out of Node.Mapper and so out of
     * every enclosing mapper, rather than the entry being skipped.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String key;

    @NotNull
    final String value;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The checks run in field order, so the failure message names the first missing field of
     * __typename, key and value.
     */
    public Node(@NotNull String __typename, @NotNull String key, @NotNull String value) {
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
      if ($toString == null) {
        $toString = "Node{"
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
      if (o instanceof Node) {
        Node that = (Node) o;
        // All three strings are compared without null guards, which the constructor's checks
        // allow.
        return this.__typename.equals(that.__typename)
         && this.key.equals(that.key)
         && this.value.equals(that.value);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying by 1000003 and then XORing, so field order
        // matters. Swapping key and value generally gives a different hash.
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

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        return new Node(__typename, key, value);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * configs takes two arguments bound by name to the variables offset and per_page. These names
     * match the keys that Variables puts in valueMap.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("configs", "configs", new UnmodifiableMapBuilder<String, Object>(2)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("per_page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "per_page")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Configs configs;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Configs configs) {
      this.configs = configs;
    }

    @Nullable
    public Configs configs() {
      return this.configs;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null configs is written as an explicit null object.
          writer.writeObject($responseFields[0], configs != null ? configs.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "configs=" + configs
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
        return (this.configs == null ? that.configs == null : this.configs.equals(that.configs));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With configs null, the hash is 1 * 1000003 ^ 0 = 1000003, the same as for any other Data
        // with null configs.
        h ^= (configs == null) ? 0 : configs.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Configs.Mapper configsFieldMapper = new Configs.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only when configs is present in the response; otherwise Data holds
        // null.
        final Configs configs = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Configs>() {
          @Override
          public Configs read(ResponseReader reader) {
            return configsFieldMapper.map(reader);
          }
        });
        return new Data(configs);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int offset;

    private final int per_page;

    /**
     * Insertion order is offset then per_page. The ints are autoboxed to Integer in the map.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int offset, int per_page) {
      this.offset = offset;
      this.per_page = per_page;
      this.valueMap.put("offset", offset);
      this.valueMap.put("per_page", per_page);
    }

    public int offset() {
      return offset;
    }

    public int per_page() {
      return per_page;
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
          // Written with writeInt under the names the document declares, $offset and $per_page,
          // both Int!.
          writer.writeInt("offset", offset);
          writer.writeInt("per_page", per_page);
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Both Builder fields default to 0 when their setters are not called, so builder().build()
     * requests offset 0 and per_page 0. Nothing checks the range.
     */
    private int offset;

    private int per_page;

    Builder() {
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder per_page(int per_page) {
      this.per_page = per_page;
      return this;
    }

    public ConfigsQuery build() {
      return new ConfigsQuery(offset, per_page);
    }
  }
}
