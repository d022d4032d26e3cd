/*
 * Login listener that also hears when the app status calls for an update or for maintenance.
 */
package io.lorrerel.channel;

import io.lorrerel.common.LorreRelAppStatus;

/**
 * 채널 로그인 결과와 점검, 업데이트 상태를 받는 리스너.
 */
public interface LorreRelAppStatusChannelListener<T> extends LorreRelChannelListener<T> {
    void onNeedUpdate(LorreRelAppStatus status);

    void onMainternance(LorreRelAppStatus status);
}
