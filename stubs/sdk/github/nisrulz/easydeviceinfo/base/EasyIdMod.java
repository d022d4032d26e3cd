// Stand-in for easydeviceinfo's EasyIdMod (not served here): a pseudo id made from the device's build
// facts, the same on every call and every install on one device model and build.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

public class EasyIdMod {
    public EasyIdMod(Context context) {
    }

    public String getPseudoUniqueID() {
        String facts = Build.BOARD + "/" + Build.BRAND + "/" + Build.DEVICE + "/" + Build.HARDWARE + "/"
                + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT + "/" + Build.ID;
        return UUID.nameUUIDFromBytes(facts.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
