/*
 * Two payment kinds; unlike LorreRelStoreType there is no NONE fallback.
 */
package io.lorrerel.common;

/**
 * 결제 종류
 */
public enum LorreRelPaymentType {
    GOOGLE,
    ONE
}
