/*
 * One callback per LorreRelAppStatus type, each handed the status object.
 */
package io.lorrerel.common;

/**
 * 점검, 업데이트 상태를 받는 리스너.
 */
public interface LorreRelAppStatusListener {
    void onNeedUpdate(LorreRelAppStatus status);

    void onMainternance(LorreRelAppStatus status);
}
