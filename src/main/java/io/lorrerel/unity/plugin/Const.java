package io.lorrerel.unity.plugin;

/**
 * 유니티 브릿지 공통 인터페이스
 */
public interface Const {
}
