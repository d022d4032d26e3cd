/*
 * Store kinds with NONE as the fallback; findByName compares names case-insensitively in
 * declaration order.
 */
package io.lorrerel.common;

/**
 * 스토어 종류
 */
public enum LorreRelStoreType {
    NONE,
    GOOGLE,
    ONE;

    /**
     * Matches the lower-case name used in config and server data ("google", "one"); any other
     * name gives NONE.
     */
    public static LorreRelStoreType findByName(String name) {
        // A null name matches nothing, since equalsIgnoreCase is false for null, and so gives
        // NONE.
        for (LorreRelStoreType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }
}
