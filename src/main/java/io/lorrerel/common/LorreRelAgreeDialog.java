/*
 * Builds and themes a modal consent dialog with terms, privacy and optional night-push checkboxes,
 * and reports the choice through a listener. customView creates the view tree and gives key views
 * fixed integer ids. The constructor then calls setTheme, which finds those views by id, colours
 * them from the builder, and adds the checkbox rows through makeAgreeList. Rows are numbered by
 * the shared contentListCount, and each row's checkbox and show-button ids are derived from that
 * index. The click handlers later rely on those same ids: all, terms, privacy, then night push.
 */
package io.lorrerel.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 약관 동의 다이얼로그
 */
public class LorreRelAgreeDialog extends LorreRelCommonBaseDialog {

    /**
     * projectId and store are only stored here; nPopupWidth starts at 250 and is recomputed from
     * the screen size in customView.
     */
    private String projectId;
    private LorreRelStoreType store;
    private int nPopupWidth = 250;

    /**
     * Sizes in this block are passed through getConvertDensity before use, so they are not raw
     * pixels.
     */
    private final int TITLE_HEIGHT = 40;
    private final int OUTER_GAP = 10;
    private final int SHOW_BTN_WIDTH = 45;
    private final int LIST_HEIGHT = 35;
    private final float ROUND_RADIUS = 20;

    private final int TEXT_BIG = 16;
    private final int TEXT_NORMAL = 14;
    private final int TEXT_SMALL = 13;

    /**
     * Fixed view ids used to find views again in setTheme and the click handlers. Checkbox and
     * show-button ids are these bases plus a row index: rows 0..3 give checkboxes 64..67 and show
     * buttons 80..83. The bases are 16 apart, so up to 16 rows keep their ids distinct.
     */
    private final int HEADER_LAYOUT_ID = 1;
    private final int HEADER_ICON_ID = 2;
    private final int HEADER_TITLE_ID = 3;
    private final int HEADER_BOTTOM_LINE_ID = 4;
    private final int CONTENT_LAYOUT_ID = 16;
    private final int CONTENT_ICON_ID = 32;
    private final int CONTENT_LIST_ID = 48;
    private final int CONTENT_CHECK_ID = 64;
    private final int CONTENT_SHOW_ID = 80;
    private final int FOOTER_LAYOUT_ID = 256;
    private final int FOOTER_BUTTON_ID = 512;

    /**
     * Gets onSuccess when the footer button is pressed with both required boxes checked, or
     * onFailure from the constructor when setup is missing.
     */
    private LorreRelListener<LorreRelAgreeInfo> listener;

    /**
     * Counts the rows added by makeAgreeList. A row's index at creation time is its id offset, and
     * setTheme loops over this many rows.
     */
    private int contentListCount = 0;

    public LorreRelAgreeDialog(Activity activity, String projectId, LorreRelStoreType store, LorreRelAgreeBuilder builder, LorreRelListener<LorreRelAgreeInfo> listener) {
        // Outside taps and the back key must not close the dialog, so a result is only produced by
        // the footer button.
        super(activity);
        setCancelable(false);

        // 빌더가 없음
        if (builder == null || listener == null) {
            // With a missing builder, the listener is told when it can be, a toast is shown either
            // way, and theming is skipped.
            if (listener != null) {
                listener.onFailure(new LorreRelError(-1, "builder or listener was not set."));
            }
            LorreRel.getInstance().safetyToast("builder or listener was not set.");
            return;
        }

        this.projectId = projectId;
        this.store = store;
        this.listener = listener;

        // setTheme finds its views by id, so the view tree from customView must already be
        // attached when it runs.
        setTheme(builder);
    }

