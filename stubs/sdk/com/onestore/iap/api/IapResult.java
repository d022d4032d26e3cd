// Stand-in for ONE store IAP's IapResult (the ONE store SDK is not served here): the error answers
// the store stand-in gives, each with a description.
package com.onestore.iap.api;

/**
 * Three results only, with no numeric code such as the SDK's carry.
 */
public enum IapResult {
    RESULT_USER_CANCELED("The user canceled the payment."),
    RESULT_NEED_LOGIN("The user must log in to ONE store."),
    RESULT_ITEM_NOT_OWNED("The item is not owned.");

    private final String description;

    IapResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
