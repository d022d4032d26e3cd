/*
 * Holds every colour, text, icon and flag of the terms-agreement dialog as one theme object read
 * through getters. The no-argument constructor fills the texts from string resources and keeps the
 * field defaults. The JSON constructor runs it first, then overwrites only the keys present, using
 * color, gradient and drawable to turn strings into ARGB ints and resource ids. There are no
 * setters, so the values are fixed once a constructor returns, apart from the gradient arrays the
 * getters hand out.
 */
package io.lorrerel.common;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 약관 동의 다이얼로그 테마
 */
public class LorreRelAgreeBuilder {
    /**
     * Colours are packed ARGB ints and each gradient is an array of such colours; every instance
     * gets its own arrays from these initialisers.
     */
    private int[] headerBackGradient = {0xFF2C3E66, 0xFF1B2845};
    // 0 hides the line under the header.
    private int headerBottomColor = 0xFF4A90E2;
    // 0 hides the header icon.
    private int headerIconDrawable = 0;
    /**
     * The texts are null here and are filled from string resources by the default constructor,
     * which every construction path runs.
     */
    private String headerTitle;
    private int headerTitleColor = Color.WHITE;
    private int[] contentBackGradient = {0xFF2A2A2A, 0xFF1E1E1E};
    /**
     * The only default icon given as a resource id; the JSON key contentIconDrawable can replace
     * it by name.
     */
    private int contentIconDrawable = R.drawable.agree_content_icon;
    private int contentIconColor = 0xFF3A3A3A;
    private boolean showNightPush = false;
    private String allMessage;
    private String termMessage;
    private String privacyMessage;
    private String nightPushMessage;
    private int contentTitleColor = Color.WHITE;
    private int contentCheckColor = 0xFF4A90E2;
    private int contentShowColor = 0xFFAAAAAA;
    private int[] footerBackGradient = {0xFF1E1E1E, 0xFF1E1E1E};
    private String footerTitle;
    private int footerTitleColor = Color.WHITE;
    private int[] footerButtonGradient = {0xFF4A90E2, 0xFF2C6BB8};
    private int footerButtonOutlineColor = 0xFF2C6BB8;

    /**
     * 기본 테마
     */
    public LorreRelAgreeBuilder() {
        headerTitle = LorreRelUtils.getStringByRes(R.string.agree_header_title);
        allMessage = LorreRelUtils.getStringByRes(R.string.agree_all_message);
        termMessage = LorreRelUtils.getStringByRes(R.string.agree_term_message);
        privacyMessage = LorreRelUtils.getStringByRes(R.string.agree_privacy_message);
        nightPushMessage = LorreRelUtils.getStringByRes(R.string.agree_night_push_message);
        footerTitle = LorreRelUtils.getStringByRes(R.string.agree_footer_title);
    }

    /**
     * Unity 에서 보낸 테마 (JSON)
     * Starts from the default theme and replaces each value the JSON names, keyed by the getter
     * name without get/is: colours as "#RRGGBB" or "#AARRGGBB", gradients as arrays of them,
     * drawables by resource name. Malformed JSON or a bad colour throws.
     */
    public LorreRelAgreeBuilder(String json) throws JSONException {
        // Calling this() first means any key left out of the JSON keeps the resource text or field
        // default, because every helper below falls back to the current value.
        this();
        JSONObject theme = new JSONObject(json);
        headerBackGradient = gradient(theme, "headerBackGradient", headerBackGradient);
        headerBottomColor = color(theme, "headerBottomColor", headerBottomColor);
        headerIconDrawable = drawable(theme, "headerIconDrawable", headerIconDrawable);
        // Text keys use optString with the current text as fallback, so a missing key keeps the
        // resource text instead of failing.
        headerTitle = theme.optString("headerTitle", headerTitle);
        headerTitleColor = color(theme, "headerTitleColor", headerTitleColor);
        contentBackGradient = gradient(theme, "contentBackGradient", contentBackGradient);
        contentIconDrawable = drawable(theme, "contentIconDrawable", contentIconDrawable);
        contentIconColor = color(theme, "contentIconColor", contentIconColor);
        showNightPush = theme.optBoolean("showNightPush", showNightPush);
        allMessage = theme.optString("allMessage", allMessage);
        termMessage = theme.optString("termMessage", termMessage);
        privacyMessage = theme.optString("privacyMessage", privacyMessage);
        nightPushMessage = theme.optString("nightPushMessage", nightPushMessage);
        contentTitleColor = color(theme, "contentTitleColor", contentTitleColor);
        contentCheckColor = color(theme, "contentCheckColor", contentCheckColor);
        contentShowColor = color(theme, "contentShowColor", contentShowColor);
        footerBackGradient = gradient(theme, "footerBackGradient", footerBackGradient);
        footerTitle = theme.optString("footerTitle", footerTitle);
        footerTitleColor = color(theme, "footerTitleColor", footerTitleColor);
        footerButtonGradient = gradient(theme, "footerButtonGradient", footerButtonGradient);
        footerButtonOutlineColor = color(theme, "footerButtonOutlineColor", footerButtonOutlineColor);
    }

