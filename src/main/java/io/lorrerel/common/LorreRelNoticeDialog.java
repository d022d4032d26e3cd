/*
 * Builds a full-screen notice dialog that pages through notice images in a ViewPager with a dot
 * indicator, a close icon, and a checkbox with a text label below the content. The constructor
 * stores the notice data and listener, then datasetting wires the adapter and keeps pager and
 * indicator in step, finding the views that customView built through their fixed ids. Tapping an
 * image opens its URL in another activity, or hands its scheme to the listener and closes the
 * dialog. Closing with the checkbox ticked stores today's day number in shared preferences, and
 * Close dismisses the dialog on the UI thread.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.controller.DrawController;

public class LorreRelNoticeDialog extends LorreRelCommonBaseDialog {

    /**
     * Size passed through getConvertDensity for the close icon; the checkbox size is derived from
     * the same value.
     */
    private final int EXIT_WIDTH = 38;

    /**
     * Fixed view ids let the RelativeLayout rules, findViewById and the onClick switch refer to
     * the views built in customView, so they must stay distinct.
     */
    private static final int CONTENTS_ID        = 100;
    private static final int VIEWPAGER_ID       = 101;
    private static final int PAGERINDICATOR_ID  = 102;
    private static final int CHECKBTN_ID        = 103;
    private static final int CLOSEBTN_ID        = 104;
    private static final int CHECKBTN_TEXT_ID   = 105;

    /**
     * Pager created in customView; datasetting and the indicator click listener look it up again
     * through VIEWPAGER_ID.
     */
    private ViewPager mViewPager;

    /**
     * Notice data whose edges list gives the indicator count and the url and scheme used when each
     * page's image is tapped.
     */
    private NoticeCountQuery.NoticeApp noticeApp;

    /**
     * May be null; then tapping an image that has only a scheme does nothing.
     */
    private onSchemeListener schemeListener;

    /**
     * datasetting looks up the pager and indicator by id, so it relies on the view from customView
     * being attached by the time the constructor reaches it.
     */
    public LorreRelNoticeDialog(Activity _activity, NoticeCountQuery.NoticeApp _noticeApp, onSchemeListener _schemeListener){
        super(_activity);
        LorreRelLog.v("LorreRelNoticeDialog - " + _noticeApp.toString());

        noticeApp = _noticeApp;
        schemeListener = _schemeListener;

        datasetting();
    }

    /**
     * Receives the scheme of a tapped notice whose url is empty.
     */
    public interface onSchemeListener {
        void onReceive(String scheme);
    }

    /**
     * Zero margin for the base dialog, matching the full-screen window layout set in customView.
     */
    @Override
    public int getMargin(){
        return 0;
    }

    // Shrinks the content area (recursively, 10dp per step) until enough space is left around it
    private Point adjustContentsSize(Point size, int reduceSpace){
        LorreRelLog.d("adjustContentsSize - " + reduceSpace);

        // Width starts as the screen width minus reduceSpace. If getConvertDensity returned its
        // input, a 1920x1080 landscape screen with reduceSpace 70 gives 1850, which is capped to
        // 1100 with height 550, leaving 530 of vertical room, so the result is 1100x550.
        int nScreenWidth = size.x - getConvertDensity(reduceSpace);
        float nScreenHeight;

        final boolean isLandscape = size.x > size.y;
        if(isLandscape){
            nScreenWidth = nScreenWidth > getConvertDensity(1100) ? getConvertDensity(1100) : nScreenWidth;
            nScreenHeight = nScreenWidth/2.f;

            // With less than 70 of vertical room left outside the content, the call repeats with
            // reduceSpace 10 larger, shrinking width and height together until the room is there.
            if(size.y - nScreenHeight < getConvertDensity(70)){
                LorreRelLog.w("adjust again");
                return adjustContentsSize(size, reduceSpace + 10);
            }
        }
        else {
            nScreenWidth = nScreenWidth > getConvertDensity(700) ? getConvertDensity(700) : nScreenWidth;
            // Portrait example on the same terms: 1080x1920 gives 1010, capped to 700, with height
            // about 1166.7, leaving about 753, which is at least 130, so the result is 700x1166.
            nScreenHeight = nScreenWidth/0.6f;

            if(size.y - nScreenHeight < getConvertDensity(130)){
                LorreRelLog.w("adjust again");
                return adjustContentsSize(size, reduceSpace + 10);
            }
        }

        LorreRelLog.v("end");
        // Height is truncated to int here, not rounded.
        return new Point(nScreenWidth, (int) nScreenHeight);
    }

    @Override
    public View customView(Activity activity) {

        // Content size comes from the full display size with an initial 70 trimmed from the width;
        // the window is then stretched to the whole screen so the content and its controls can be
        // placed around the screen center.
        final Display display = m_activity.getWindowManager().getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        final Point contentSize = adjustContentsSize(screenSize, 70);

        LorreRelLog.v("contentSize - " + contentSize.x + ", " + contentSize.y);

        getWindow().setLayout(screenSize.x, screenSize.y);

        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout mainLayout = new RelativeLayout(m_activity);
        mainLayout.setLayoutParams(mainLayoutParams);

        // contents function layout
        {
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentSize.x, contentSize.y);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout contentLayout = new RelativeLayout(m_activity);
            contentLayout.setId(CONTENTS_ID);
            contentLayout.setLayoutParams(contentLayoutParams);
            // Translucent black background for the content box.
            contentLayout.setBackgroundColor(Color.parseColor("#77000000"));

            mViewPager = new ViewPager(m_activity);
            mViewPager.setId(VIEWPAGER_ID);
            contentLayout.addView(mViewPager);

            RelativeLayout.LayoutParams pageindicatorlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pageindicatorlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pageindicatorlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pageindicatorlp.setMargins(0, 0, 0, getConvertDensity(10));

            PageIndicatorView pageIndicatorView = new PageIndicatorView(m_activity);
            pageIndicatorView.setLayoutParams(pageindicatorlp);
            // The indicator follows the pager; datasetting also pushes page changes to it, and
            // taps on the indicator move the pager.
            pageIndicatorView.setViewPager(mViewPager);
            pageIndicatorView.setId(PAGERINDICATOR_ID);
            pageIndicatorView.setInteractiveAnimation(true);
            pageIndicatorView.setAnimationType(AnimationType.WORM);
            pageIndicatorView.setPadding(10);
            pageIndicatorView.setRadius(5);
            contentLayout.addView(pageIndicatorView);

            mainLayout.addView(contentLayout);
        }

        // close button layout
        {
            int closeLayoutHeight = getConvertDensity(EXIT_WIDTH);
            LinearLayout closeLayout = new LinearLayout(m_activity);
            closeLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The close row fills the whole main layout and centers its single child, so the
            // icon's position comes from margins alone.
            mainLayout.addView(closeLayout, titleLayoutParams);

            {
                LinearLayout.LayoutParams exitlp = new LinearLayout.LayoutParams(closeLayoutHeight, closeLayoutHeight);
                // In a centered row, a left margin equal to the content width shifts the icon
                // right by half that width, to the content's right edge; the bottom margin lifts
                // it above the vertical center.
                exitlp.leftMargin = contentSize.x;
                exitlp.bottomMargin = contentSize.y/2;

                ImageView exitIv = new ImageView(m_activity);
                exitIv.setLayoutParams(exitlp);
                exitIv.setPadding(getConvertDensity(4), getConvertDensity(4), getConvertDensity(4), getConvertDensity(4));
                exitIv.setImageResource(LorreRelUtils.getResourceId(m_activity, "@drawable/nwebview_exit", "drawable", m_activity.getPackageName()));
                exitIv.setId(CLOSEBTN_ID);
                // Clicks go to this dialog's onClick, which handles CLOSEBTN_ID.
                exitIv.setOnClickListener(this);
                closeLayout.addView(exitIv);
            }
        }

        // bottom function layout
        {
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bottomLayoutParams.leftMargin = getConvertDensity(-5);
            // The bottom row starts at the content's left edge, just below it, nudged 5 further
            // left.
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, CONTENTS_ID);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, CONTENTS_ID);

            RelativeLayout bottomLayout = new RelativeLayout(m_activity);
            bottomLayout.setLayoutParams(bottomLayoutParams);
            mainLayout.addView(bottomLayout);

            {
                // Subtracts 20 raw pixels from the converted icon size, so the checkbox is smaller
                // than the close icon.
                int checkBtnHeight = getConvertDensity(EXIT_WIDTH) - 20;
                RelativeLayout.LayoutParams bottomCheckButtonLayoutParams = new RelativeLayout.LayoutParams(checkBtnHeight, checkBtnHeight);

                CheckBox checkBtn = new CheckBox(m_activity);
                checkBtn.setId(CHECKBTN_ID);
                checkBtn.setLayoutParams(bottomCheckButtonLayoutParams);
                checkBtn.setClickable(true);
                checkBtn.setOnClickListener(this);

                // Both images are scaled to the checkbox size; if decoding or scaling throws, the
                // state list stays empty and is still set as the button drawable.
                StateListDrawable states = new StateListDrawable();
                try {
                    Bitmap normalBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox);
                    Drawable resizedDrawNormal = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(normalBitmap, checkBtnHeight, checkBtnHeight, true));

                    Bitmap checkBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox_on);
                    Drawable resizedDrawChecked = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(checkBitmap, checkBtnHeight, checkBtnHeight, true));

                    // A negated state id matches only when the box is not checked.
                    states.addState(new int[]{-android.R.attr.state_checked}, resizedDrawNormal);
                    states.addState(new int[]{android.R.attr.state_checked}, resizedDrawChecked);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                checkBtn.setButtonDrawable(states);
                bottomLayout.addView(checkBtn);
            }

            {
                int checkBtnHeight = getConvertDensity(EXIT_WIDTH) - 20;
                RelativeLayout.LayoutParams bottomCheckButtonTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, checkBtnHeight);
                // The label sits right of the checkbox at the same height; tapping it toggles the
                // checkbox through onClick.
                bottomCheckButtonTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, CHECKBTN_ID);

                TextView checkTextView = new TextView(m_activity);
                checkTextView.setId(CHECKBTN_TEXT_ID);
                checkTextView.setLayoutParams(bottomCheckButtonTextLayoutParams);
                checkTextView.setTextColor(Color.WHITE);
                checkTextView.setText(LorreRelUtils.getStringByRes(R.string.noticeui_donotwatchtoday));
                checkTextView.setGravity(Gravity.CENTER_VERTICAL);
                checkTextView.setClickable(true);
                checkTextView.setOnClickListener(this);

                // Autosize picks a text size between 1 and 100 dip, in steps of 1, that fits the
                // label's box.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        checkTextView, 1, 100, 1, TypedValue.COMPLEX_UNIT_DIP);
                bottomLayout.addView(checkTextView);
            }
        }

        return mainLayout;
    }

    private void datasetting(){

        LorreRelNoticeAdapter adapter = new LorreRelNoticeAdapter(m_activity, noticeApp);
        adapter.setOnImageClickListener(new LorreRelNoticeAdapter.ImageClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The url takes precedence: a nonempty url opens an ACTION_VIEW activity and
                // leaves the dialog open. Only when url is empty is a nonempty scheme sent to the
                // listener, and then the dialog closes. If both are empty, nothing happens.
                String url = noticeApp.edges().get(position).node().url();
                String scheme = noticeApp.edges().get(position).node().scheme();

                LorreRelLog.d("url : " + url + ", scheme : " + scheme);

                try {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        m_activity.startActivity(intent);
                    }
                    else if(!TextUtils.isEmpty(scheme)){
                        if(schemeListener != null){
                            schemeListener.onReceive(scheme);
                            Close();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as no activity able to handle the url, is logged and shown
                    // as a toast with the raw url and scheme.
                    LorreRelLog.e("landing url was failed.", e);
                    LorreRel.getInstance().safetyToast("Data of Click Action was wrong. " + url + ", " + scheme);
                }
            }
        });

        final ViewPager viewPager = (ViewPager) findViewById(VIEWPAGER_ID);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's selected dot in line with pages changed by swiping.
                PageIndicatorView indicatorView = (PageIndicatorView)findViewById(PAGERINDICATOR_ID);
                indicatorView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        PageIndicatorView indicatorView = (PageIndicatorView)findViewById(PAGERINDICATOR_ID);
        // One dot per edge in the notice data.
        indicatorView.setCount(noticeApp.edges().size());
        indicatorView.setClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                final ViewPager viewPager = (ViewPager) findViewById(VIEWPAGER_ID);
                // A tap on the indicator jumps the pager straight to that page.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; clicks on the checkbox itself fall to default, since the checkbox
        // toggles on its own.
        int nTag = v.getId();
        switch (nTag) {

            case CLOSEBTN_ID:
            {
                CheckBox checkBtn = (CheckBox)findViewById(CHECKBTN_ID);
                if(checkBtn.isChecked()){
                    // Whole days since the epoch by integer division; for example, 90,000,000 ms
                    // gives 90,000 s, then 1,500 min, 25 h, and finally day 1.
                    long currentDay = (System.currentTimeMillis() / 1000) / 60 / 60 / 24;
                    // Saved only when the box is ticked at the moment the close icon is tapped;
                    // the back key and image taps close without saving it.
                    LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_intro_check_oneday", currentDay);
                }

                Close();
            }
            break;

            case CHECKBTN_TEXT_ID:
            {
                try{
                    CheckBox checkBtn = (CheckBox)findViewById(CHECKBTN_ID);
                    // Lets the label toggle the checkbox.
                    checkBtn.setChecked(checkBtn.isChecked() ? false : true);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // The back key is consumed and closes the dialog; other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            bRet = true;
            Close();
        }
        else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    public void Close(){
        // Posting dismiss to the activity's UI thread lets Close be called from any thread, such
        // as a listener callback.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
