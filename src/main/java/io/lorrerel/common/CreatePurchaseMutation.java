/*
 * Builds and decodes the createPurchase GraphQL mutation, which sends a purchase record of eleven
 * optional fields (ten strings and a Double price) and reads back only the result's __typename.
 * Each field travels in an Input wrapper, so it can be absent, present with a value, or present
 * with null. Builder starts every field absent, and each setter marks its field present. Variables
 * turns the wrappers into a value map and an input writer, and both skip absent fields. The
 * response path runs from Data.Mapper into CreatePurchase.Mapper, and each decoded object can be
 * written back through its marshaller.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 스토어 결제 영수증을 서버에 등록하는 GraphQL 뮤테이션.
 */
@SuppressWarnings("all")
public final class CreatePurchaseMutation implements Mutation<CreatePurchaseMutation.Data, CreatePurchaseMutation.Data, CreatePurchaseMutation.Variables> {
  /**
   * None of the eleven variables has a ! marker, so all are nullable, matching the Input wrappers.
   * The selection holds only __typename, because nothing in the payload is read.
   */
  public static final String OPERATION_DEFINITION = "mutation createPurchase($projectId: String, $orderId: String, $receipt: String, $signature: String, $itemId: String, $storeId: String, $country: String, $paymentId: String, $currency: String, $price: Float, $userdata: String) {\n"
      + "  createPurchase(input: {projectId: $projectId, orderId: $orderId, receipt: $receipt, signature: $signature, itemId: $itemId, storeId: $storeId, country: $country, paymentId: $paymentId, currency: $currency, price: $price, userdata: $userdata}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * Lowercase hex SHA-256 of QUERY_DOCUMENT (UTF-8). It is not recomputed, so an edit to the
   * document needs a new value here.
   */
  public static final String OPERATION_ID = "b5e8eb6e1f7a32ca797e041656227bd656bb88ec20eece5884dca0eff539329f";

  /**
   * The same string as OPERATION_DEFINITION, returned by queryDocument() as the text sent to the
   * server.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A shared instance whose name() matches the operation name declared in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "createPurchase";
    }
  };

  /**
   * Built once in the constructor and returned unchanged by variables().
   */
  private final CreatePurchaseMutation.Variables variables;

