// Stand-in for ONE store IAP's IapEnum (the ONE store SDK is not served here): product types.
package com.onestore.iap.api;

public class IapEnum {
    public enum ProductType {
        /**
         * Only IN_APP; the SDK also has auto and all.
         */
        IN_APP("inapp");

        private final String type;

        ProductType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