    /**
     * Replaces the colour only when the key exists. Color.parseColor gives "#RRGGBB" full alpha,
     * so "#FF0000" becomes 0xFFFF0000, while "#80FF0000" keeps alpha 0x80. An unparsable string
     * throws IllegalArgumentException, which is not a JSONException and still aborts the
     * constructor.
     */
    private static int color(JSONObject theme, String key, int value) throws JSONException {
        return theme.has(key) ? Color.parseColor(theme.getString(key)) : value;
    }

    /**
     * Builds a new array as long as the JSON array, so a gradient may have any number of colours:
     * ["#000000","#FFFFFF"] gives {0xFF000000, 0xFFFFFFFF}. An empty array gives an empty
     * gradient, and one bad entry throws and no theme is built.
     */
    private static int[] gradient(JSONObject theme, String key, int[] value) throws JSONException {
        if (!theme.has(key)) {
            return value;
        }
        JSONArray array = theme.getJSONArray(key);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(array.getString(i));
        }
        return colors;
    }

    // An unknown name gives 0, which shows no image.
    private static int drawable(JSONObject theme, String key, int value) throws JSONException {
        if (!theme.has(key)) {
            return value;
        }
        // The name is resolved as a drawable in the app's own package through the application
        // context taken from LorreRel.getInstance(), so parsing a drawable key needs that context
        // to be available.
        Context context = LorreRel.getInstance().getApplicationContext();
        return LorreRelUtils.getResourceId(context, theme.getString(key), "drawable", context.getPackageName());
    }

    /**
     * Gradient getters return the stored arrays themselves, so a caller that writes into one
     * changes this theme.
     */
    public int[] getHeaderBackGradient() { return headerBackGradient; }
    public int getHeaderBottomColor() { return headerBottomColor; }
    public int getHeaderIconDrawable() { return headerIconDrawable; }
    public String getHeaderTitle() { return headerTitle; }
    public int getHeaderTitleColor() { return headerTitleColor; }
    public int[] getContentBackGradient() { return contentBackGradient; }
    public int getContentIconDrawable() { return contentIconDrawable; }
    public int getContentIconColor() { return contentIconColor; }
    public boolean isShowNightPush() { return showNightPush; }
    public String getAllMessage() { return allMessage; }
    public String getTermMessage() { return termMessage; }
    public String getPrivacyMessage() { return privacyMessage; }
    public String getNightPushMessage() { return nightPushMessage; }
    public int getContentTitleColor() { return contentTitleColor; }
    public int getContentCheckColor() { return contentCheckColor; }
    public int getContentShowColor() { return contentShowColor; }
    public int[] getFooterBackGradient() { return footerBackGradient; }
    public String getFooterTitle() { return footerTitle; }
    public int getFooterTitleColor() { return footerTitleColor; }
    public int[] getFooterButtonGradient() { return footerButtonGradient; }
    public int getFooterButtonOutlineColor() { return footerButtonOutlineColor; }
}
