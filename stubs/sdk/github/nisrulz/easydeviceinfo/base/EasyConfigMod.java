// Stand-in for easydeviceinfo's EasyConfigMod (not served here): tells an emulator by its build
// fingerprint, model, maker and product names.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.os.Build;

public class EasyConfigMod {
    public EasyConfigMod(Context context) {
    }

    public boolean isRunningOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk");
    }
}
