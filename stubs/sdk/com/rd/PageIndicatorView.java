// Stand-in for PageIndicatorView (com.rd, not served here): a row of dots, one per page, with the
// selected page's dot drawn solid; it follows a ViewPager and reports taps on a dot.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.rd.animation.type.AnimationType;
import com.rd.draw.controller.DrawController;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF worm = new RectF();
    private int count;
    private int selected;
    private float offset; // how far the pager has scrolled from the selected page to the next
    private int radiusPx = dp(6);
    private int gapPx = dp(8);
    private boolean interactive;
    private AnimationType animationType;
    private DrawController.ClickListener clickListener;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setViewPager(ViewPager pager) {
        // Takes no dot count from the pager's adapter as the library does, so setCount must be
        // called.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Without interactive mode the dot jumps on selection with no transition, unlike
                // the library's animation.
                if (interactive) {
                    selected = position;
                    offset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
    }

    public void setInteractiveAnimation(boolean interactive) {
        this.interactive = interactive;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
        invalidate();
    }

    /** Space between two dots, in dp. */
    public void setPadding(int paddingDp) {
        gapPx = dp(paddingDp);
        requestLayout();
    }

    /** Dot radius, in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = dp(radiusDp);
        requestLayout();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    public void setClickListener(DrawController.ClickListener listener) {
        clickListener = listener;
    }

    /** The number of dots (the stand-in's own, for tests). */
    public int getCount() {
        return count;
    }

    /** The selected dot (the stand-in's own, for tests). */
    public int getSelection() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * 2 * radiusPx + Math.max(0, count - 1) * gapPx + getPaddingLeft() + getPaddingRight();
        int height = 2 * radiusPx + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radiusPx;
        // Colours are fixed here, where the library lets them be set.
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(centerX(i), cy, radiusPx, paint);
        }
        if (selected < 0 || selected >= count) {
            return;
        }
        paint.setColor(Color.WHITE);
        // Only WORM moves with the scroll; any other type just draws the selected dot, where the
        // library animates each type.
        if (animationType == AnimationType.WORM && offset > 0 && selected + 1 < count) {
            // First half of the scroll the head reaches the next dot, second half the tail follows.
            float step = centerX(selected + 1) - centerX(selected);
            worm.set(centerX(selected) - radiusPx + step * Math.max(0, offset * 2 - 1), cy - radiusPx,
                    centerX(selected) + radiusPx + step * Math.min(1, offset * 2), cy + radiusPx);
            canvas.drawRoundRect(worm, radiusPx, radiusPx, paint);
        } else {
            canvas.drawCircle(centerX(selected), cy, radiusPx, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = (int) ((event.getX() - getPaddingLeft()) / (2 * radiusPx + gapPx));
            clickListener.onIndicatorClicked(Math.max(0, Math.min(count - 1, position)));
        }
        return true;
    }

    private float centerX(int i) {
        return getPaddingLeft() + radiusPx + i * (2 * radiusPx + gapPx);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
