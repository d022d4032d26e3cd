// Stand-in for PageIndicatorView's DrawController (com.rd, not served here): only its click listener.
package com.rd.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
