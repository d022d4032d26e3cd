/*
 * Defines one read-only GraphQL operation that asks the server for noticeApp under a project and
 * store pair and turns the JSON reply into immutable Java objects. A caller builds it through the
 * constructor or Builder, and both reject a null projectId or storeId. The values live in
 * Variables, which supplies them both as a map and through an input marshaller. On reply,
 * Data.Mapper reads noticeApp and passes nested readers down the chain NoticeApp, Edge, Node,
 * Image, and each Mapper owns the mapper for the next level. Each level also has a marshaller that
 * writes the same fields back in the same order, plus a cached toString and hashCode.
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
 * 스토어별 이미지 공지 수와 공지 목록을 받아 오는 GraphQL 쿼리.
 */
@SuppressWarnings("all")
public final class NoticeCountQuery implements Query<NoticeCountQuery.Data, NoticeCountQuery.Data, NoticeCountQuery.Variables> {
  /**
   * Both variables are declared non-null String, which matches the null checks in the constructor
   * and in Builder.build(). Every object level asks for __typename, which is why each nested class
   * requires a non-null __typename. The nesting noticeApp, edges, node, image maps one to one onto
   * NoticeApp, Edge, Node and Image. Adding or removing a field here needs the matching
   * ResponseField entry, field, constructor argument, Mapper read and marshaller write in that
   * class.
   */
  public static final String OPERATION_DEFINITION = "query NoticeCount($projectId: String!, $storeId: String!) {\n"
      + "  noticeApp(projectId: $projectId, storeId: $storeId) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    baseUrl\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        url\n"
      + "        scheme\n"
      + "        image {\n"
      + "          __typename\n"
      + "          lang\n"
      + "          value\n"
      + "          default\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "b30b473a3cab560dfb5ffe396e82d4781045cb55dee071c711053ef897da8323";

  /**
   * The document sent is the operation text alone, since the query uses no fragments that would
   * need to be appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns the same name that follows the query keyword in OPERATION_DEFINITION, so the two must
   * be kept in step if the operation is renamed.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "NoticeCount";
    }
  };

  /**
   * Created once in the constructor and never replaced, so variables() always returns the same
   * instance for the life of the query.
   */
  private final NoticeCountQuery.Variables variables;

