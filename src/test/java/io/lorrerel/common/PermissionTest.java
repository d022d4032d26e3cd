/*
 * Checks LorreRelPermission against Robolectric's shadow activity. Permissions that are already
 * granted are answered at once through the listener; the rest go to the system as a request whose
 * code and permission list the test reads back, and the test then forwards the answer with
 * onRequestPermissionsResult. The Answers listener records each callback in order as a string, so
 * assertions compare whole sequences. The tests cover split grant and deny answers, an empty
 * request, a later request taking over the listener, and the rationale dialog whose OK button
 * comes before the system request.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.lorrerel.unity.plugin.SdkTestBase;

/**
 * LorreRelSDKActivity does not forward onRequestPermissionsResult (nor does anything else in
 * the project), so, as LorreRelPermission's javadoc asks of a host, the test forwards the system's answer.
 */
public class PermissionTest extends SdkTestBase {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /** Writes each callback as "granted <code> <perms>" / "denied <code> <perms>". */
    private static class Answers implements LorreRelPermission.onPermissionResult {
        /**
         * Entries keep the order of callbacks, and List.toString renders them as, for example,
         * "[granted 1 [perm]]".
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            seen.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            seen.add("denied " + requestCode + " " + perms);
        }
    }

    private ShadowActivity.PermissionsRequest systemRequest() {
        // Null when nothing has been requested from the system, so assertNull shows that no system
        // request was made.
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void grantedAnswersAtOnceOthersGoToTheSystem() {
        LorreRelPermission permission = new LorreRelPermission(activity);
        Answers answers = new Answers();
        // Granting on the application shadow makes the permission check report CAMERA as granted,
        // so no system request is needed.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        permission.requestPermissions(1, "camera", answers, CAMERA);
        assertEquals("[granted 1 [" + CAMERA + "]]", answers.seen.toString());
        assertNull(systemRequest());

        permission.requestPermissions(2, "mic", answers, AUDIO);
        // Still one entry, because the AUDIO request went to the system and has had no answer yet.
        assertEquals(1, answers.seen.size());
        ShadowActivity.PermissionsRequest request = systemRequest();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{AUDIO}, request.requestedPermissions);
        permission.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{GRANTED});
        // Forwarding the same code twice calls the listener twice, once for each answer; repeated
        // results are not deduplicated.
        permission.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{DENIED});
        assertEquals("[granted 1 [" + CAMERA + "], granted 2 [" + AUDIO + "], denied 2 [" + AUDIO + "]]",
                answers.seen.toString());
    }

    @Test
    public void partlyGrantedAsksForAllAndSplitsTheAnswer() {
        LorreRelPermission permission = new LorreRelPermission(activity);
        Answers answers = new Answers();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // CAMERA is already granted, yet the system is asked for both permissions in the order
        // given.
        permission.requestPermissions(3, "both", answers, CAMERA, AUDIO);
        assertArrayEquals(new String[]{CAMERA, AUDIO}, systemRequest().requestedPermissions);
        // Each permission is paired with its result by index: CAMERA with GRANTED and AUDIO with
        // DENIED, giving one callback of each kind.
        permission.onRequestPermissionsResult(3, new String[]{CAMERA, AUDIO}, new int[]{GRANTED, DENIED});
        assertEquals("[granted 3 [" + CAMERA + "], denied 3 [" + AUDIO + "]]", answers.seen.toString());
    }

    @Test
    public void noPermissionsAnswersNothingAndALaterRequestTakesTheListener() {
        LorreRelPermission permission = new LorreRelPermission(activity);
        Answers first = new Answers(), second = new Answers();
        // With no permissions, the system is not asked and no callback comes, not even a grant
        // with an empty list.
        permission.requestPermissions(4, "none", first);
        assertNull(systemRequest());
        assertTrue(first.seen.isEmpty());

        permission.requestPermissions(5, "mic", first, AUDIO);
        // The second request replaces the listener, so the answer for code 5 goes to second while
        // first hears nothing.
        permission.requestPermissions(6, "mic", second, AUDIO);
        permission.onRequestPermissionsResult(5, new String[]{AUDIO}, new int[]{DENIED});
        assertTrue(first.seen.isEmpty());
        assertEquals("[denied 5 [" + AUDIO + "]]", second.seen.toString());
    }

    @Test
    public void rationaleFirstThenItsOkGoesToTheSystem() {
        LorreRelPermission permission = new LorreRelPermission(activity);
        Answers answers = new Answers();
        // With a rationale due for CAMERA, the request first shows an AlertDialog carrying the
        // rationale text instead of asking the system.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        permission.requestPermissions(7, "camera please", answers, CAMERA);
        // The dialog is shown through the main looper, and even after idling no system request
        // exists until OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(systemRequest());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("camera please", shadowOf(dialog).getMessage().toString());
        // The positive button sends the system request with the original code 7.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, systemRequest().requestCode);
        permission.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{DENIED});
        assertEquals("[denied 7 [" + CAMERA + "]]", answers.seen.toString());
    }
}
