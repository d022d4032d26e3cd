/*
 * Drives AbxUnityPlugin through the static methods Unity calls, running under Robolectric. It
 * checks what reaches the Adbrix SDK by reading log lines tagged AdBrixRm, and what goes back to
 * Unity by reading lines tagged Unity. Each test starts the plugin activity before calling it. The
 * P1 and P2 product strings and their expected model strings show how parsing normalises values:
 * numbers given as strings become doubles or ints, dotted categories split into parts, and extra
 * attributes become strings.
 */
package com.igaworks.v2.core.unity;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.igaworks.v2.core.AdBrixRm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** AbxUnityPlugin as Unity calls it; the Adbrix stand-in logs under AdBrixRm, Unity under Unity. */
@RunWith(RobolectricTestRunner.class)
public class AbxUnityPluginTest {
    /**
     * Mixes number and string forms. Price 1200 as a number becomes 1200.0, while discount "0.1"
     * and quantity "2" as strings parse to 0.1 and 2. The category "weapon.sword" splits into
     * [weapon, sword], and grade 5 in extra_attrs comes out as the string "5", as P1_MODEL shows.
     */
    private static final String P1 = "{\"productId\":\"p1\",\"productName\":\"Sword\",\"price\":1200,\"discount\":\"0.1\","
            + "\"quantity\":\"2\",\"currency\":\"KRW\",\"category\":\"weapon.sword\",\"extra_attrs\":{\"grade\":5}}";
    /**
     * Price "800.5" as a string gives 800.5, discount 0 gives 0.0, and an empty extra_attrs stays
     * {}.
     */
    private static final String P2 = "{\"productId\":\"p2\",\"productName\":\"Shield\",\"price\":\"800.5\",\"discount\":0,"
            + "\"quantity\":1,\"currency\":\"USD\",\"category\":\"armor\",\"extra_attrs\":{}}";
    private static final String P1_MODEL = "CommerceProductModel{productId=p1, productName=Sword, price=1200.0, discount=0.1, "
            + "quantity=2, currency=KRW, category=CommerceCategoriesModel{categories=[weapon, sword]}, "
            + "extraAttrs={\"grade\":\"5\"}}";
    private static final String P2_MODEL = "CommerceProductModel{productId=p2, productName=Shield, price=800.5, discount=0.0, "
            + "quantity=1, currency=USD, category=CommerceCategoriesModel{categories=[armor]}, extraAttrs={}}";
    /**
     * P2 without its currency field; every parser treats such an element as invalid.
     */
    private static final String NO_CURRENCY = P2.replace("\"currency\":\"USD\",", "");

    /**
     * Static fields outlive a test, so clearing the callback name and the deferred-deeplink flag
     * keeps one test's deep link state from reaching the next.
     */
    @Before
    public void reset() {
        AbxUnityPlugin.callbackObjectName = null;
        AbxUnityPlugin.gotDeferredDeeplink = false;
    }

    /**
     * setup() runs the activity through create, start and resume, so the SDK init and any deep
     * link in the intent are handled before the test goes on.
     */
    private static ActivityController<AbxUnityPlugin> start(Intent intent) {
        return Robolectric.buildActivity(AbxUnityPlugin.class, intent).setup();
    }

