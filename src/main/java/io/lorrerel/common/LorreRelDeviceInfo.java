/*
 * Wraps six device-information modules, all built from one Context in the constructor, and exposes
 * each query as a getter that passes straight through to the matching module. getNetworkType is
 * the only method with its own logic: it maps the module's integer network kind to a display
 * string. The advertising id is not returned; it is handed to a callback the caller supplies.
 */
package io.lorrerel.common;

import android.content.Context;

import github.nisrulz.easydeviceinfo.ads.EasyAdsMod;
import github.nisrulz.easydeviceinfo.base.EasyAppMod;
import github.nisrulz.easydeviceinfo.base.EasyConfigMod;
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyIdMod;
import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;
import github.nisrulz.easydeviceinfo.base.NetworkType;

public class LorreRelDeviceInfo {
    private EasyAppMod easyAppMod;
    private EasyDeviceMod easyDeviceMod;
    private EasyIdMod easyIdMod;
    private EasyConfigMod easyConfigMod;
    private EasyAdsMod easyAdsMod;
    private EasyNetworkMod easyNetworkMod;

    /**
     * All six modules are created here at once, so every getter can rely on its module being
     * non-null from construction on.
     */
    public
    LorreRelDeviceInfo(Context ctx) {
        easyAppMod = new EasyAppMod(ctx);
        easyDeviceMod = new EasyDeviceMod(ctx);
        easyIdMod = new EasyIdMod(ctx);
        easyConfigMod = new EasyConfigMod(ctx);
        easyAdsMod = new EasyAdsMod(ctx);
        easyNetworkMod = new EasyNetworkMod(ctx);
    }

    public String getPackageName() {
        return easyAppMod.getPackageName();
    }
    public String getAppVersion() {
       return easyAppMod.getAppVersion();
    }
    public String getAppVersionCode() {
        return easyAppMod.getAppVersionCode();
    }
    public String getDeviceLanguage() {
        return easyDeviceMod.getLanguage();
    }
    public String getDeviceModel() {
        return easyDeviceMod.getModel();
    }
    public String getDeviceOSVersion() {return easyDeviceMod.getOSVersion();}
    public String getDevicePseudoID() {
        return easyIdMod.getPseudoUniqueID();
    }
    public boolean isDeviceRooted() { return easyDeviceMod.isDeviceRooted(); };
    public boolean isRunningOnEmulator() { return easyConfigMod.isRunningOnEmulator(); }

    /**
     * Returns nothing; the result reaches only the listener passed in, so callers must handle the
     * id inside that callback.
     */
    public void getAdid(EasyAdsMod.AdIdentifierCallback listener) {
        easyAdsMod.getAndroidAdId(listener);
    }
    public String getNetworkType() {
        // Every branch of the switch below assigns type, so this initial value is never returned
        // as it stands.
        String type = "Unknown";
        int raw = easyNetworkMod.getNetworkType();
        switch (raw) {
            case NetworkType.CELLULAR_2G : type = "Cellular 2G"; break;
            case NetworkType.CELLULAR_3G : type = "Cellular 3G"; break;
            case NetworkType.CELLULAR_4G : type = "Cellular 4G"; break;
            // A known-unknown cellular type and an unmatched code both read as unknown, but only
            // the default branch adds "(default)". For example, a raw value that matches none of
            // the listed constants yields "Unknown (default)", while CELLULAR_UNKNOWN yields plain
            // "Unknown".
            case NetworkType.CELLULAR_UNKNOWN : type = "Unknown"; break;
            // The WIFI_WIFIMAX constant is reported simply as "WIFI".
            case NetworkType.WIFI_WIFIMAX : type = "WIFI"; break;
            case NetworkType.CELLULAR_UNIDENTIFIED_GEN : type = "Cellular Unidentified Generation"; break;
            default   : type = "Unknown (default)"; break;
        }
        return type;
    }

}
