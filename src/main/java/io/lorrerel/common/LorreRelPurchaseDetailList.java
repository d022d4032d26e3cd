/*
 * Holds product details as a list of items and turns them into JSON. The list's toJSONString
 * writes one object per item, with amounts as plain decimal strings, while each item's own
 * toJSONString writes the raw double values. Items have no setters, so the constructor used
 * decides which of price_amount, price_amount_micros, description and a default currency get
 * filled.
 */
package io.lorrerel.common;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelPurchaseDetailList extends ArrayList<LorreRelPurchaseDetailList.NChargeItem> {

    public String toJSONString(){
        JSONArray arr = new JSONArray();
        for (NChargeItem item : this) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("productId", item.getProductId());
                obj.put("type", item.getType());
                obj.put("price", item.getPrice());
                // BigDecimal built from Double.toString, then toPlainString, avoids exponent form:
                // 1.2E7 becomes "12000000", and 0.0 stays "0.0".
                obj.put("price_amount", new BigDecimal(Double.toString(item.getPrice_amount())).toPlainString());
                obj.put("price_amount_micros", new BigDecimal(Double.toString(item.getPrice_amount_micros())).toPlainString());
                obj.put("price_currency_code", item.getPrice_currency_code());
                obj.put("title", item.getTitle());
                obj.put("description", item.getDescription());

                arr.put(obj);
            } catch (JSONException e) {
                LorreRelLog.e("billingdetail toJSONString fail!", e);
            }
        }

        return arr.toString();
    }


    public static class NChargeItem {
        /**
         * Any field a constructor does not set keeps these defaults: empty strings and 0.0.
         */
        private String productId = "";
        private String type = "";
        private String price = "";
        private double price_amount_micros = 0.0;
        private double price_amount = 0.0;
        private String price_currency_code = "";
        private String title = "";
        private String description = "";

        /**
         * Sets price_amount; price_amount_micros stays 0.0 and description stays empty.
         */
        public NChargeItem(String productId, String type, String price, double price_amount, String price_currency_code, String title) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.price_amount = price_amount;
            this.price_currency_code = price_currency_code;
            this.title = title;
        }

        /**
         * Sets price_amount_micros and description while price_amount stays 0.0; it is told apart
         * from the six-argument form by its argument count.
         */
        public NChargeItem(
                String productId, String type, String price,
                double price_amount_micros, String price_currency_code, String title,  String description) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.price_amount_micros = price_amount_micros;
            this.price_currency_code = price_currency_code;
            this.title = title;
            this.description = description;
        }

        /**
         * Sets no amounts, so both stay 0.0, and the currency defaults to KRW.
         */
        public NChargeItem(String productId, String type, String price, String title) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.title = title;
            this.price_currency_code = "KRW";
        }

        public String getProductId() {
            return productId;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public double getPrice_amount_micros() {
            return price_amount_micros;
        }

        public String getPrice_currency_code() { return price_currency_code; }
        public double getPrice_amount() { return price_amount; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }

        public String toJSONString() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("productId", productId);
                obj.put("type", type);
                obj.put("price", price);
                // Doubles go in as JSON numbers here, unlike the plain strings written by the
                // list's toJSONString.
                obj.put("price_amount", price_amount);
                obj.put("price_amount_micros", price_amount_micros);
                obj.put("price_currency_code", price_currency_code);
                obj.put("title", title);
                obj.put("description", description);

            } catch (JSONException e) {
                LorreRelLog.e("billingdetail toJSONString fail!", e);
            }
            return obj.toString();
        }

        @Override
        public String toString() {
            return "NChargeItem{" +
                    "productId='" + productId + '\'' +
                    ", type='" + type + '\'' +
                    ", price='" + price + '\'' +
                    ", price_amount_micros=" + price_amount_micros +
                    ", price_amount=" + price_amount +
                    ", price_currency_code='" + price_currency_code + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
