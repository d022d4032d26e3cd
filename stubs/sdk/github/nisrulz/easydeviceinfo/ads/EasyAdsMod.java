// Stand-in for easydeviceinfo's EasyAdsMod (not served here): there is no ad service, so it answers as
// one where the user has limited ad tracking: no id, "do not track" set.
package github.nisrulz.easydeviceinfo.ads;

import android.content.Context;

public class EasyAdsMod {
    public EasyAdsMod(Context context) {
    }

    public void getAndroidAdId(AdIdentifierCallback callback) {
        callback.onSuccess("", true);
    }

    public interface AdIdentifierCallback {
        void onSuccess(String adIdentifier, boolean adDonotTrack);
    }
}