    /**
     * ShadowLog keeps every line logged during the test, and this returns the messages under one
     * tag in logging order.
     */
    private static List<String> lines(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    /** The lines under tag that one Unity call leads to, joined by newlines ("" when none). */
    private static String logged(String tag, Runnable unityCall) {
        // Counting first means only lines added by the call are returned; with 5 lines before and
        // 7 after, the last 2 are joined.
        int before = lines(tag).size();
        unityCall.run();
        List<String> all = lines(tag);
        return String.join("\n", all.subList(before, all.size()));
    }

    private static String sdk(Runnable unityCall) {
        return logged("AdBrixRm", unityCall);
    }

    @Test
    public void startInitialisesWithManifestKeysAndAnswersUnityAndDeepLinks() {
        final ActivityController<AbxUnityPlugin> c = start(new Intent(Intent.ACTION_MAIN));
        // Starting the activity initialises the SDK with the manifest keys and the activity
        // itself, and Unity hears success on the default object AOS-SampleObject.
        assertThat(lines("AdBrixRm"), hasItem("AbxActivityHelper.initializeSdk AbxUnityPlugin | abx-app-key | abx-secret-key"));
        assertThat(lines("Unity"), hasItem("AOS-SampleObject sdkInitializeSuccess true"));
        // A plain MAIN intent carries no data, so no deep link is sent.
        assertThat(lines("Unity").toString(), not(containsString("DidReceiveDeeplink")));

        // A VIEW intent given to a running activity through newIntent, and one that starts a fresh
        // activity, are both forwarded with their full URI.
        assertThat(logged("Unity", () -> c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://shop?item=7")))),
                containsString("AOS-SampleObject DidReceiveDeeplink game://shop?item=7"));
        assertThat(logged("Unity", () -> start(new Intent(Intent.ACTION_VIEW, Uri.parse("game://cold")))),
                containsString("AOS-SampleObject DidReceiveDeeplink game://cold"));

        // Unity's own initializeSdk passes the Application rather than the activity.
        assertEquals("AbxActivityHelper.initializeSdk Application | unity-key | unity-secret",
                sdk(() -> AbxUnityPlugin.initializeSdk("unity-key", "unity-secret")));
        assertEquals("AbxActivityHelper.onResume AbxUnityPlugin", sdk(AbxUnityPlugin::startSession));
        assertEquals("AbxActivityHelper.onPause AbxUnityPlugin", sdk(AbxUnityPlugin::endSession));
    }

    @Test
    public void deferredDeepLinkNeedsTheCallbackNameAndIsDeliveredOnce() {
        start(new Intent(Intent.ACTION_MAIN));
        // The link given before a callback name is set is never delivered. After
        // SetCallbackHandler, only the first link reaches Unity and the second is dropped, so
        // exactly one line is logged.
        assertEquals("DeepLinkHandler DidReceiveDeferredDeeplink game://first", logged("Unity", () -> {
            AdBrixRm.giveDeferredDeeplink("game://early");
            AbxUnityPlugin.SetAdBrixDeeplinkDelegate();  // the stand-in hands the waiting link, but no name is set
            AbxUnityPlugin.SetCallbackHandler("DeepLinkHandler");
            AdBrixRm.giveDeferredDeeplink("game://first");
            AdBrixRm.giveDeferredDeeplink("game://second");
        }));
    }

    @Test
    public void eventsReachTheSdkWithParsedValues() {
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("event stage_up", sdk(() -> AbxUnityPlugin.event("stage_up")));
        // The JSON attributes and the long argument follow the event name, separated by " | ".
        assertEquals("event buy | {\"gold\":5} | 99", sdk(() -> AbxUnityPlugin.event("buy", "{\"gold\":5}", 99L)));
        assertEquals("Commerce.viewHome", sdk(() -> AbxUnityPlugin.commerceViewHome()));
        // productView takes an array string but sends a single product model, not a list.
        assertEquals("Commerce.productView " + P1_MODEL, sdk(() -> AbxUnityPlugin.commerceProductView("[" + P1 + "]")));
        assertEquals("Commerce.addToCart [" + P1_MODEL + ", " + P2_MODEL + "]",
                sdk(() -> AbxUnityPlugin.commerceAddToCartBulk("[" + P1 + "," + P2 + "]")));
        assertEquals("Common.purchase order-1 | [" + P2_MODEL + "] | 100.0 | 2500.0 | CreditCard",
                sdk(() -> AbxUnityPlugin.commonPurchase("order-1", "[" + P2 + "]", 100.0, 2500.0, "CreditCard")));
        // Without an attribute argument, levelAchieved sends properties=null.
        assertEquals("Game.levelAchieved LevelAchieved{level=7, properties=null}", sdk(() -> AbxUnityPlugin.gameLevelAchieved(7)));
        assertEquals("Common.signUp Google", sdk(() -> AbxUnityPlugin.commonSignUp("Google")));
        assertEquals("Common.invite Kakao | 1700000000000", sdk(() -> AbxUnityPlugin.commonInvite("Kakao", 1700000000000L)));
    }

    @Test
    public void singleProductParserTakesTheFirstValidElementOrNull() {
        start(new Intent(Intent.ACTION_MAIN));
        // The first element lacks currency and is skipped; the later valid ones: only the first is used.
        assertEquals("Commerce.addToCart [" + P1_MODEL + "]",
                sdk(() -> AbxUnityPlugin.commerceAddToCart("[" + NO_CURRENCY + "," + P1 + "," + P2 + "]")));
        // A bare object is not an array; no valid element leaves a list holding null.
        assertEquals("Commerce.productView null", sdk(() -> AbxUnityPlugin.commerceProductView(P1)));
        assertEquals("Commerce.addToCart [null]", sdk(() -> AbxUnityPlugin.commerceAddToCart("[" + NO_CURRENCY + "]")));
        // quantity must be an int; six category parts overrun the five slots: both elements are skipped.
        String badQuantity = P1.replace("\"quantity\":\"2\"", "\"quantity\":2.5");
        String sixParts = P1.replace("weapon.sword", "a.b.c.d.e.f");
        assertEquals("Commerce.productView null", sdk(() -> AbxUnityPlugin.commerceProductView("[" + badQuantity + "," + sixParts + "]")));
        // Single-product category views send an empty list when there is no data.
        assertEquals("Commerce.categoryView CommerceCategoriesModel{categories=[fashion, shoes]} | []",
                sdk(() -> AbxUnityPlugin.commerceCategoryView("fashion.shoes", "")));
    }

    @Test
    public void bulkParserSkipsBadElementsAndGivesNullForNoArray() {
        start(new Intent(Intent.ACTION_MAIN));
        // The price string "12,00" cannot be parsed as a number, so P1 is dropped and only P2
        // remains.
        assertEquals("Commerce.listView [" + P2_MODEL + "]",
                sdk(() -> AbxUnityPlugin.commerceListViewBulk("[" + P1.replace("\"price\":1200", "\"price\":\"12,00\"") + "," + P2 + "]")));
        // An array whose elements are all invalid gives an empty list, while an empty array gives
        // null.
        assertEquals("Commerce.cartView []", sdk(() -> AbxUnityPlugin.commerceCartViewBulk("[" + NO_CURRENCY + "]")));
        assertEquals("Commerce.cartView null", sdk(() -> AbxUnityPlugin.commerceCartViewBulk("[]")));
        // "{}" is an object, not an array, so the refund's product list is null while the amount
        // still goes through.
        assertEquals("Commerce.refund r-1 | null | 500.0", sdk(() -> AbxUnityPlugin.commerceRefundBulk("r-1", "{}", 500.0)));
        // The category string: more than five parts gives no category.
        assertEquals("Commerce.categoryView null | [" + P2_MODEL + "]",
                sdk(() -> AbxUnityPlugin.commerceCategoryViewBulk("a.b.c.d.e.f", "[" + P2 + "]")));
    }

    @Test
    public void malformedAttributesSendCommerceWithNullButDropGameAndCommonEvents() {
        start(new Intent(Intent.ACTION_MAIN));
        // Broken attribute JSON still sends commerce events, with null in place of the attributes.
        assertEquals("Commerce.viewHome null | 5", sdk(() -> AbxUnityPlugin.commerceViewHome("{bad", 5L)));
        assertEquals("Commerce.addToCart [" + P2_MODEL + "] | null", sdk(() -> AbxUnityPlugin.commerceAddToCart("[" + P2 + "]", "{bad")));
        // Game and common events with broken attributes send nothing, so no line is added.
        assertEquals("", sdk(() -> AbxUnityPlugin.event("bad", "{bad")));
        assertEquals("", sdk(() -> AbxUnityPlugin.gameLevelAchieved(3, "{bad")));
        // An empty attribute string gives empty properties, unlike the overload without
        // attributes, which sends null.
        assertEquals("Game.levelAchieved LevelAchieved{level=3, properties={}}", sdk(() -> AbxUnityPlugin.gameLevelAchieved(3, "")));
        assertEquals("Common.invite Line | Invite{properties={\"from\":\"menu\"}} | 8",
                sdk(() -> AbxUnityPlugin.commonInvite("Line", "{\"from\":\"menu\"}", 8L)));
        // A null sign-up channel or a null previous version also drops the event.
        assertEquals("", sdk(() -> AbxUnityPlugin.commonSignUp(null)));
        assertEquals("", sdk(() -> AbxUnityPlugin.commonAppUpdate(null, "2.0")));
        assertEquals("Common.appUpdate AppUpdate{prevVersion=1.0, currVersion=2.0, properties={}}",
                sdk(() -> AbxUnityPlugin.commonAppUpdate("1.0", "2.0", "")));
    }

    @Test
    public void settingsReachTheSdkAndPushAndTokenAnswerUnity() {
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("setCustomDeviceId dev-1", sdk(() -> AbxUnityPlugin.setDeviceId("dev-1")));
        assertEquals("setAge 30", sdk(() -> AbxUnityPlugin.setAge(30)));
        // Unity's gender number 2 maps to FEMALE.
        assertEquals("setGender FEMALE", sdk(() -> AbxUnityPlugin.setGender(2)));
        // Each overload keeps the value's Java type, shown in parentheses, so 3 and 3L are stored
        // differently.
        assertEquals("saveUserProperties UserProperties{properties={lvl=3 (Integer)}}", sdk(() -> AbxUnityPlugin.setUserProperties("lvl", 3)));
        assertEquals("saveUserProperties UserProperties{properties={lvl=3 (Long)}}", sdk(() -> AbxUnityPlugin.setUserProperties("lvl", 3L)));
        assertEquals("saveUserProperties UserProperties{properties={hp=1.5 (Float)}}", sdk(() -> AbxUnityPlugin.setUserProperties("hp", 1.5f)));
        assertEquals("saveUserProperties UserProperties{properties={hp=1.5 (Double)}}", sdk(() -> AbxUnityPlugin.setUserProperties("hp", 1.5)));
        assertEquals("saveUserProperties UserProperties{properties={vip=true (Boolean)}}", sdk(() -> AbxUnityPlugin.setUserProperties("vip", true)));
        assertEquals("saveUserProperties UserProperties{properties={team=red (String)}}", sdk(() -> AbxUnityPlugin.setUserProperties("team", "red")));
        // Unity numbers map to SDK enums: log level 4 to WARNING, count interval 60 to MAX and
        // time interval 30 to MIN.
        assertEquals("setLogLevel WARNING", sdk(() -> AbxUnityPlugin.setLogLevel(4)));
        assertEquals("setEventUploadCountInterval MAX", sdk(() -> AbxUnityPlugin.setEventUploadCountInterval(60)));
        assertEquals("setEventUploadTimeInterval MIN", sdk(() -> AbxUnityPlugin.setEventUploadTimeInterval(30)));
        assertEquals("setEnableLocationListening true", sdk(() -> AbxUnityPlugin.setEnableLocationListening(true)));
        assertEquals("setLocation 37.5 | 127.0", sdk(() -> AbxUnityPlugin.setLocation(37.5, 127.0)));
        // gdprForgetMe passes the Application, not the activity.
        assertEquals("gdprForgetMe Application", sdk(AbxUnityPlugin::gdprForgetMe));
        assertEquals("setPushEnable false", sdk(() -> AbxUnityPlugin.setPushEnable(false)));
        assertEquals("setRegistrationId tok-9", sdk(() -> AbxUnityPlugin.setRegistrationId("tok-9")));
        // The push and token calls also answer Unity, so the last two Unity lines are their
        // results in call order.
        List<String> unity = lines("Unity");
        assertEquals("[AOS-SampleObject pushResult false, AOS-SampleObject registrationResult tok-9]",
                unity.subList(unity.size() - 2, unity.size()).toString());
    }

    @Test
    public void unknownUnityNumbersFallBack() {
        start(new Intent(Intent.ACTION_MAIN));
        // Numbers outside each mapping fall back: gender to UNKNOWN, log level to VERBOSE, and
        // both intervals to NORMAL.
        assertEquals("setGender UNKNOWN\nsetLogLevel VERBOSE\nsetEventUploadCountInterval NORMAL\nsetEventUploadTimeInterval NORMAL",
                sdk(() -> { AbxUnityPlugin.setGender(3); AbxUnityPlugin.setLogLevel(6);
                    AbxUnityPlugin.setEventUploadCountInterval(20); AbxUnityPlugin.setEventUploadTimeInterval(90); }));
    }
}
