/*
 * Completion callback without payload: onSuccess, or onFailure with a LorreRelError.
 */
package io.lorrerel.common;

/**
 * 결과 데이터가 없는 리스너.
 */
public interface LorreRelCommonListener {
    void onSuccess();

    void onFailure(LorreRelError error);
}
