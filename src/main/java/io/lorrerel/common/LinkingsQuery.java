/*
 * Runs a paged GraphQL query for a list of linkings and parses each entry's id and provider. The
 * offset and per_page arguments are kept in Variables and written out as Int inputs. A reply is
 * parsed through Data, Linkings, a list of Edge and then Node; each level's Mapper reads fields in
 * the order of its $responseFields array and builds an immutable value, and each marshaller writes
 * them back in that same order. The arguments are primitive ints, so nothing needs a null check,
 * and a Builder left untouched supplies 0 for both.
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
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 로그인한 회원의 연결 목록을 가져오는 Linkings 쿼리.
 */
@SuppressWarnings("all")
public final class LinkingsQuery implements Query<LinkingsQuery.Data, LinkingsQuery.Data, LinkingsQuery.Variables> {
  /**
   * Both variables are declared non-null Int, and the selection set must match the $responseFields
   * arrays of Linkings, Edge and Node, because the mappers read those names.
   */
  public static final String OPERATION_DEFINITION = "query Linkings($offset: Int!, $per_page: Int!) {\n"
      + "  linkings(offset: $offset, per_page: $per_page) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        provider\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this alias, so the full definition text is what goes out.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Constant handed back by operationId(); nothing here derives it from the definition text.
   */
  public static final String OPERATION_ID = "7ab7964c8a64eeb1c0abba5ebc2dc12841f62ace968be2dc475f9da85c9b6f6d";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Linkings";
    }
  };

  private final Variables variables;

  /**
   * No range check: negative or zero values go to the server exactly as given.
   */
  public LinkingsQuery(int offset, int per_page) {
    variables = new Variables(offset, per_page);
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
    // The raw and wrapped data types are both Data, so the parsed value is returned unchanged.
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper tree is built on each call, so no parsing state is shared between calls.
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
   * Unset fields keep the int default, so builder().build() yields offset 0 and per_page 0 and
   * never throws.
   */
  public static final class Builder {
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

    public LinkingsQuery build() {
      return new LinkingsQuery(offset, per_page);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int offset;

    private final int per_page;

    /**
     * Insertion order gives offset then per_page; the ints are autoboxed to Integer when stored.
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
      // Read-only view; the backing map is written only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same two values as valueMap, in the same order, as Int inputs.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("offset", offset);
          writer.writeInt("per_page", per_page);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field, with both arguments bound by name to query variables; true marks
     * it optional, so a null linkings object is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("linkings", "linkings", new UnmodifiableMapBuilder<String, Object>(2)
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
    final Linkings linkings;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Linkings linkings) {
      this.linkings = linkings;
    }

    @Nullable
    public Linkings linkings() {
      return this.linkings;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null linkings value is written as a null object instead of calling a marshaller on
          // it.
          writer.writeObject($responseFields[0], linkings != null ? linkings.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "linkings=" + linkings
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
        // Null-tolerant: two Data objects with null linkings compare equal.
        return (this.linkings == null ? that.linkings == null : this.linkings.equals(that.linkings));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With one field the hash is 1000003 ^ child hash; a null child leaves it at 1000003.
        h ^= (linkings == null) ? 0 : linkings.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Linkings.Mapper linkingsFieldMapper = new Linkings.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader passed to the ObjectReader is scoped to the linkings object, and the
        // same field mapper serves each call.
        final Linkings linkings = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Linkings>() {
          @Override
          public Linkings read(ResponseReader reader) {
            return linkingsFieldMapper.map(reader);
          }
        });
        return new Data(linkings);
      }
    }
  }

  public static class Linkings {
    /**
     * Index 0 is the required __typename; index 1 is edges, a list field marked optional, so the
     * whole list may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null means the reply carried no edges value at all, which is distinct from an empty list;
     * callers must check for both.
     */
    @Nullable
    final List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Linkings(@NotNull String __typename, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // Each element is cast to Edge and written through its own marshaller, so the list must
          // hold only Edge values.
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
        $toString = "Linkings{"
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
      if (o instanceof Linkings) {
        Linkings that = (Linkings) o;
        // List.equals compares element by element in order, using Edge.equals, so the same edges
        // in a different order make the objects unequal.
        return this.__typename.equals(that.__typename)
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges));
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
        // List.hashCode folds element hashes in order, so each Edge's cached hash feeds in; a null
        // list adds 0.
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Linkings> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public Linkings map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this ListReader once per element, and each element is read as an object
        // through the shared Edge mapper.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgesFieldMapper.map(reader);
              }
            });
          }
        });
        return new Linkings(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * __typename is required and node is optional, in that positional order.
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
      // node may be null when the edge has no node in the reply.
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
          // A null node is written as a null object instead of calling a marshaller on it.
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
        // __typename is never null after construction, so it is compared directly; node needs the
        // null-tolerant form.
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
        // A null node adds 0 to the hash, so the result depends only on __typename when node is
        // absent.
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      /**
       * One Node mapper is held here and reused for every edge in the list.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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

  public static class Node {
    /**
     * Order matters: __typename and id are required, and provider (index 2) is optional; id is a
     * custom scalar of type CustomType.ID.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("provider", "provider", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @Nullable
    final String provider;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @NotNull String id, @Nullable String provider) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A null id from the reply throws here, which rejects the whole parse; provider may be null.
      this.id = Utils.checkNotNull(id, "id == null");
      this.provider = provider;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @Nullable
    public String provider() {
      return this.provider;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because index 1 was built with forCustomType; provider is then written
          // as a plain string and may be null.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], provider);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "provider=" + provider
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
        // provider is the only field that may be null, so only it uses the null-tolerant
        // comparison.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && (this.provider == null ? that.provider == null : this.provider.equals(that.provider));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Three fields give h = ((1000003 ^ t) * 1000003 ^ i) * 1000003 ^ p, where t, i and p are
        // the field hashes, with int overflow wrapping; a null provider makes p 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (provider == null) ? 0 : provider.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read through the custom-type path to match the marshaller; the value arrives typed as
        // the String target.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String provider = reader.readString($responseFields[2]);
        return new Node(__typename, id, provider);
      }
    }
  }
}
