/*
 * Shows LorreRelChannelLoginDialog over a bare activity and collects every TextView in its window.
 * It then taps rows found by their text and checks the toast each tap raises. Finally it checks
 * that the back key leaves the dialog open.
 */
package io.lorrerel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LorreRelChannelLoginDialogTest {

    /**
     * Walks the view tree depth first, so views are collected in layout order, which find's nth
     * index relies on.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * nth counts matches from zero, so nth 1 skips the first view with this text and returns the
     * second; when there is no such match, it throws.
     */
    private static TextView find(List<TextView> views, String text, int nth) {
        for (TextView v : views) if (v.getText().toString().equals(text) && nth-- == 0) return v;
        throw new AssertionError("no view with text " + text);
    }

    @Test
    public void showsRowsAndAnswersTapsButNotTheBackKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorreRelChannelLoginDialog dialog = new LorreRelChannelLoginDialog(activity);
        dialog.show();

        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        find(views, "Title", 0);
        find(views, "이용약관", 0);
        find(views, "개인정보 취급방침", 0);
        find(views, "내용보기", 1);

        find(views, "모두 동의하고 시작하기", 0).performClick();
        // Idling runs whatever the tap posted to the main looper before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("onclick", ShadowToast.getTextOfLatestToast());

        ((View) find(views, "동의하기", 0).getParent().getParent()).performClick();
        assertEquals("onclick agree", ShadowToast.getTextOfLatestToast());

        find(views, "내용보기", 1).performClick();
        assertEquals("onclick - 1", ShadowToast.getTextOfLatestToast());

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
