/*
 * Stores the user's chosen locale in default shared preferences as a "language" or
 * "language-COUNTRY" string and applies it to a Context's resources. onAttach reads the stored
 * value, falling back to a given or device locale, and writes it back through setLocale.
 * getResource then reads it again to build a context with that locale, and callers must use the
 * returned context. getPersistedData parses the string back into a Locale, and getServerLanguage
 * derives a code from the same stored value.
 */
package io.lorrerel.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LorreRelLocale {
    public static final String DELIMETER = "-";
    private static final String TAG = LorreRelLocale.class.getSimpleName();
    private static final String SELECTED_LANGUAGE = "LorreRel.Locale.Helper.Selected.Language";

    public static Context onAttach(Context context) {
        Log.d(TAG, "onAttach");
        Locale lang = getPersistedData(context, Locale.getDefault());
        setLocale(context, lang);
        return getResource(context);
    }

    public static Context onAttach(Context context, Locale locale) {
        Log.d(TAG, "onAttach - " + locale.getLanguage() + ", " + locale.getCountry());
        // The given locale is only a fallback: a stored choice overrides it and is written back
        // unchanged.
        Locale lang = getPersistedData(context, locale);
        setLocale(context, lang);
        return getResource(context);
    }

    public static void setLocale(Context context, Locale lang) {
        Log.d(TAG, "setLocale - " + lang.getLanguage() + ", " + lang.getCountry());
        // Example: Locale("pt", "BR") is stored as "pt-BR"; a locale with no country stores just
        // "pt".
        String stringlocale = lang.getLanguage();

        if (!TextUtils.isEmpty(lang.getCountry())) {
            stringlocale += (DELIMETER + lang.getCountry());
        }
        // apply updates the in-memory preferences at once, so a getResource call right after this
        // reads the new value.
        persist(context, stringlocale);
    }

    public static Context getResource(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, getPersistedData(context, Locale.getDefault()));
        } else {
            return updateResourcesLegacy(context, getPersistedData(context, Locale.getDefault()));
        }
    }

    /**
     * Uses the stored string, else the device language, else "en", and passes it through
     * LorreRelUtils.getLanguageCode.
     */
    public static String getServerLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultLang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(defaultLang)) {
            defaultLang = "en";
        }
        // The stored value may carry a country, e.g. "pt-BR", and is passed to getLanguageCode as
        // is.
        String stringlocale = preferences.getString(SELECTED_LANGUAGE, defaultLang);
        return LorreRelUtils.getLanguageCode(stringlocale);
    }

    public static Locale getPersistedData(Context context, Locale defaultLanguage) {
        Log.d(TAG, "getPersistedData default locale - " + defaultLanguage.getLanguage() + ", " + defaultLanguage.getCountry());
        String defaultCode = defaultLanguage.getLanguage();

        if (!TextUtils.isEmpty(defaultLanguage.getCountry())) {
            defaultCode += DELIMETER + defaultLanguage.getCountry();
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String stringlocale = preferences.getString(SELECTED_LANGUAGE, defaultCode);
        Log.d(TAG, "getPersistedData stringlocale - " + stringlocale);
        Locale locale = null;

        try {
            // Splitting "pt-BR" gives ["pt", "BR"] and a language-plus-country Locale, while "pt"
            // gives one part. Any other count, such as a string with two dashes, leaves locale
            // null and falls back to the device default.
            String[] data = stringlocale.split(DELIMETER);

            if (data != null) {
                if (data.length == 2) {
                    locale = new Locale(data[0], data[1]);
                } else if (data.length == 1) {
                    locale = new Locale(data[0]);
                }

                if (locale == null) {
                    locale = Locale.getDefault();
                }
            } else {
                locale = Locale.getDefault();
            }
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        Log.d(TAG, "getPersistedData result - " + locale.getLanguage() + ", " + locale.getCountry());
        return locale;
    }

    private static void persist(Context context, String language) {
        Log.d(TAG, "persist - " + language);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        Log.d(TAG, "updateResources - " + locale.getLanguage() + ", " + locale.getCountry());
        // Locale.setDefault changes the process-wide default, so later calls that fall back to
        // Locale.getDefault() see this locale too.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        // The locale takes effect through the returned context, not the one passed in.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context context, Locale locale) {
        Log.d(TAG, "updateResourcesLegacy - " + locale.getLanguage() + ", " + locale.getCountry());

        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // setLayoutDirection exists from API 17 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // Before N the configuration is pushed into the existing resources in place, so the same
        // context is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
