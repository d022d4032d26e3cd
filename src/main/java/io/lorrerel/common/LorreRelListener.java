/*
 * Generic completion callback: onSuccess carries a typed result, onFailure a LorreRelError.
 */
package io.lorrerel.common;

/**
 * 결과를 받는 리스너.
 */
public interface LorreRelListener<T> {
    void onSuccess(T data);

    void onFailure(LorreRelError error);
}
