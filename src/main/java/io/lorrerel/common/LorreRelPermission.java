/*
 * Wraps EasyPermissions to request runtime permissions for one activity and report the outcome to
 * a listener the caller supplies. requestPermissions reports success at once when every permission
 * is already held; otherwise it starts the system request. That result arrives only if the host
 * forwards onRequestPermissionsResult to this object, which hands it to EasyPermissions, which in
 * turn calls onPermissionsGranted or onPermissionsDenied here. Only the listener from the latest
 * request is kept.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LorreRelPermission implements EasyPermissions.PermissionCallbacks{

    public interface onPermissionResult {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Replaced on each request that gets past the empty-permission check; later callbacks go only
     * to the latest listener.
     */
    private onPermissionResult listener;
    private Activity activity;

    /**
     * Require device's activity information
     * Request permissions method will fail too cannot get activity data
     */
    public LorreRelPermission(@NonNull Activity activity) {

        // Checked at runtime because @NonNull is only an annotation.
        if(activity == null) {
            throw new IllegalArgumentException("Can't check permissions for null activity");
        }

        this.activity = activity;
    }

    /**
     * @param listener result callback
     */
    public void requestPermissions(int requestCode, @NonNull String rationale, @NonNull onPermissionResult listener, @NonNull String... perms) {

        // A null or empty permission list, like a missing activity, returns after logging, so the
        // listener is not called.
        if(perms == null || perms.length <= 0){
            LorreRelLog.e("permissions is empty! Did you input permissions?");
            return;
        }

        LorreRelLog.d("requestPermissions - " + Arrays.toString(perms));

        if(activity == null) {
            LorreRelLog.e("Require activity! Did you set activity?");
            return;
        }

        this.listener = LorreRelUtils.checkNotNull(listener);

        // When all permissions are already granted, the listener gets the full list at once and no
        // system dialog is shown.
        if(hasPermission(activity, perms)) {

            List<String> granted = new ArrayList<>();
            for(String perm : perms) {
                granted.add(perm);
            }

            listener.onPermissionsGranted(requestCode, granted);
        }
        else {
            try {
                // EasyPermissions may show the rationale before asking; an exception here is
                // logged and the listener is not called.
                EasyPermissions.requestPermissions(
                        activity,
                        rationale,
                        requestCode,
                        perms);
            }
            catch (Exception e){
                LorreRelLog.e("exception requestPermissions", e);
            }
        }
    }

    private boolean hasPermission(Context context, @NonNull String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public boolean somePermissionPermanentlyDenied(@NonNull Activity activity, @NonNull List<String> deniedPermissions){
        return EasyPermissions.somePermissionPermanentlyDenied(activity, deniedPermissions);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LorreRelLog.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (listener != null){
            listener.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LorreRelLog.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (listener != null){
            listener.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LorreRelLog.d("onRequestPermissionsResult - " + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
        // The host must call this from its own result callback; EasyPermissions splits the results
        // and calls this object's granted and denied methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
