/*
 * Same two-outcome shape as LorreRelListener, used for results of server requests.
 */
package io.lorrerel.common;

/**
 * 서버 요청 결과를 받는 리스너.
 */
public interface LorreRelNetworkListener<T> {
    void onSuccess(T result);

    void onFailure(LorreRelError error);
}
