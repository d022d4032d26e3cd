/*
 * Purchase callback with three outcomes: typed success, cancel without data, or failure.
 */
package io.lorrerel.common;

/**
 * 결제 결과를 받는 리스너.
 */
public interface LorreRelPurchaseListener<T> {
    void onSuccess(T data);

    void onCancel();

    void onFailure(LorreRelError error);
}
