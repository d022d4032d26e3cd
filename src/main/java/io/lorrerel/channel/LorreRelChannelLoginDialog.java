/*
 * Builds a consent popup sized to the screen. customView measures the display, sets the window
 * width to 70% of the screen width in landscape or 95% in portrait, then stacks a title bar, two
 * agreement rows built by makeAgreeList and a full-width start button. makeAgreeList splits each
 * row into a left title panel, a fixed gap and a right agree panel that is kept in
 * rightAgreeListLayout by row index. The anonymous click handlers only show toasts, the dialog
 * cannot be cancelled, and it uses the base constructor that shows no exit button.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LorreRelChannelLoginDialog extends LorreRelChannelBaseDialog {
    /**
     * Sizes in dp, turned into pixels with getConvertDensity; text sizes are passed straight to
     * setTextSize in sp.
     */
    private final int TITLE_HEIGHT = 30;
    private final int OUTER_GAP = 10;
    private final int LIST_HEIGHT = 55;
    private final int TEXT_BIG = 20;
    private final int TEXT_NORMAL = 16;
    private final int TEXT_SMALL = 12;

    /**
     * Assigned inside customView, which runs during the superclass constructor; it has no
     * initializer, so the array survives the subclass field setup afterwards, and adding "= null"
     * here would wipe it.
     */
    private RelativeLayout[] rightAgreeListLayout;

    public LorreRelChannelLoginDialog(Activity activity) {
        super(activity);

        // Light dimming behind the popup, and setCancelable(false) means back presses and outside
        // taps do not close it.
        getWindow().setDimAmount(0.3f);
        setCancelable(false);
    }

    @Override
    public int getMargin() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View customView(Activity activity) {
        Boolean isLandscape = false;
        int nScreenWidth = 0, nScreenHeight = 0;

        try {
            nScreenWidth = getScreenRealSize(activity).x;
            nScreenHeight = getScreenRealSize(activity).y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal width and height count as portrait.
        if(nScreenWidth > nScreenHeight) {
            isLandscape = true;
        }

        int nPopupWidth = 200;
        int nPopupHeight = 100;
        float fPopupRatio = (float) nPopupWidth / (float) nPopupHeight;
        if(nPopupWidth > 0) {
            // Worked examples: a 1920 x 1080 landscape screen gives 1344 px, and a 1080 px wide
            // portrait screen gives 1026 px.
            if(isLandscape) {
                nPopupWidth = (int) ((double)nScreenWidth * 0.7d);
            } else {
                nPopupWidth = (int) ((double)nScreenWidth * 0.95d);
            }
        } else {
            nPopupWidth = getConvertDensity(240);
        }

        //팝업 너비를 창에 적용
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = nPopupWidth;
        getWindow().setAttributes(params);


        //메인 레이아웃 생성 및 배치
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout mainlayout = new RelativeLayout(m_activity);
        mainlayout.setLayoutParams(mainLayoutParam);

        //전체 컨텐츠 세로 레이아웃 생성
        LinearLayout.LayoutParams contentslp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout contentlayout = new LinearLayout(m_activity);
        contentlayout.setLayoutParams(contentslp);
        contentlayout.setOrientation(LinearLayout.VERTICAL);
        contentlayout.setGravity(Gravity.CENTER);
        mainlayout.addView(contentlayout);

            //전체 컨텐츠 안에 타이틀 배치
            LinearLayout.LayoutParams titletvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(TITLE_HEIGHT));
            titletvlp.setMargins(0, 0, 0, getConvertDensity(OUTER_GAP));
            TextView titletv = new TextView(m_activity);
            titletv.setLayoutParams(titletvlp);
            titletv.setText("Title");
            titletv.setTextColor(Color.parseColor("#f74c00"));
            titletv.setGravity(Gravity.CENTER);
            titletv.setTextSize(TEXT_BIG);
            titletv.setBackgroundColor(Color.DKGRAY);
            contentlayout.addView(titletv);

            //전체 컨텐츠 안에 내용물 레이아웃
            LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout listlayout = new LinearLayout(m_activity);
            listlayout.setLayoutParams(listlp);
            listlayout.setOrientation(LinearLayout.VERTICAL);
            contentlayout.addView(listlayout);

            //가로 넓이 설정 및 앞 왼쪽, 오른쪽 배경 폭 계산
            int leftrightgap = getConvertDensity(5);
            int backwidth = nPopupWidth - leftrightgap;
            int rightbackwidth = (int) ((double) backwidth * 0.32d);
            if (rightbackwidth > 650) {
                rightbackwidth = 650;
            }
            int leftbackwidth = backwidth - rightbackwidth;

            // The array size must cover every row id passed to makeAgreeList below, since id is
            // used as the array index.
            rightAgreeListLayout = new RelativeLayout[2];
            makeAgreeList(0, leftbackwidth, rightbackwidth, leftrightgap, "이용약관", true, listlayout, nPopupWidth);
            makeAgreeList(1, leftbackwidth, rightbackwidth, leftrightgap, "개인정보 취급방침", true, listlayout, nPopupWidth);

            LinearLayout.LayoutParams startbacklp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout startbacklayout = new LinearLayout(m_activity);
            startbacklayout.setLayoutParams(startbacklp);
            startbacklayout.setOrientation(LinearLayout.HORIZONTAL);

            // The start button fills the horizontal row at full width and sits below the agreement
            // rows because it is added after listlayout.
            Button allagreestartbtn = new Button(m_activity);
            allagreestartbtn.setBackgroundColor(Color.parseColor("#f74c00"));
            allagreestartbtn.setText("모두 동의하고 시작하기");
            allagreestartbtn.setTextColor(Color.WHITE);
            allagreestartbtn.setTextSize(TEXT_NORMAL);
            allagreestartbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(m_activity, "onclick", Toast.LENGTH_SHORT).show();
                }
            });
            startbacklayout.addView(allagreestartbtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentlayout.addView(startbacklayout);

        return mainlayout;
    }

    //Child로 입력됨.
    private void makeAgreeList(final int id, int leftbackwidth, int rightbackwidth, int leftrightgap, String title, boolean showbutton, LinearLayout layout, int mainlayoutwidth) {
        LinearLayout.LayoutParams backgroundlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout backgroundlayout = new LinearLayout(m_activity);
        backgroundlayout.setLayoutParams(backgroundlp);
        backgroundlayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(backgroundlayout);

        RelativeLayout titlebacklayout = new RelativeLayout(m_activity);
        titlebacklayout.setBackgroundColor(Color.parseColor("#99000000"));
        // The left panel takes an exact pixel width, so its text and button are positioned inside
        // a fixed box rather than one sized by its content.
        backgroundlayout.addView(titlebacklayout, new RelativeLayout.LayoutParams(leftbackwidth, getConvertDensity(LIST_HEIGHT)));

        // An empty view gives a fixed gap of leftrightgap between the two panels.
        backgroundlayout.addView(new View(m_activity), new LinearLayout.LayoutParams(leftrightgap, getConvertDensity(LIST_HEIGHT)));

        rightAgreeListLayout[id] = new RelativeLayout(m_activity);
        rightAgreeListLayout[id].setBackgroundColor(Color.parseColor("#99000000"));
        rightAgreeListLayout[id].setTag(false);
        // The whole right panel takes the tap; the label inside is set non-clickable so touches
        // fall through to this listener.
        rightAgreeListLayout[id].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(m_activity, "onclick agree", Toast.LENGTH_SHORT).show();
                }
            });
        backgroundlayout.addView(rightAgreeListLayout[id], new LinearLayout.LayoutParams(rightbackwidth, getConvertDensity(LIST_HEIGHT)));

            RelativeLayout.LayoutParams lefttitlelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lefttitlelp.addRule(RelativeLayout.CENTER_VERTICAL);
            // With the button shown, the 67 dp right margin keeps space free at the right of the
            // title for the button, which is 65 dp wide and placed 14 dp from the right edge.
            if (showbutton) {
                lefttitlelp.setMargins(getConvertDensity(17), 0, getConvertDensity(67), 0);
            } else {
                lefttitlelp.setMargins(getConvertDensity(17), 0, 0, 0);
            }

            TextView lefttitletv = new TextView(m_activity);
            lefttitletv.setLayoutParams(lefttitlelp);
            lefttitletv.setText(title);
            lefttitletv.setTextColor(Color.WHITE);
            lefttitletv.setTextSize(TEXT_NORMAL);
            titlebacklayout.addView(lefttitletv);
            if (showbutton) {
                RelativeLayout.LayoutParams leftbtnlp = new RelativeLayout.LayoutParams(getConvertDensity(65), getConvertDensity(30));
                leftbtnlp.addRule(RelativeLayout.CENTER_VERTICAL);
                leftbtnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                leftbtnlp.setMargins(0, 0, getConvertDensity(14), 0);

                Button leftshowbtn = new Button(m_activity);
                leftshowbtn.setLayoutParams(leftbtnlp);
                leftshowbtn.setPadding(0, 0, 0, 0);
                leftshowbtn.setText("내용보기");
                leftshowbtn.setBackgroundColor(Color.parseColor("#26ffffff"));
                leftshowbtn.setTextColor(Color.parseColor("#666666"));
                leftshowbtn.setTextSize(TEXT_SMALL);
                leftshowbtn.setId(id);
                leftshowbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(m_activity, "onclick - " + v.getId(), Toast.LENGTH_SHORT).show();
                    }
                });
                titlebacklayout.addView(leftshowbtn);
            }

            // Centers the agree label within the right panel both ways.
            RelativeLayout.LayoutParams rightbacklp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightbacklp.addRule(RelativeLayout.CENTER_IN_PARENT);
            LinearLayout rightbacklayout = new LinearLayout(m_activity);
            rightbacklayout.setOrientation(LinearLayout.HORIZONTAL);
            rightAgreeListLayout[id].addView(rightbacklayout, rightbacklp);

            TextView agreebtn = new TextView(m_activity);
            agreebtn.setClickable(false);
            agreebtn.setText("동의하기");
            agreebtn.setTextColor(Color.WHITE);
            agreebtn.setTextSize(TEXT_NORMAL);
            rightbacklayout.addView(agreebtn);
    }
}
