/*
 * Static helpers for null checks, Base64 coding, network and package queries, language-code
 * mapping, resource lookup and building query strings for web views. Many helpers catch their own
 * exceptions and return a fallback such as an empty string, false or -1 instead of throwing.
 * checkNotNull and runningOnUiThread are meant to throw. Several methods reach app state through
 * the LorreRel singleton, so they need it to hold an application context.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LorreRelUtils {
    @Nonnull
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    @Nonnull
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    /**
     * Base64-decodes id and keeps the second colon-separated field, e.g. decoded "User:42" gives
     * "42". With no colon, the index error is caught and the whole decoded text is returned.
     * Undecodable input gives "".
     */
    public static String getGraphQLId(String id) {
        String decodedId = LorreRelUtils.decode(id);
        try {
            decodedId = decodedId.split(":")[1];
        } catch (Exception e) {
            e.printStackTrace();
            LorreRelLog.e("id is wrong!");
        }

        return decodedId;
    }

    /**
     * option takes Base64 flags such as Base64.NO_WRAP; returns "" if encoding throws.
     */
    public static String encode(byte[] data, int option) {
        String str = "";
        try {
            str = Base64.encodeToString(data, option);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Base64.DEFAULT wraps long output and ends it with a line break.
     */
    public static String encode(String data) {
        String str = "";
        try {
            str = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Invalid Base64 input is caught and yields "".
     */
    public static String decode(String data) {
        String str = "";
        try {
            str = new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static boolean isConnectivity(Context context)
    {
        // A network that is still connecting counts as connected; no active network gives false.
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if( networkInfo != null && networkInfo.isConnectedOrConnecting() )
        {
            connected = true;
        }
        return connected;
    }


    /**
     * Maps a tag such as "en-US" to the form sent to the server; a single code is kept, and other
     * shapes fall back to "en".
     */
    public static String getLanguageCode(String curLanguageCode) {
        LorreRelLog.v("getLanguageCode - " + curLanguageCode);
        String result;
        String serverLanguagecode = Locale.ENGLISH.getLanguage();

        String[] data = curLanguageCode.split("-");
        if(data != null) {
            if(data.length == 2) {
                serverLanguagecode = data[0];
                // For Chinese the region picks the script: CN gives "zh-Hans" and any other region
                // gives "zh-Hant", e.g. "zh-TW" becomes "zh-Hant".
                if(serverLanguagecode.equalsIgnoreCase("zh")) {
                    if(data[1].equalsIgnoreCase("CN")) {
                        serverLanguagecode += "-Hans";
                    } else {
                        serverLanguagecode += "-Hant";
                    }
                } else {
                    // Other regions are kept, e.g. "en-US" stays "en-US".
                    serverLanguagecode += "-" + data[1];
                }
            } else if(data.length == 1) {
                serverLanguagecode = data[0];
                // The legacy Hebrew code "iw" becomes "he"; an empty input stays "".
                if(serverLanguagecode.equalsIgnoreCase("iw")) {
                    serverLanguagecode = "he";
                }
            } else {
                // Three or more parts, e.g. "a-b-c", leave the "en" default.
                LorreRelLog.d("set to default");
            }
        } else {
            LorreRelLog.d("set to default");
        }

        result = serverLanguagecode;

        LorreRelLog.d("result language code = " + result);
        return result;
    }

    public static boolean hasClass(final String clazz) {
        boolean result = false;
        try {
            // Class.forName also initializes the class when it is found; only
            // ClassNotFoundException is caught.
            Class.forName(clazz);
            result = true;
        } catch (final ClassNotFoundException exception) {
        }
        return result;
    }

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean result = false;
        try {
            packageManager.getPackageInfo(packagename, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }


    public static String getStringByRes(int res) {
        return getStringByRes(LorreRel.getInstance().getApplicationContext(), res);
    }

    public static String getStringByRes(Context context, int res) {
        String result = "";
        if(context != null) {
            // A null context gives ""; the string is read through the Context that
            // LorreRelLocale.getResource returns.
            result = LorreRelLocale.getResource(context).getResources().getString(res);
        }

        LorreRelLog.d("result - " + result);
        return result;
    }

    public static int getResourceId(Context context, String pVariableName, String pResourcename, String pPackageName) {
        int res = -1;
        try {
            // getIdentifier returns 0 when no resource matches; -1 is returned only when the
            // lookup throws.
            res = context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return res;
    }

    /**
     * Returns the Base64 of the SHA-1 digest of the first signing certificate; each failure path
     * returns "".
     */
    public static String getApplicationSignature(Context context) {
        String result = "";

        if (context == null) {
            return result;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return result;
            }

            String packageName = context.getPackageName();
            PackageInfo pInfo;

            try {
                pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                return result;
            }

            Signature[] signatures = pInfo.signatures;

            if (signatures == null || signatures.length == 0) {
                return result;
            }

            MessageDigest md;
            try {
                md = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                return result;
            }

            md.update(pInfo.signatures[0].toByteArray());
            // DEFAULT adds a trailing newline, so the 20-byte digest becomes 28 characters plus a
            // line break.
            result = Base64.encodeToString(md.digest(), Base64.DEFAULT);
        } catch (Exception e) {
        }

        return result;
    }

    public static void runningOnUiThread() {
        // A thread without a Looper has a null myLooper, so it also fails the check.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalThreadStateException("This method should be called from the UI thread");
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // With no IPC call in progress, checkCallingOrSelfPermission checks this app's own grant.
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Builds "?projectid=P&store=S[&memberid=M]&device=android&sdkversion=V&language=L" with
     * values appended as given and not URL-encoded; memberid is added only when the singleton has
     * a non-empty member id.
     */
    public static String getWebviewParams(String projectId, String store) {
        StringBuilder sb = new StringBuilder();
        sb.append("?projectid=");
        sb.append(projectId);
        sb.append("&store=");
        sb.append(store);

        if (!TextUtils.isEmpty(LorreRel.getInstance().getMemberId())) {
            sb.append("&memberid=");
            sb.append(LorreRel.getInstance().getMemberId());
        }
        sb.append("&device=android");

        try {
            // The key is appended before the lookup, so a missing resource leaves "&sdkversion="
            // empty and the string goes on with language.
            sb.append("&sdkversion=");
            sb.append(LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
        } catch (Resources.NotFoundException e) {
            LorreRelLog.e("lorrerel_common_version is empty", e);
        }

        sb.append("&language=");
        sb.append(LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()));

        return sb.toString();
    }

}
