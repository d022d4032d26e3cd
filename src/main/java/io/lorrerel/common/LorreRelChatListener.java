/*
 * Single callback handed one LorreRelChatMessage per call.
 */
package io.lorrerel.common;

/**
 * 채팅 메시지를 받는 리스너.
 */
public interface LorreRelChatListener {
    void onMessage(LorreRelChatMessage message);
}