  /**
   * The null checks run before Variables is built, so a null argument fails here with the named
   * message instead of surfacing later when the request is marshalled.
   */
  public NoticeCountQuery(@NotNull String projectId, @NotNull String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new NoticeCountQuery.Variables(projectId, storeId);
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
   * Data is both the raw and the wrapped type of this operation, so the parsed result is passed
   * through unchanged.
   */
  @Override
  public NoticeCountQuery.Data wrapData(NoticeCountQuery.Data data) {
    return data;
  }

  @Override
  public NoticeCountQuery.Variables variables() {
    return variables;
  }

  /**
   * A fresh Data.Mapper is returned on each call. It creates the NoticeApp, Edge, Node and Image
   * mappers as fields, so one parse reuses those per-level mappers across every list item.
   */
  @Override
  public ResponseFieldMapper<NoticeCountQuery.Data> responseFieldMapper() {
    return new NoticeCountQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * totalCount is a non-null Int, so it is held as a primitive int.
   */
  public static class NoticeApp {
    /**
     * The order here is used by both the marshaller and the Mapper: index 0 is __typename, 1 is
     * totalCount, 2 is baseUrl and 3 is edges. The fourth argument of each factory call marks
     * whether the field may be null, so only __typename and totalCount are required. Reordering
     * these entries means updating every index that refers to them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("baseUrl", "baseUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    final int totalCount;

    @Nullable
    final String baseUrl;

    @Nullable
    final List<Edge> edges;

    /**
     * $toString and the two hash fields are computed on first use and then kept. They read only
     * the final fields set in the constructor.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legal hash value, so $hashCode alone cannot show
     * whether it was computed yet.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. baseUrl and edges keep a null sent by the server, and
     * totalCount, being a primitive, cannot be null.
     */
    public NoticeApp(@NotNull String __typename, int totalCount, @Nullable String baseUrl,
        @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.baseUrl = baseUrl;
      this.edges = edges;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int totalCount() {
      return this.totalCount;
    }

    @Nullable
    public String baseUrl() {
      return this.baseUrl;
    }

    @Nullable
    public List<Edge> edges() {
      return this.edges;
    }

    /**
     * Writes the fields in $responseFields order. edges is written as a list whose items are each
     * cast to Edge and written through that Edge's own marshaller, so the list must hold only Edge
     * instances.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          writer.writeString($responseFields[2], baseUrl);
          writer.writeList($responseFields[3], edges, new ResponseWriter.ListWriter() {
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
        $toString = "NoticeApp{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "baseUrl=" + baseUrl + ", "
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
      // Nullable fields compare equal when both are null. edges uses List.equals, so two lists
      // match only when they hold equal Edge elements in the same order.
      if (o instanceof NoticeApp) {
        NoticeApp that = (NoticeApp) o;
        return this.__typename.equals(that.__typename)
         && this.totalCount == that.totalCount
         && (this.baseUrl == null ? that.baseUrl == null : this.baseUrl.equals(that.baseUrl))
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each round multiplies the running value by 1000003 and XORs in the next field's hash,
      // using 0 for a null field. totalCount enters as its raw int. Example: with totalCount 5,
      // the second round is h = h * 1000003 followed by h ^= 5, and any overflow wraps as normal
      // int arithmetic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= totalCount;
        h *= 1000003;
        h ^= (baseUrl == null) ? 0 : baseUrl.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NoticeApp> {
      /**
       * Held as a field so that one Edge.Mapper serves every element of the edges list rather than
       * creating one per item.
       */
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public NoticeApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int totalCount = reader.readInt($responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        // readList calls the ListReader once per element, and each element is read as an object
        // through edgeFieldMapper. A null edges value in the reply gives a null list, which the
        // constructor accepts because the field is marked nullable.
        final List<Edge> edges = reader.readList($responseFields[3], new ResponseReader.ListReader<Edge>() {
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
        // All four values are read before the constructor runs, so a null __typename reaching this
        // call is rejected by the constructor's check.
        return new NoticeApp(__typename, totalCount, baseUrl, edges);
      }
    }
  }

  public static class Edge {
    /**
     * Index 0 is __typename and index 1 is node, an optional object. The marshaller and Mapper
     * below rely on these positions.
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
          // A null node is written as a null object rather than calling marshaller() on it.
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
        // node is compared through Node.equals, so equality reaches down through url, scheme and
        // the image list.
        return this.__typename.equals(that.__typename)
         && (this.node == null ? that.node == null : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with node null, h goes 1 * 1000003, XOR the __typename hash, times 1000003, then
      // XOR 0. A null node therefore still changes h through that final multiply.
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
      /**
       * One Node.Mapper is reused for every edge that this Edge.Mapper parses.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject hands nodeFieldMapper a reader scoped to node's object, and a null node in
        // the reply yields null here.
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
     * Index 0 is __typename, 1 is url, 2 is scheme and 3 is image. image is a list of objects,
     * parsed item by item in Mapper and written item by item in the marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("scheme", "scheme", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("image", "image", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String url;

    @Nullable
    final String scheme;

    @Nullable
    final List<Image> image;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename must be non-null. url, scheme and image keep whatever the reply held,
     * including null.
     */
    public Node(@NotNull String __typename, @Nullable String url, @Nullable String scheme,
        @Nullable List<Image> image) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = url;
      this.scheme = scheme;
      this.image = image;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String url() {
      return this.url;
    }

    @Nullable
    public String scheme() {
      return this.scheme;
    }

    @Nullable
    public List<Image> image() {
      return this.image;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeString($responseFields[2], scheme);
          // Each image item is cast to Image and written through its own marshaller, mirroring the
          // list read in Mapper.
          writer.writeList($responseFields[3], image, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Image) value).marshaller());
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
          + "url=" + url + ", "
          + "scheme=" + scheme + ", "
          + "image=" + image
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
        return this.__typename.equals(that.__typename)
         && (this.url == null ? that.url == null : this.url.equals(that.url))
         && (this.scheme == null ? that.scheme == null : this.scheme.equals(that.scheme))
         && (this.image == null ? that.image == null : this.image.equals(that.image));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as the other classes: four multiply-and-XOR rounds, one per field,
      // with 0 used for a null url, scheme or image.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (scheme == null) ? 0 : scheme.hashCode();
        h *= 1000003;
        h ^= (image == null) ? 0 : image.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * Kept as a field so that one Image.Mapper handles every element of the image list.
       */
      final Image.Mapper imageFieldMapper = new Image.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String scheme = reader.readString($responseFields[2]);
        // A null image field gives a null list. Otherwise each element becomes an Image through
        // imageFieldMapper.
        final List<Image> image = reader.readList($responseFields[3], new ResponseReader.ListReader<Image>() {
          @Override
          public Image read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Image>() {
              @Override
              public Image read(ResponseReader reader) {
                return imageFieldMapper.map(reader);
              }
            });
          }
        });
        return new Node(__typename, url, scheme, image);
      }
    }
  }

  /**
   * One notice image for one language. The GraphQL field "default" is a Java keyword, so
   * its Java name is default_.
   */
  public static class Image {
    /**
     * default is read and written as a nullable Boolean, so an Image can hold TRUE, FALSE or null
     * for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lang", "lang", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("default", "default", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String lang;

    @Nullable
    final String value;

    @Nullable
    final Boolean default_;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Image(@NotNull String __typename, @Nullable String lang, @Nullable String value,
        @Nullable Boolean default_) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.lang = lang;
      this.value = value;
      this.default_ = default_;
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

    @Nullable
    public Boolean default_() {
      return this.default_;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], lang);
          writer.writeString($responseFields[2], value);
          // writeBoolean takes the boxed default_, so a null value is written as null rather than
          // false.
          writer.writeBoolean($responseFields[3], default_);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Image{"
          + "__typename=" + __typename + ", "
          + "lang=" + lang + ", "
          + "value=" + value + ", "
          + "default_=" + default_
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Image) {
        Image that = (Image) o;
        return this.__typename.equals(that.__typename)
         && (this.lang == null ? that.lang == null : this.lang.equals(that.lang))
         && (this.value == null ? that.value == null : this.value.equals(that.value))
         && (this.default_ == null ? that.default_ == null : this.default_.equals(that.default_));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: Boolean.hashCode is 1231 for TRUE and 1237 for FALSE. The last round therefore
      // XORs in 1231, 1237 or 0 for null, which keeps all three states apart.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (lang == null) ? 0 : lang.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        h *= 1000003;
        h ^= (default_ == null) ? 0 : default_.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Image is a leaf with only scalar fields, so its Mapper needs no child mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Image> {
      @Override
      public Image map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String lang = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        // readBoolean returns a boxed Boolean, so a null default in the reply stays null instead
        // of becoming false.
        final Boolean default_ = reader.readBoolean($responseFields[3]);
        return new Image(__typename, lang, value, default_);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * noticeApp is the single root field. Its argument map gives projectId and storeId as Variable
     * references named after the operation variables, not as literal values, matching
     * noticeApp(projectId: $projectId, storeId: $storeId) in the query text. The true flag lets
     * the whole result be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("noticeApp", "noticeApp", new UnmodifiableMapBuilder<String, Object>(2)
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
    final NoticeApp noticeApp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * noticeApp may be null, and the caller must handle that before reading totalCount or edges.
     */
    public Data(@Nullable NoticeApp noticeApp) {
      this.noticeApp = noticeApp;
    }

    @Nullable
    public NoticeApp noticeApp() {
      return this.noticeApp;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null noticeApp is written as a null object.
          writer.writeObject($responseFields[0], noticeApp != null ? noticeApp.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "noticeApp=" + noticeApp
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
        return (this.noticeApp == null ? that.noticeApp == null : this.noticeApp.equals(that.noticeApp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with noticeApp null, h = 1 * 1000003 = 1000003, and XOR 0 leaves 1000003, which
      // becomes the cached hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (noticeApp == null) ? 0 : noticeApp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final NoticeApp.Mapper noticeAppFieldMapper = new NoticeApp.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing starts here. The reader for the root field is handed to noticeAppFieldMapper,
        // which in turn descends through edges, node and image.
        final NoticeApp noticeApp = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<NoticeApp>() {
          @Override
          public NoticeApp read(ResponseReader reader) {
            return noticeAppFieldMapper.map(reader);
          }
        });
        return new Data(noticeApp);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String projectId;

    @NotNull
    private final String storeId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists projectId before storeId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so code outside the package gets Variables through the query. The caller in
     * this file has already rejected null before calling.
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
     * Returns a read-only view, so callers cannot add or change variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the two variables as strings under the names used in OPERATION_DEFINITION. A new
     * variable must be added here as well as to valueMap and the constructor.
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
   * Fields start null, the setters accept any value, and build() is where missing values are
   * rejected.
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

    /**
     * Checks both fields so that an unset value fails here with its own name before the
     * constructor's checks run.
     */
    public NoticeCountQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new NoticeCountQuery(projectId, storeId);
    }
  }
}
