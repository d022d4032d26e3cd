/*
 * Checks that string resources from the common and naver channel modules resolve in the app's
 * context, in English by default and in Korean under a Korean configuration, and that a drawable
 * can be found by name. It runs on its own without SdkTestBase, so no servers or activity are
 * started.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void stringsOfEveryPackageResolveInEnglishAndKorean() {
        Context context = RuntimeEnvironment.getApplication();
        // The license URL points at the local server port that the other tests use.
        assertEquals("http://127.0.0.1:18100/fw/v1", context.getString(io.lorrerel.common.R.string.lorrerel_license_url));
        assertEquals("Close", context.getString(io.lorrerel.common.R.string.maintenance_close));
        // Both modules' common_ok must give the same text.
        assertEquals(context.getString(io.lorrerel.common.R.string.common_ok),
                context.getString(io.lorrerel.channel.naver.R.string.common_ok));

        // Copies the current configuration, so only the locale differs in the Korean context.
        Configuration korean = new Configuration(context.getResources().getConfiguration());
        korean.setLocale(Locale.KOREAN);
        Context ko = context.createConfigurationContext(korean);
        assertEquals("닫기", ko.getString(io.lorrerel.common.R.string.maintenance_close));
        // getIdentifier returns 0 when nothing matches; the agree dialog theme in UnityBridgeTest
        // looks up "nwebview_exit" by this name.
        assertNotEquals(0, context.getResources().getIdentifier("nwebview_exit", "drawable", context.getPackageName()));
    }
}
