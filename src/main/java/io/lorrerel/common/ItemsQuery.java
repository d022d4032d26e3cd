/*
 * Builds a paged GraphQL query for a project's items, with optional type, search, query and
 * deleted filters, and parses the reply into a tree: Data, then Items, then each Edge, then Node,
 * then each Price. The three required arguments are always sent. The four optional ones travel as
 * Input values and reach valueMap and the marshaller only when defined. Each level's Mapper reads
 * its fields by index from its own $responseFields and hands nested objects to a child mapper it
 * keeps as a field. Each marshaller walks the same fields in the same order to write the tree
 * back. All objects are immutable and cache toString and hashCode.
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
 * 결제 상품과 통화별 가격 목록을 받아 오는 GraphQL 쿼리.
 */
@SuppressWarnings("all")
public final class ItemsQuery implements Query<ItemsQuery.Data, ItemsQuery.Data, ItemsQuery.Variables> {
  /**
   * Of the seven variables, only $offset, $per_page and $projectId are non-null (!). That is why
   * Variables holds them as plain values, while the others are Input wrappers. Every name must
   * also appear as a valueMap key and as a variable reference in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "query Items($offset: Int!, $per_page: Int!, $projectId: String!, $type: String, $search: String, $query: String, $deleted: Boolean) {\n"
      + "  items(offset: $offset, per_page: $per_page, projectId: $projectId, type: $type, search: $search, query: $query, deleted: $deleted) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        store_item_id\n"
      + "        name\n"
      + "        prices {\n"
      + "          __typename\n"
      + "          currency\n"
      + "          price\n"
      + "          printPrice\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "51096469366a7388949bfdf03b3de255f5b36b4cc4277256ab7bfbb4b1600a17";

  /**
   * OPERATION_ID is declared before this constant, but both are compile-time string constants, so
   * declaration order does not change either value.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns "Items", the name declared after the query keyword in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Items";
    }
  };

  private final ItemsQuery.Variables variables;

  /**
   * Each Input wrapper must itself be non-null even when its value is absent. Pass Input.absent()
   * to leave an argument out. offset and per_page are not range-checked.
   */
  public ItemsQuery(int offset, int per_page, @NotNull String projectId,
      @NotNull Input<String> type, @NotNull Input<String> search, @NotNull Input<String> query,
      @NotNull Input<Boolean> deleted) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(type, "type == null");
    Utils.checkNotNull(search, "search == null");
    Utils.checkNotNull(query, "query == null");
    Utils.checkNotNull(deleted, "deleted == null");
    variables = new ItemsQuery.Variables(offset, per_page, projectId, type, search, query, deleted);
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
   * Data serves as both the raw and the wrapped type, so it is returned unchanged.
   */
  @Override
  public ItemsQuery.Data wrapData(ItemsQuery.Data data) {
    return data;
  }

  @Override
  public ItemsQuery.Variables variables() {
    return variables;
  }

