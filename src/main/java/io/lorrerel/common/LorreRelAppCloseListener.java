/*
 * Two popup outcomes: onClose, or onNext with an untyped result object.
 */
package io.lorrerel.common;

/**
 * 점검, 업데이트 팝업의 버튼 결과를 받는 리스너.
 */
public interface LorreRelAppCloseListener {
    void onClose();

    void onNext(Object obj);
}
