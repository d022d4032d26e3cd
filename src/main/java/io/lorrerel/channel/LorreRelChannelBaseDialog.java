/*
 * Abstract full-screen, title-less dialog base: each constructor builds a RelativeLayout root
 * through makeView, installs it as the window content, then asks the subclass's customView for a
 * view to add inside it. The subclass hooks getMargin and customView run from inside this
 * constructor, before any subclass field initializers have run. An optional bold "X" button,
 * aligned right, sends its clicks to the subclass's onClick. The static m_activity feeds the
 * density and screen-size helpers used by subclasses.
 */
package io.lorrerel.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public abstract class LorreRelChannelBaseDialog extends Dialog implements View.OnClickListener {
    /**
     * View id given to the exit button, so a subclass's onClick can tell it apart by comparing
     * v.getId() with this value.
     */
    protected final static int EXIT_BUTTON = 23232;


    abstract public int getMargin();

    abstract public View customView(Activity activity);

    /**
     * Static, so all instances share it and each new dialog overwrites it with its own activity;
     * getConvertDensity reads whichever was stored last.
     */
    protected static Activity m_activity = null;
    private RelativeLayout mMainLayout = null;
    private Button mBtnExit = null;
    /**
     * Must be set before makeView runs, because makeView reads it to decide whether to create the
     * exit button.
     */
    private boolean mIsVisibleExitBtn = false;

    public LorreRelChannelBaseDialog(Activity activity) {
        super(activity);

        m_activity = activity;

        // Window features must be requested before content is added, and makeView calls
        // setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mMainLayout = makeView(activity);
        View view = customView(activity);
        if (view != null) {
            mMainLayout.addView(view);
            // The exit button was added to the root first and would be drawn under the custom
            // view; bringToFront moves it to the end of the child order so it stays on top and
            // clickable.
            if (mBtnExit != null) {
                mBtnExit.bringToFront();
            }
        }
    }

    /**
     * Same as the one-argument constructor, but the exit button is shown when isEnableExitBtn is
     * true; the other constructor leaves the flag false.
     */
    public LorreRelChannelBaseDialog(Activity activity, boolean isEnableExitBtn) {
        super(activity);
        m_activity = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIsVisibleExitBtn = isEnableExitBtn;
        mMainLayout = makeView(activity);
        View view = customView(activity);
        if (view != null) {
            mMainLayout.addView(view);
            if (mBtnExit != null) {
                mBtnExit.bringToFront();
            }
        }
    }

    /**
     * Creates the wrap-content root, adds the exit button when enabled, and sets the root as
     * content with getMargin() applied to all four sides; the returned layout is the one
     * customView's result is added to.
     */
    private RelativeLayout makeView(Activity activity) {
        RelativeLayout.LayoutParams paramMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(paramMain);

        if (mIsVisibleExitBtn) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mBtnExit = new Button(activity);
            mBtnExit.setId(EXIT_BUTTON);
            mBtnExit.setLayoutParams(params);
            mBtnExit.setText("X");
            mBtnExit.setBackgroundColor(Color.TRANSPARENT);
            mBtnExit.setTypeface(null, Typeface.BOLD);
            // Clicks go to this dialog's onClick, which each subclass has to implement.
            mBtnExit.setOnClickListener(this);
            mainLayout.addView(mBtnExit);
        }

        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        par.setMargins(getMargin(), getMargin(), getMargin(), getMargin());
        setContentView(mainLayout, par);

        return mainLayout;
    }

    /**
     * Chooses setBackgroundDrawable below API 16 and setBackground from API 16 on; the lint
     * suppression covers the newer call.
     */
    @SuppressLint("NewApi")
    protected void setCustomBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Converts dp to pixels and rounds up, e.g. 30 at density 2.625 gives 78.75, then 79.
     */
    protected int getConvertDensity(int nSize) {
        return (int) Math.ceil(nSize * m_activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the deprecated width and height getters below API 13 and getSize from then on; callers
     * have to handle the declared Exception.
     */
    public Point getScreenRealSize(Activity activity) throws Exception {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            size.x = display.getWidth();  // Deprecated
            size.y = display.getHeight();  // Deprecated
        } else {
            display.getSize(size);
        }
        return size;
    }
}
