/*
 * Adds completion callbacks to the status ones: onSuccess without data, or onFailure with an
 * error.
 */
package io.lorrerel.common;

/**
 * 앱 상태 확인 결과를 받는 리스너.
 */
public interface LorreRelAppStatusResultListener extends LorreRelAppStatusListener {
    void onSuccess();

    void onFailure(LorreRelError error);
}
