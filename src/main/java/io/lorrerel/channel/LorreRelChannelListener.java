/*
 * Login listener with an added callback for a login the user cancelled.
 */
package io.lorrerel.channel;

import io.lorrerel.common.LorreRelListener;

/**
 * 채널 로그인 결과를 받는 리스너.
 */
public interface LorreRelChannelListener<T> extends LorreRelListener<T> {
    void onCancel();
}