  /**
   * The new Data.Mapper builds the whole chain of child mappers, from Items down to Price.
   */
  @Override
  public ResponseFieldMapper<ItemsQuery.Data> responseFieldMapper() {
    return new ItemsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The items connection. Only __typename is required; edges is null when the reply omits it.
   */
  public static class Items {
    /**
     * Index 0 and index 1 are read by position in both marshaller and Mapper, so reordering this
     * array would mix the fields up.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Items(@NotNull String __typename, @Nullable List<Edge> edges) {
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

    /**
     * writeList hands each element back as an Object, so the cast to Edge relies on edges holding
     * only Edge instances.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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
        $toString = "Items{"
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
      if (o instanceof Items) {
        Items that = (Items) o;
        // __typename is compared directly because the constructor rejects null. edges uses a
        // null-safe List.equals, which compares the lists element by element in order.
        return this.__typename.equals(that.__typename)
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with edges null, h = (1000003 ^ t) * 1000003 ^ 0, where t is the __typename
      // hash. The multiplication wraps on int overflow.
      if (!$hashCodeMemoized) {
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

    public static final class Mapper implements ResponseFieldMapper<Items> {
      /**
       * One Edge.Mapper serves every list element. This works because map keeps no state between
       * calls.
       */
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader runs once per element, and each element is read as an object and passed
        // to edgeFieldMapper.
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
        return new Items(__typename, edges);
      }
    }
  }

  /**
   * One entry in the edges list. It wraps an optional node.
   */
  public static class Edge {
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
          // A null node is written as a null object, not skipped.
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
        // Two edges are equal only when their __typename values match and their nodes are both
        // null or equal.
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
        // Same scheme as Items: a null node contributes 0 to the hash after the second
        // multiplication.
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
        // The ObjectReader is not called for a null node, so Edge.node stays null in that case.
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
   * One item. store_item_id, name and prices are all optional, and only __typename is required.
   */
  public static class Node {
    /**
     * Both the marshaller and the Mapper use positions 0 to 3, in this exact order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_item_id", "store_item_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("prices", "prices", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String store_item_id;

    @Nullable
    final String name;

    @Nullable
    final List<Price> prices;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable String store_item_id, @Nullable String name,
        @Nullable List<Price> prices) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.store_item_id = store_item_id;
      this.name = name;
      this.prices = prices;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String store_item_id() {
      return this.store_item_id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public List<Price> prices() {
      return this.prices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], store_item_id);
          writer.writeString($responseFields[2], name);
          // Each price is written through its own marshaller, in list order. A null prices list is
          // passed to writeList as is.
          writer.writeList($responseFields[3], prices, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Price) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "store_item_id=" + store_item_id + ", "
          + "name=" + name + ", "
          + "prices=" + prices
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
        // The three optional fields are compared null-safely, so two nodes that both lack a name
        // can still be equal.
        return this.__typename.equals(that.__typename)
         && (this.store_item_id == null ? that.store_item_id == null : this.store_item_id.equals(that.store_item_id))
         && (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.prices == null ? that.prices == null : this.prices.equals(that.prices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step computes h = h * 1000003 ^ field hash, with a null field counting as 0. Because
      // of the chaining, swapping store_item_id and name changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (store_item_id == null) ? 0 : store_item_id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (prices == null) ? 0 : prices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * Shared across all prices of one node, and across nodes, since Price.Mapper holds no state.
       */
      final Price.Mapper priceFieldMapper = new Price.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String store_item_id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // Each list element is read as an object and mapped to a Price. A missing prices field
        // yields null rather than an empty list.
        final List<Price> prices = reader.readList($responseFields[3], new ResponseReader.ListReader<Price>() {
          @Override
          public Price read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Price>() {
              @Override
              public Price read(ResponseReader reader) {
                return priceFieldMapper.map(reader);
              }
            });
          }
        });
        return new Node(__typename, store_item_id, name, prices);
      }
    }
  }

  /**
   * price is the amount as text; the caller parses it with Double.parseDouble.
   */
  public static class Price {
    /**
     * currency, price and printPrice are all read as strings, so this class does no number
     * handling or formatting.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("currency", "currency", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("price", "price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("printPrice", "printPrice", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String currency;

    @Nullable
    final String price;

    @Nullable
    final String printPrice;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, and the other three fields may be null.
     */
    public Price(@NotNull String __typename, @Nullable String currency, @Nullable String price,
        @Nullable String printPrice) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.currency = currency;
      this.price = price;
      this.printPrice = printPrice;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String currency() {
      return this.currency;
    }

    @Nullable
    public String price() {
      return this.price;
    }

    @Nullable
    public String printPrice() {
      return this.printPrice;
    }

    /**
     * Writes the four strings in the same order as $responseFields, so index and value line up.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], currency);
          writer.writeString($responseFields[2], price);
          writer.writeString($responseFields[3], printPrice);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Price{"
          + "__typename=" + __typename + ", "
          + "currency=" + currency + ", "
          + "price=" + price + ", "
          + "printPrice=" + printPrice
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Price) {
        Price that = (Price) o;
        // Prices are compared as text, so "1.0" and "1.00" make two unequal Price values.
        return this.__typename.equals(that.__typename)
         && (this.currency == null ? that.currency == null : this.currency.equals(that.currency))
         && (this.price == null ? that.price == null : this.price.equals(that.price))
         && (this.printPrice == null ? that.printPrice == null : this.printPrice.equals(that.printPrice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four chained steps of multiply and XOR. A null currency, price or printPrice each
      // contributes 0 to the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (currency == null) ? 0 : currency.hashCode();
        h *= 1000003;
        h ^= (price == null) ? 0 : price.hashCode();
        h *= 1000003;
        h ^= (printPrice == null) ? 0 : printPrice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Price> {
      @Override
      public Price map(ResponseReader reader) {
        // Reads are by index. A null in a non-optional __typename slot fails in the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String currency = reader.readString($responseFields[1]);
        final String price = reader.readString($responseFields[2]);
        final String printPrice = reader.readString($responseFields[3]);
        return new Price(__typename, currency, price, printPrice);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The items field takes seven arguments, each referencing a variable of the same name. The
     * true flag lets the whole items object be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("items", "items", new UnmodifiableMapBuilder<String, Object>(7)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("per_page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "per_page")
        .build())
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("type", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build())
        .put("search", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "search")
        .build())
        .put("query", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "query")
        .build())
        .put("deleted", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deleted")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply has no items object. Callers must check before walking edges.
     */
    @Nullable
    final Items items;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Items items) {
      this.items = items;
    }

    @Nullable
    public Items items() {
      return this.items;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null rather than calling marshaller on a missing items object.
          writer.writeObject($responseFields[0], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "items=" + items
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
        return (this.items == null ? that.items == null : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with items null, the cached hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The root of the mapping chain. Items.Mapper takes over only when the field holds an
        // object.
        final Items items = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new Data(items);
      }
    }
  }

  /**
   * Required arguments are stored as plain values and optional ones as Input, which keeps track of
   * whether a value was given at all.
   */
  public static final class Variables extends Operation.Variables {
    private final int offset;

    private final int per_page;

    @NotNull
    private final String projectId;

    private final Input<String> type;

    private final Input<String> search;

    private final Input<String> query;

    private final Input<Boolean> deleted;

    /**
     * Insertion order is kept, so the three required keys always come first. The transient
     * modifier excludes the map from Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int offset, int per_page, @NotNull String projectId, Input<String> type,
        Input<String> search, Input<String> query, Input<Boolean> deleted) {
      this.offset = offset;
      this.per_page = per_page;
      this.projectId = projectId;
      this.type = type;
      this.search = search;
      this.query = query;
      this.deleted = deleted;
      // An absent Input leaves its key out of the map; a defined one puts its value, even null.
      this.valueMap.put("offset", offset);
      this.valueMap.put("per_page", per_page);
      this.valueMap.put("projectId", projectId);
      // For example, if only search("x") was set on the Builder, the map holds offset, per_page,
      // projectId and search, in that order.
      if (type.defined) {
        this.valueMap.put("type", type.value);
      }
      if (search.defined) {
        this.valueMap.put("search", search.value);
      }
      if (query.defined) {
        this.valueMap.put("query", query.value);
      }
      if (deleted.defined) {
        this.valueMap.put("deleted", deleted.value);
      }
    }

    public int offset() {
      return offset;
    }

    public int per_page() {
      return per_page;
    }

    @NotNull
    public String projectId() {
      return projectId;
    }

    /**
     * Returns the wrapper, not the string, so check defined before reading value.
     */
    public Input<String> type() {
      return type;
    }

    public Input<String> search() {
      return search;
    }

    public Input<String> query() {
      return query;
    }

    public Input<Boolean> deleted() {
      return deleted;
    }

    /**
     * A read-only view of the map, which is filled only in the constructor.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Follows the same defined checks as the constructor uses for valueMap. An undefined Input
      // writes nothing, so that argument is left out of the written variables rather than written
      // as null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The two ints are always written, even when they are zero, because they are declared
          // Int!.
          writer.writeInt("offset", offset);
          writer.writeInt("per_page", per_page);
          writer.writeString("projectId", projectId);
          if (type.defined) {
            writer.writeString("type", type.value);
          }
          if (search.defined) {
            writer.writeString("search", search.value);
          }
          if (query.defined) {
            writer.writeString("query", query.value);
          }
          if (deleted.defined) {
            // deleted is the only Boolean argument and uses writeBoolean. The others are strings.
            writer.writeBoolean("deleted", deleted.value);
          }
        }
      };
    }
  }

  /**
   * offset and per_page default to 0, and the four filters default to Input.absent(). build()
   * checks only projectId.
   */
  public static final class Builder {
    private int offset;

    private int per_page;

    @NotNull
    private String projectId;

    /**
     * Left absent until type() is called, so an unused filter is never sent.
     */
    private Input<String> type = Input.absent();

    private Input<String> search = Input.absent();

    private Input<String> query = Input.absent();

    private Input<Boolean> deleted = Input.absent();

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

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so calling type(null)
     * sends an explicit null instead of leaving type out.
     */
    public Builder type(@Nullable String type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    public Builder search(@Nullable String search) {
      this.search = Input.fromNullable(search);
      return this;
    }

    public Builder query(@Nullable String query) {
      this.query = Input.fromNullable(query);
      return this;
    }

    /**
     * Takes a boxed Boolean so that null can be passed, with the same rule as the string filters.
     */
    public Builder deleted(@Nullable Boolean deleted) {
      this.deleted = Input.fromNullable(deleted);
      return this;
    }

    /**
     * For example, builder().projectId("p").build() sends offset 0 and per_page 0 and no optional
     * arguments.
     */
    public ItemsQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      return new ItemsQuery(offset, per_page, projectId, type, search, query, deleted);
    }
  }
}