    @Override
    public int getMargin() {
        return 0;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {}

    @SuppressLint("ResourceType")
    private void setTheme(LorreRelAgreeBuilder builder) {
        // 타이틀
        RelativeLayout headerLayout = findViewById(HEADER_LAYOUT_ID);
        if (headerLayout != null) {
            // The corner radii are pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the header's top corners are rounded.
            GradientDrawable gdTitle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, builder.getHeaderBackGradient());
            gdTitle.setCornerRadii(new float[]{ROUND_RADIUS, ROUND_RADIUS, ROUND_RADIUS, ROUND_RADIUS, 0, 0, 0, 0});
            setCustomBackground(headerLayout, gdTitle);
        }
        View headerbottomview = findViewById(HEADER_BOTTOM_LINE_ID);
        if (headerbottomview != null) {
            // set top border line
            if (builder.getHeaderBottomColor() != 0) {
                headerbottomview.setBackgroundColor(builder.getHeaderBottomColor());
            } else {
                headerbottomview.setVisibility(View.GONE);
            }
        }

        // 타이틀 아이콘
        ImageView checkiv = findViewById(HEADER_ICON_ID);
        if (checkiv != null) {
            // A resource id of 0 means "no icon", and the icon view is hidden.
            if (builder.getHeaderIconDrawable() != 0) {
                checkiv.setImageResource(builder.getHeaderIconDrawable());

                try {
                    // Resize header icon
                    int height = getConvertDensity(TITLE_HEIGHT - 15);
                    int drawbleHeight = checkiv.getDrawable().getIntrinsicHeight();

                    float ratio = (float) height / drawbleHeight;
                    int width = Math.round(checkiv.getDrawable().getIntrinsicWidth() * ratio);

                    checkiv.getLayoutParams().width = width;
                } catch (Exception e) {
                    LorreRelLog.e("resize of header icon was failed.", e);
                }
            } else {
                checkiv.setVisibility(View.GONE);
            }
        }

        // 타이틀 메세지
        TextView headertitletv = findViewById(HEADER_TITLE_ID);
        if (headertitletv != null) {
            if (TextUtils.isEmpty(builder.getHeaderTitle())) {
                headertitletv.setVisibility(View.GONE);
            } else {
                headertitletv.setText(builder.getHeaderTitle());
            }

            // The colour is applied even when the title is hidden, so later text changes would
            // show it.
            headertitletv.setTextColor(builder.getHeaderTitleColor());
        }

        // 콘텐츠 배경
        RelativeLayout contentLayout = findViewById(CONTENT_LAYOUT_ID);
        if (contentLayout != null) {
            GradientDrawable gdContent = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, builder.getContentBackGradient());
            setCustomBackground(contentLayout, gdContent);
        }

        // 콘텐츠 아이콘
        ImageView contenticoniv = findViewById(CONTENT_ICON_ID);
        if (contenticoniv != null) {
            contenticoniv.setImageResource(builder.getContentIconDrawable());

            // set image filter
            ColorFilter contenticonfilter = new LightingColorFilter(0xFF000000, builder.getContentIconColor());
            contenticoniv.setColorFilter(contenticonfilter);

            // With night push the background icon grows from 120 to 160 units, and a fourth row is
            // added below.
            if (builder.isShowNightPush()) {
                ViewGroup.LayoutParams lp = contenticoniv.getLayoutParams();
                lp.width = getConvertDensity(160);
                lp.height = getConvertDensity(160);
            }
        }

        // 콘텐츠 리스트
        LinearLayout contentlayout = findViewById(CONTENT_LIST_ID);
        if (contentlayout != null) {
            // The order sets the row indexes: 0 is "all" (depth 0), 1 is terms, 2 is privacy, and
            // 3 is night push. The footer and show-button handlers depend on this order. Only
            // terms and privacy get a show button.
            makeAgreeList(contentlayout, 0, builder.getAllMessage(), false);

            makeAgreeList(contentlayout, 1, builder.getTermMessage(), true);
            makeAgreeList(contentlayout, 1, builder.getPrivacyMessage(), true);
            if (builder.isShowNightPush()) {
                makeAgreeList(contentlayout, 1, builder.getNightPushMessage(), false);
            }
        }

