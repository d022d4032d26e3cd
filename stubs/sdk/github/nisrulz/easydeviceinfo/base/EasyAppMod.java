// Stand-in for easydeviceinfo's EasyAppMod (not served here): the app's package, version name and
// version code, read from the PackageManager.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class EasyAppMod {
    private final Context context;

    public EasyAppMod(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public String getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
