/*
 * A chat message whose constructor sets only channel and text; sender has a getter but no setter.
 */
package io.lorrerel.common;

/**
 * 채팅 메시지. Gson이 이 필드 이름 그대로 JSON으로 쓰고 읽는다.
 */
public class LorreRelChatMessage {
    private String channel;
    private String text;
    /**
     * Set by the chat server to the sending member; null on a message not yet sent.
     */
    private String sender;

    public LorreRelChatMessage(String channel, String text) {
        this.channel = channel;
        this.text = text;
    }

    public String getChannel() {
        return channel;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }
}