  /**
   * Every wrapper must be non-null, even when its field is to be left out. Pass Input.absent() to
   * omit a field and Input.fromNullable(null) to send an explicit null. Builder always supplies
   * wrappers, starting from absent, so it never trips these checks.
   */
  public CreatePurchaseMutation(@NotNull Input<String> projectId, @NotNull Input<String> orderId,
      @NotNull Input<String> receipt, @NotNull Input<String> signature,
      @NotNull Input<String> itemId, @NotNull Input<String> storeId, @NotNull Input<String> country,
      @NotNull Input<String> paymentId, @NotNull Input<String> currency,
      @NotNull Input<Double> price, @NotNull Input<String> userdata) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(orderId, "orderId == null");
    Utils.checkNotNull(receipt, "receipt == null");
    Utils.checkNotNull(signature, "signature == null");
    Utils.checkNotNull(itemId, "itemId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(country, "country == null");
    Utils.checkNotNull(paymentId, "paymentId == null");
    Utils.checkNotNull(currency, "currency == null");
    Utils.checkNotNull(price, "price == null");
    Utils.checkNotNull(userdata, "userdata == null");
    variables = new CreatePurchaseMutation.Variables(projectId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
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
   * Data serves as both the decoded type and the caller-facing type, so it is returned as is.
   */
  @Override
  public CreatePurchaseMutation.Data wrapData(CreatePurchaseMutation.Data data) {
    return data;
  }

  @Override
  public CreatePurchaseMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call. It holds only a nested CreatePurchase.Mapper and keeps no
   * state between responses.
   */
  @Override
  public ResponseFieldMapper<CreatePurchaseMutation.Data> responseFieldMapper() {
    return new CreatePurchaseMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The caller reads nothing of the result, so only __typename is selected.
   */
  public static class CreatePurchase {
    /**
     * Holds one descriptor: __typename, non-null (false). The Mapper and the marshaller both read
     * it at index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Lazy caches for toString and hashCode. __typename is final, so a cached value never goes out
     * of date.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreatePurchase(@NotNull String __typename) {
      // A response without __typename fails here, because equals and hashCode call methods on it
      // without a null check.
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
        $toString = "CreatePurchase{"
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
      if (o instanceof CreatePurchase) {
        CreatePurchase that = (CreatePurchase) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The single-field hash is 1 * 1000003 ^ typenameHash. The flag is written after the value,
      // so a thread that sees it true also reads the stored hash; a race at worst computes the
      // same number twice.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads only __typename, the one field the operation selects.
     */
    public static final class Mapper implements ResponseFieldMapper<CreatePurchase> {
      @Override
      public CreatePurchase map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new CreatePurchase(__typename);
      }
    }
  }

  /**
   * The root of the decoded response. createPurchase is nullable, and when present it carries only
   * its typename.
   */
  public static class Data implements Operation.Data {
    /**
     * The input argument maps each of the eleven fields to the variable of the same name. The
     * table is static, so it names all eleven whatever the Inputs hold; absent fields are dropped
     * only inside Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPurchase", "createPurchase", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(11)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("orderId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "orderId")
          .build())
          .put("receipt", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "receipt")
          .build())
          .put("signature", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "signature")
          .build())
          .put("itemId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "itemId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("country", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "country")
          .build())
          .put("paymentId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "paymentId")
          .build())
          .put("currency", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "currency")
          .build())
          .put("price", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "price")
          .build())
          .put("userdata", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userdata")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final CreatePurchase createPurchase;

    /**
     * The same lazy toString and hashCode caches as CreatePurchase, guarded by volatile fields.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreatePurchase createPurchase) {
      this.createPurchase = createPurchase;
    }

    @Nullable
    public CreatePurchase createPurchase() {
      return this.createPurchase;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createPurchase is passed on as null rather than dereferenced.
          writer.writeObject($responseFields[0], createPurchase != null ? createPurchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createPurchase=" + createPurchase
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
        return (this.createPurchase == null ? that.createPurchase == null : this.createPurchase.equals(that.createPurchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is 1 * 1000003 ^ payloadHash, which comes to 1000003 when createPurchase is null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createPurchase == null) ? 0 : createPurchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reuses one CreatePurchase.Mapper for the nested object and wraps its result in Data.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreatePurchase.Mapper createPurchaseFieldMapper = new CreatePurchase.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final CreatePurchase createPurchase = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePurchase>() {
          @Override
          public CreatePurchase read(ResponseReader reader) {
            return createPurchaseFieldMapper.map(reader);
          }
        });
        return new Data(createPurchase);
      }
    }
  }

  /**
   * Keeps the caller's Input wrappers, which the accessors return unchanged, and builds valueMap
   * from them once in the constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> projectId;

    private final Input<String> orderId;

    private final Input<String> receipt;

    private final Input<String> signature;

    private final Input<String> itemId;

    private final Input<String> storeId;

    private final Input<String> country;

    private final Input<String> paymentId;

    private final Input<String> currency;

    private final Input<Double> price;

    private final Input<String> userdata;

    /**
     * Marked transient, so Java serialization leaves it out. Its iteration order follows the
     * constructor, from projectId first to userdata last.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> projectId, Input<String> orderId, Input<String> receipt,
        Input<String> signature, Input<String> itemId, Input<String> storeId, Input<String> country,
        Input<String> paymentId, Input<String> currency, Input<Double> price,
        Input<String> userdata) {
      this.projectId = projectId;
      this.orderId = orderId;
      this.receipt = receipt;
      this.signature = signature;
      this.itemId = itemId;
      this.storeId = storeId;
      this.country = country;
      this.paymentId = paymentId;
      this.currency = currency;
      this.price = price;
      this.userdata = userdata;
      // An absent Input leaves its key out of the map; a defined one puts its value, even null.
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      if (orderId.defined) {
        this.valueMap.put("orderId", orderId.value);
      }
      if (receipt.defined) {
        this.valueMap.put("receipt", receipt.value);
      }
      if (signature.defined) {
        this.valueMap.put("signature", signature.value);
      }
      if (itemId.defined) {
        this.valueMap.put("itemId", itemId.value);
      }
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
      if (country.defined) {
        this.valueMap.put("country", country.value);
      }
      if (paymentId.defined) {
        this.valueMap.put("paymentId", paymentId.value);
      }
      if (currency.defined) {
        this.valueMap.put("currency", currency.value);
      }
      // price is stored as a Double object. For example, a Builder that set only orderId("o1") and
      // price(1.5) yields the map {orderId=o1, price=1.5}.
      if (price.defined) {
        this.valueMap.put("price", price.value);
      }
      if (userdata.defined) {
        this.valueMap.put("userdata", userdata.value);
      }
    }

    public Input<String> projectId() {
      return projectId;
    }

    public Input<String> orderId() {
      return orderId;
    }

    public Input<String> receipt() {
      return receipt;
    }

    public Input<String> signature() {
      return signature;
    }

    public Input<String> itemId() {
      return itemId;
    }

    public Input<String> storeId() {
      return storeId;
    }

    public Input<String> country() {
      return country;
    }

    public Input<String> paymentId() {
      return paymentId;
    }

    public Input<String> currency() {
      return currency;
    }

    public Input<Double> price() {
      return price;
    }

    public Input<String> userdata() {
      return userdata;
    }

    /**
     * Returns a read-only view, so callers cannot add or replace entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Uses the same defined checks as the constructor, so the written fields always match the keys
     * in valueMap. A defined field holding null is handed to the writer as null.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          if (orderId.defined) {
            writer.writeString("orderId", orderId.value);
          }
          if (receipt.defined) {
            writer.writeString("receipt", receipt.value);
          }
          if (signature.defined) {
            writer.writeString("signature", signature.value);
          }
          if (itemId.defined) {
            writer.writeString("itemId", itemId.value);
          }
          if (storeId.defined) {
            writer.writeString("storeId", storeId.value);
          }
          if (country.defined) {
            writer.writeString("country", country.value);
          }
          if (paymentId.defined) {
            writer.writeString("paymentId", paymentId.value);
          }
          if (currency.defined) {
            writer.writeString("currency", currency.value);
          }
          if (price.defined) {
            // price is the only non-string field, so it goes through writeDouble, matching the
            // Float type in the operation.
            writer.writeDouble("price", price.value);
          }
          if (userdata.defined) {
            writer.writeString("userdata", userdata.value);
          }
        }
      };
    }
  }

  /**
   * Every field starts absent, so a field that is never set is left out of both valueMap and the
   * written input. Setters can be called in any order and repeated; the last call wins.
   */
  public static final class Builder {
    private Input<String> projectId = Input.absent();

    private Input<String> orderId = Input.absent();

    private Input<String> receipt = Input.absent();

    private Input<String> signature = Input.absent();

    private Input<String> itemId = Input.absent();

    private Input<String> storeId = Input.absent();

    private Input<String> country = Input.absent();

    private Input<String> paymentId = Input.absent();

    private Input<String> currency = Input.absent();

    private Input<Double> price = Input.absent();

    private Input<String> userdata = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field present even for null, so calling a setter with null sends an
     * explicit null instead of omitting the field. The other setters below follow the same rule.
     */
    public Builder projectId(@Nullable String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder orderId(@Nullable String orderId) {
      this.orderId = Input.fromNullable(orderId);
      return this;
    }

    public Builder receipt(@Nullable String receipt) {
      this.receipt = Input.fromNullable(receipt);
      return this;
    }

    public Builder signature(@Nullable String signature) {
      this.signature = Input.fromNullable(signature);
      return this;
    }

    public Builder itemId(@Nullable String itemId) {
      this.itemId = Input.fromNullable(itemId);
      return this;
    }

    public Builder storeId(@Nullable String storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    public Builder country(@Nullable String country) {
      this.country = Input.fromNullable(country);
      return this;
    }

    public Builder paymentId(@Nullable String paymentId) {
      this.paymentId = Input.fromNullable(paymentId);
      return this;
    }

    public Builder currency(@Nullable String currency) {
      this.currency = Input.fromNullable(currency);
      return this;
    }

    /**
     * The only setter that takes a Double rather than a String. The value is later written with
     * writeDouble.
     */
    public Builder price(@Nullable Double price) {
      this.price = Input.fromNullable(price);
      return this;
    }

    public Builder userdata(@Nullable String userdata) {
      this.userdata = Input.fromNullable(userdata);
      return this;
    }

    /**
     * Nothing is checked, so any mix of fields, including none, builds a mutation. With no setter
     * called, both valueMap and the written input are empty.
     */
    public CreatePurchaseMutation build() {
      return new CreatePurchaseMutation(projectId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
    }
  }
}
