/*
 * Reordering or inserting constants shifts every later channel's request code.
 */
package io.lorrerel.channel;

/**
 * 로그인 채널 종류. 소문자 이름이 서버의 provider 이며, 순서가 요청 코드(39720 + ordinal)를 정한다.
 */
public enum LorreRelChannelType {
    NONE,
    GUEST,
    GOOGLE,
    GOOGLEPLAY,
    FACEBOOK,
    NAVER,
    LINE,
    TWITTER
}
