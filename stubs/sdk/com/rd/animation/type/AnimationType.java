// Stand-in for PageIndicatorView's AnimationType (com.rd, not served here): how the selected dot moves.
package com.rd.animation.type;

public enum AnimationType {
    /** The selected dot stretches towards the next one and then pulls its tail after it. */
    WORM
}