        // Runs after the rows exist, and uses the same index-plus-base ids that makeAgreeList gave
        // them.
        for (int i = 0; i < contentListCount; i++) {
            // 콘텐츠 타이틀
            CheckBox checkBtn = findViewById(i + CONTENT_CHECK_ID);
            if (checkBtn != null) {
                checkBtn.setTextColor(builder.getContentTitleColor());

                // Custom checkbox art is only applied above Lollipop (API 22 and up); older
                // devices keep the platform checkbox.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        StateListDrawable states = new StateListDrawable();
                        Bitmap normalBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox);
                        // Both state images are scaled to 28x28 converted units and tinted with
                        // the same check colour, using the same black-multiply filter as the
                        // content icon.
                        Drawable resizedDrawNormal = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(normalBitmap, getConvertDensity(28), getConvertDensity(28), true));

                        ColorFilter filter = new LightingColorFilter(0xFF000000, builder.getContentCheckColor());
                        resizedDrawNormal.setColorFilter(filter);

                        Bitmap checkBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox_on);
                        Drawable resizedDrawChecked = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(checkBitmap, getConvertDensity(28), getConvertDensity(28), true));
                        resizedDrawChecked.setColorFilter(filter);

                        // The unchecked state (negated attribute) is added first.
                        // StateListDrawable uses the first matching entry.
                        states.addState(new int[]{-android.R.attr.state_checked}, resizedDrawNormal);
                        states.addState(new int[]{android.R.attr.state_checked}, resizedDrawChecked);
                        checkBtn.setButtonDrawable(states);
                    } catch (Exception e) {
                        LorreRelLog.e("check button error", e);
                    }
                } else {
                    LorreRelLog.i("I can not change the color of the checkbox because Google version is low. Handle the basic UI to work.");
                }
            }

            // 콘텐츠 보기
            Button showtv = findViewById(i + CONTENT_SHOW_ID);
            // Only rows built with a show button have a view at this id, so the null check skips
            // the "all" and night-push rows.
            if (showtv != null) {
                GradientDrawable gdshow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
                gdshow.setCornerRadius(ROUND_RADIUS);
                // Transparent fill with a 5-pixel rounded stroke, so the button looks like an
                // outlined pill in the show colour.
                gdshow.setStroke(5, builder.getContentShowColor());
                setCustomBackground(showtv, gdshow);

                showtv.setText(LorreRelUtils.getStringByRes(R.string.agreeui_show));
                showtv.setTextColor(builder.getContentShowColor());
            }
        }

        // 시작 배경
        LinearLayout footerlayout = findViewById(FOOTER_LAYOUT_ID);
        if (footerlayout != null) {
            GradientDrawable gdStartback = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, builder.getFooterBackGradient());
            // Mirror of the header radii, rounding only the bottom-left and bottom-right corners
            // so header and footer frame the dialog.
            gdStartback.setCornerRadii(new float[]{0, 0, 0, 0, ROUND_RADIUS, ROUND_RADIUS, ROUND_RADIUS, ROUND_RADIUS});
            setCustomBackground(footerlayout, gdStartback);
        }

        // 시작 버튼
        Button footerbtn = findViewById(FOOTER_BUTTON_ID);
        if (footerbtn != null) {
            footerbtn.setText(builder.getFooterTitle());
            footerbtn.setTextColor(builder.getFooterTitleColor());

            GradientDrawable gdStart = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, builder.getFooterButtonGradient());
            gdStart.setCornerRadius(ROUND_RADIUS);
            gdStart.setStroke(3, builder.getFooterButtonOutlineColor());
            setCustomBackground(footerbtn, gdStart);
        }
    }

    @Override
    public View customView(final Activity activity) {
        Boolean isLandscape = false;
        int nScreenWidth = 0, nScreenHeight = 0;
        // Any failure leaves both sizes at 0, so the popup width becomes 0 before the cap.
        try {
            nScreenWidth = getScreenRealSize(activity).x;
            nScreenHeight = getScreenRealSize(activity).y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (nScreenWidth > nScreenHeight) {
            isLandscape = true;
        }

        // Landscape uses 60% of the screen width and portrait uses 90%. For example, a 1080-wide
        // portrait screen gives 972, which is then capped at getConvertDensity(500).
        if (isLandscape) {
            nPopupWidth = (int)(nScreenWidth * 0.6);
        } else {
            nPopupWidth = (int)(nScreenWidth * 0.9);
        }

        if (nPopupWidth > getConvertDensity(500)) {
            LorreRelLog.d("reach maximum width. adjust width");
            nPopupWidth = getConvertDensity(500);
        }

        // The window width set here is read again by makeAgreeList to size each checkbox.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = nPopupWidth;
        getWindow().setAttributes(params);

        /**
         * main layout
         * - content layout
         *   - header layout
         *     - header title image
         *     - header title textview
         *   - content layout(background)
         *     - content image list
         *   - footer layout
         *     - footer button
         */
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout mainlayout = new RelativeLayout(m_activity);
        mainlayout.setLayoutParams(mainLayoutParam);

        LinearLayout.LayoutParams contentslp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout contentlayout = new LinearLayout(m_activity);
        contentlayout.setLayoutParams(contentslp);
        contentlayout.setOrientation(LinearLayout.VERTICAL);
        contentlayout.setGravity(Gravity.CENTER);
        mainlayout.addView(contentlayout);

        // header layout
        RelativeLayout.LayoutParams headerlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getConvertDensity(TITLE_HEIGHT));
        RelativeLayout headerlayout = new RelativeLayout(m_activity);
        headerlayout.setId(HEADER_LAYOUT_ID);
        headerlayout.setLayoutParams(headerlp);
        contentlayout.addView(headerlayout);

        View headerbottomline = new View(m_activity);
        headerbottomline.setId(HEADER_BOTTOM_LINE_ID);
        // The divider is 3 units tall; setTheme hides it when no header bottom colour is given.
        contentlayout.addView(headerbottomline, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getConvertDensity(3)));

        // header icon
        RelativeLayout.LayoutParams iconivlp = new RelativeLayout.LayoutParams(getConvertDensity(TITLE_HEIGHT - 15),getConvertDensity(TITLE_HEIGHT - 15));
        iconivlp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconivlp.setMargins(getConvertDensity(10), 0, 0, 0);

        ImageView checkiv = new ImageView(m_activity);
        checkiv.setId(HEADER_ICON_ID);
        checkiv.setClickable(false);
        headerlayout.addView(checkiv, iconivlp);

        // header title
        RelativeLayout.LayoutParams titletvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getConvertDensity(TITLE_HEIGHT));
        titletvlp.setMargins(getConvertDensity(5), 0, 0, 0);
        titletvlp.addRule(RelativeLayout.RIGHT_OF, HEADER_ICON_ID);
        TextView titletv = new TextView(m_activity);
        titletv.setId(HEADER_TITLE_ID);
        titletv.setLayoutParams(titletvlp);
        titletv.setShadowLayer(1.5f, 2.0f, 2.0f, 0xFF000000);
        titletv.setGravity(Gravity.CENTER_VERTICAL);
        titletv.setTextSize(TEXT_BIG);
        titletv.setTypeface(null, Typeface.BOLD);
        headerlayout.addView(titletv);


        // content layout (background)
        RelativeLayout.LayoutParams listbackgroundlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout listbackgroundlayout = new RelativeLayout(m_activity);
        listbackgroundlayout.setId(CONTENT_LAYOUT_ID);
        listbackgroundlayout.setLayoutParams(listbackgroundlp);
        contentlayout.addView(listbackgroundlayout);

        ImageView backiv = new ImageView(m_activity);
        backiv.setId(CONTENT_ICON_ID);
        backiv.setClickable(false);
        // The decorative icon is pinned to the right of the content area. The checkbox list is
        // added after it in the same RelativeLayout, so it is drawn on top.
        RelativeLayout.LayoutParams backivlp = new RelativeLayout.LayoutParams(getConvertDensity(120), getConvertDensity(120));
        backivlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backivlp.setMargins(0, 0, getConvertDensity(10), 0);
        listbackgroundlayout.addView(backiv, backivlp);

        /**
         * - content list
         *   - all
         *   - terms
         *   - private policy
         */
        // content all
        LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout listlayout = new LinearLayout(m_activity);
        // setTheme fills this container with rows. Its child count is later used as the row count
        // by the checkbox handler.
        listlayout.setId(CONTENT_LIST_ID);
        listlayout.setLayoutParams(listlp);
        listlayout.setOrientation(LinearLayout.VERTICAL);
        listlayout.setPadding(getConvertDensity(5), getConvertDensity(5), getConvertDensity(5), getConvertDensity(5));
        listbackgroundlayout.addView(listlayout);

        /**
         * footer layout
         *   - footer layout
         *   - footer button
         */
        // footer layout
        LinearLayout.LayoutParams startbacklp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getConvertDensity(46));
        LinearLayout footerlayout = new LinearLayout(m_activity);
        footerlayout.setId(FOOTER_LAYOUT_ID);
        footerlayout.setPadding(getConvertDensity(10), 0, getConvertDensity(10), getConvertDensity(10));
        footerlayout.setLayoutParams(startbacklp);

        // footer button
        Button footerbtn = new Button(m_activity);
        footerbtn.setPadding(0,0,0,0);
        footerbtn.setId(FOOTER_BUTTON_ID);
        footerbtn.setShadowLayer(1.5f, 2.0f, 2.0f, 0xFF000000);
        footerbtn.setTextSize(TEXT_BIG);
        footerbtn.setTypeface(null, Typeface.BOLD);
        footerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 65 and 66 are the terms and privacy rows. These rows must exist when the
                // button is pressed, because a missing row would throw here.
                CheckBox agreecb = findViewById(CONTENT_CHECK_ID + 1);
                CheckBox privacycb = findViewById(CONTENT_CHECK_ID + 2);

                if (agreecb.isChecked() && privacycb.isChecked()) {
                    if (listener != null) {
                        boolean isAgreeNight = false;
                        // Row 67 exists only when night push was shown. Otherwise the lookup finds
                        // nothing and night consent is reported as false.
                        CheckBox nightcb = findViewById(CONTENT_CHECK_ID + 3);
                        if (nightcb != null) {
                            isAgreeNight = nightcb.isChecked();
                        }
                        listener.onSuccess(new LorreRelAgreeInfo(true, isAgreeNight));
                    }
                    // The dialog is dismissed after consent even when there is no listener to
                    // notify.
                    LorreRelAgreeDialog.this.dismiss();
                } else {
                    // Only the required boxes that are still unchecked shake; the dialog stays
                    // open.
                    Animation shake = AnimationUtils.loadAnimation(m_activity, R.anim.shake);

                    if (!agreecb.isChecked()) {
                        agreecb.startAnimation(shake);
                    }

                    if (!privacycb.isChecked()) {
                        privacycb.startAnimation(shake);
                    }
                }
            }
        });
        footerlayout.addView(footerbtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentlayout.addView(footerlayout);

        return mainlayout;
    }

    /**
     * Adds one row to layout: a checkbox indented by depth, plus an optional show button on the
     * right. It then advances contentListCount, which set the ids of both views.
     */
    private void makeAgreeList(LinearLayout layout, int depth, String title, boolean showbutton) {
        // background layout
        RelativeLayout.LayoutParams backgroundlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(LIST_HEIGHT));
        RelativeLayout backgroundlayout = new RelativeLayout(m_activity);
        backgroundlayout.setLayoutParams(backgroundlp);
        layout.addView(backgroundlayout);

        // 체크버튼 길이 = row 사이즈 - 왼쪽 마진 - 외곽 마진
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = params.width;
        width -= getConvertDensity(depth * 10 + 5);
        width -= getConvertDensity(OUTER_GAP);
        if (showbutton) {
            width -= getConvertDensity(SHOW_BTN_WIDTH);
        }
        width -= getConvertDensity(5);

        // 내용
        RelativeLayout.LayoutParams checkbtnlp = new RelativeLayout.LayoutParams(width, getConvertDensity(LIST_HEIGHT - 5));
        checkbtnlp.leftMargin = getConvertDensity(depth * 10 + 5);
        checkbtnlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        checkbtnlp.addRule(RelativeLayout.CENTER_VERTICAL);
        CheckBox checkBtn = new CheckBox(m_activity);
        checkBtn.setId(contentListCount + CONTENT_CHECK_ID);
        checkBtn.setLayoutParams(checkbtnlp);
        checkBtn.setClickable(true);
        checkBtn.setText(title);
        checkBtn.setMaxLines(1);
        checkBtn.setTypeface(null, Typeface.BOLD);
        checkBtn.setEllipsize(TextUtils.TruncateAt.END);
        checkBtn.setTextSize(TEXT_NORMAL);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row is one child of the list layout, so the child count equals the number
                // of checkbox rows, counting "all".
                int listCount = ((LinearLayout)findViewById(CONTENT_LIST_ID)).getChildCount();

                CheckBox cbAll = findViewById(CONTENT_CHECK_ID);
                // Ticking "all" (id 64) copies its state to every row. Ticking any other row sets
                // "all" to true only if rows 1..n-1 are all checked, so a single unchecked row
                // clears it.
                if (view.getId() == CONTENT_CHECK_ID) {
                    boolean isAllChecked = cbAll.isChecked();
                    for (int i = 0; i < listCount; i++) {
                        CheckBox check = findViewById(i + CONTENT_CHECK_ID);
                        check.setChecked(isAllChecked);
                    }
                } else {
                    boolean isAllChecked = true;
                    for (int i = 1; i < listCount; i++) {
                        CheckBox check = findViewById(i + CONTENT_CHECK_ID);
                        if (!check.isChecked()) {
                            isAllChecked = false;
                        }
                    }

                    cbAll.setChecked(isAllChecked);
                }
            }
        });
        backgroundlayout.addView(checkBtn);

        if (showbutton) {
            // 보기 버튼
            RelativeLayout.LayoutParams leftbtnlp = new RelativeLayout.LayoutParams(getConvertDensity(SHOW_BTN_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftbtnlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftbtnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftbtnlp.setMargins(0, getConvertDensity(5), getConvertDensity(5), getConvertDensity(5));
            Button showbtn = new Button(m_activity);
            showbtn.setLayoutParams(leftbtnlp);
            showbtn.setId(contentListCount + CONTENT_SHOW_ID);
            showbtn.setPadding(0, 0, 0, 0);
            showbtn.setTextSize(TEXT_SMALL);
            showbtn.setTypeface(null, Typeface.BOLD);
            showbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the terms (81) and privacy (82) buttons open a page; any other id does
                    // nothing.
                    switch (v.getId()) {
                        case CONTENT_SHOW_ID + 1:
                            LorreRel.getInstance().showTerms(m_activity);
                            break;
                        case CONTENT_SHOW_ID + 2:
                            LorreRel.getInstance().showPrivacy(m_activity);
                            break;
                        default:
                            break;
                    }
                }
            });
            backgroundlayout.addView(showbtn);
        }

        // This runs last, so the ids above used this row's index before it was counted.
        contentListCount += 1;
    }
}
