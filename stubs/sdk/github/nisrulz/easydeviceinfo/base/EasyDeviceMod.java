// Stand-in for easydeviceinfo's EasyDeviceMod (not served here): language, model and OS version from the
// device, and a root check (test-keys build, or an su binary in the usual places).
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Locale;

public class EasyDeviceMod {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su",
            "/system/app/Superuser.apk"};

    public EasyDeviceMod(Context context) {
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
