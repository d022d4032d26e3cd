/*
 * Drives the image notice dialog opened by the Unity plugin's showNotice, finding its views by
 * fixed ids and counting shown dialogs through Robolectric's ShadowDialog. It checks paging with
 * the dot indicator. A page that has a scheme sends it to Unity and closes the dialog, while a
 * page with a URL starts a view intent and leaves the dialog open. Only the close button pressed
 * with the tick set stores today's day in shared prefs, which hides the notice until the stored
 * day falls behind the clock.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin;
import io.lorrerel.unity.plugin.SdkTestBase;

/** The image notice from the stand-in server's two notices (the second has a scheme). */
public class NoticeDialogTest extends SdkTestBase {
    // The dialog's view ids (LorreRelNoticeDialog's constants).
    private static final int PAGER = 101, DOTS = 102, CHECK = 103, CLOSE = 104, CHECK_TEXT = 105;

    private LorreRelNoticeDialog openNotice() {
        // The count is taken before the call so the wait can tell the new dialog apart from
        // dialogs that earlier steps left in the shadow's list.
        int shown = ShadowDialog.getShownDialogs().size();
        LorreRelUnityPlugin.SDK.showNotice();
        // The dialog does not appear within showNotice itself, so the test waits until the shown
        // count grows.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        return (LorreRelNoticeDialog) ShadowDialog.getLatestDialog();
    }

    /** The pager's page at this position (pages lie side by side, one pager width apart). */
    private static View page(ViewPager pager, int position) {
        // Children are not kept in position order, so each page is found by its left edge; with a
        // pager 1080 wide, page 1 starts at 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    private static long storedDay() {
        return LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(),
                LorreRelSharedPref.NAME_LORREREL_DEVICE, LorreRelSharedPref.KEY_INTRO_CHECK_ONEDAY, 0L);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticePagesSchemeAndDoNotShowToday() {
        LorreRelNoticeDialog dialog = openNotice();
        ViewPager pager = dialog.findViewById(PAGER);
        PageIndicatorView dots = dialog.findViewById(DOTS);
        assertTrue(dialog.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getCount());

        pager.setCurrentItem(1, false);
        // Runs the posted page-change work so the dot indicator catches up before its selection is
        // read.
        idle();
        assertEquals(1, dots.getSelection());
        page(pager, 1).performClick();
        assertEquals("lorrerel://event", unity("onReceiveScheme"));
        assertFalse(dialog.isShowing());

        dialog = openNotice();
        dialog.findViewById(CHECK_TEXT).performClick();
        assertTrue(((CheckBox) dialog.findViewById(CHECK)).isChecked());
        dialog.findViewById(CLOSE).performClick();
        assertFalse(dialog.isShowing());
        // The code keeps the day (whole UTC days since the epoch) in a pref and reads the real clock.
        long today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        assertEquals(today, storedDay());

        int shown = ShadowDialog.getShownDialogs().size();
        LorreRelUnityPlugin.SDK.showNotice();
        // With today's day stored, showNotice shows nothing; idling first gives any dialog the
        // chance to appear, so the later count check is meaningful.
        idle();
        // The next day: the stored day is one behind the clock.
        LorreRelSharedPref.set(activity, LorreRelSharedPref.NAME_LORREREL_DEVICE,
                LorreRelSharedPref.KEY_INTRO_CHECK_ONEDAY, today - 1);
        assertTrue(openNotice().isShowing());
        // The count rises by exactly one, from openNotice, which proves the showNotice call above
        // added no dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPageWithAUrlOpensIt() {
        LorreRelNoticeDialog dialog = openNotice();
        ViewPager pager = dialog.findViewById(PAGER);
        page(pager, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent's data is LorreRelServer.URL followed by the first notice's link; no scheme
        // goes to Unity and the dialog stays open.
        assertEquals(LorreRelServer.URL + "/notice?id=1", opened.getDataString());
        assertNull(pollUnity("onReceiveScheme"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onlyTheCloseButtonWithTheTickKeepsTheNoticeClosed() {
        // Closed with X unticked (the label tapped twice unticks it).
        LorreRelNoticeDialog dialog = openNotice();
        dialog.findViewById(CHECK_TEXT).performClick();
        // Tapping the label toggles the checkbox, so two taps leave it unticked before the close.
        dialog.findViewById(CHECK_TEXT).performClick();
        dialog.findViewById(CLOSE).performClick();
        assertFalse(dialog.isShowing());

        // Ticked but closed with the back key.
        dialog = openNotice();
        dialog.findViewById(CHECK).performClick();
        assertTrue(((CheckBox) dialog.findViewById(CHECK)).isChecked());
        // dispatchKeyEvent returns true because the back key is consumed; the dialog closes but
        // does not save the day.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isShowing());

        // 0L is storedDay's default value, so neither way of closing stored a day, and the notice
        // still opens afterwards.
        assertEquals(0L, storedDay());
        assertTrue(openNotice().isShowing());
    }
}
