// Stand-in for the Adbrix ad SDK (com.igaworks.v2, which cannot be had): each call it receives is one
// log line under tag AdBrixRm, "<call> <arg> | <arg> ...", data objects rendered with their fields.
// The init listener is answered once initializeSdk has run; a deferred deep link a test gives
// (giveDeferredDeeplink) is handed to the deferred-deep-link listener.
package com.igaworks.v2.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Adbrix 광고 SDK 대역: 받은 호출을 로그로 남긴다. */
public class AdBrixRm {
    public interface InitilizeSdkListenr { void callBackInitilizeSdk(); }
    public interface DeferredDeeplinkListener { void onReceiveDeferredDeeplink(String uriStr); }

    public enum AbxGender { UNKNOWN, MALE, FEMALE }
    public enum AdBrixLogLevel { NONE, VERBOSE, DEBUG, INFO, WARNING, ERROR }
    public enum AdBrixEventUploadCountInterval { MIN, NORMAL, MAX }
    public enum AdBrixEventUploadTimeInterval { MIN, NORMAL, MAX }

    private static boolean initialized;
    private static InitilizeSdkListenr initListener;
    private static DeferredDeeplinkListener deeplinkListener;
    private static String deferredDeeplink;

    /** Stand-in's own: writes one call as a log line (a context is shown by its class name). */
    public static void log(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            // The first argument follows the call name after a space and the rest after " | ", so
            // log("setLocation", 1.5, 2.0) writes "setLocation 1.5 | 2.0"; a null argument prints
            // as null.
            line.append(i == 0 ? " " : " | ").append(a instanceof Context ? a.getClass().getSimpleName() : a);
        }
        Log.i("AdBrixRm", line.toString());
    }

    /** Stand-in's own: AbxActivityHelper.initializeSdk has run, so the init listener is answered. */
    public static void sdkInitialized() {
        initialized = true;
        // A listener set after this call is answered in setInitlizeSdkListenr instead, so either
        // order of the two calls reaches it.
        if (initListener != null) initListener.callBackInitilizeSdk();
    }

    /** Tests only: the deferred deep link the ad server would answer; handed to the listener once one is set. */
    public static void giveDeferredDeeplink(String uri) {
        deferredDeeplink = uri;
        handDeferredDeeplink();
    }

    private static void handDeferredDeeplink() {
        if (deeplinkListener == null || deferredDeeplink == null) return;
        String uri = deferredDeeplink;
        // Cleared before the listener runs, so a link is handed over only once, even if the
        // listener registers again.
        deferredDeeplink = null;
        deeplinkListener.onReceiveDeferredDeeplink(uri);
    }

    public static void setInitlizeSdkListenr(InitilizeSdkListenr listener) {
        log("setInitlizeSdkListenr");
        initListener = listener;
        if (initialized) listener.callBackInitilizeSdk();
    }

    public static void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        log("setDeferredDeeplinkListener");
        deeplinkListener = listener;
        handDeferredDeeplink();
    }

    public static void deeplinkEvent(Activity activity) { log("deeplinkEvent", activity); }
    public static void gdprForgetMe(Context context) { log("gdprForgetMe", context); }
    public static void setCustomDeviceId(String deviceId) { log("setCustomDeviceId", deviceId); }
    public static void setAge(int age) { log("setAge", age); }
    public static void setGender(AbxGender gender) { log("setGender", gender); }
    public static void setLogLevel(AdBrixLogLevel level) { log("setLogLevel", level); }
    public static void setEventUploadCountInterval(AdBrixEventUploadCountInterval i) { log("setEventUploadCountInterval", i); }
    public static void setEventUploadTimeInterval(AdBrixEventUploadTimeInterval i) { log("setEventUploadTimeInterval", i); }
    public static void setEnableLocationListening(boolean option) { log("setEnableLocationListening", option); }
    public static void setLocation(double lat, double lon) { log("setLocation", lat, lon); }
    public static void saveUserProperties(UserProperties p) { log("saveUserProperties", p); }
    public static void setPushEnable(boolean enable) { log("setPushEnable", enable); }
    public static void setRegistrationId(String token) { log("setRegistrationId", token); }
    public static void event(String name) { log("event", name); }
    public static void event(String name, long ts) { log("event", name, ts); }
    public static void event(String name, JSONObject attrs) { log("event", name, attrs); }
    public static void event(String name, JSONObject attrs, long ts) { log("event", name, attrs, ts); }
    public static void login(String userId) { log("login", userId); }
    public static void login(String userId, long ts) { log("login", userId, ts); }

    /** Stand-in's own: a data object shows its fields, e.g. "LevelAchieved{level=3, properties={}}". */
    static class Data {
        @Override
        public String toString() {
            StringBuilder s = new StringBuilder(getClass().getSimpleName()).append('{');
            String sep = "";
            // Walks from the runtime class up toward Data, so a subclass's own fields print before
            // the properties field of Props; static and synthetic fields are left out.
            for (Class<?> c = getClass(); c != Data.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isSynthetic() || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    try {
                        s.append(sep).append(f.getName()).append('=').append(f.get(this));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    sep = ", ";
                }
            }
            return s.append('}').toString();
        }
    }

    /** Extra properties set on a game or common event. */
    static class Props<T extends Props<T>> extends Data {
        private JSONObject properties;

        @SuppressWarnings("unchecked")
        public T setProperties(JSONObject properties) { this.properties = properties; return (T) this; }
    }

    /** Stand-in's own: a code the SDK looks up, kept as given. */
    static class Code {
        private final String code;
        Code(String code) { this.code = code; }
        /**
         * Printed as the bare code given, so a log line shows the code itself rather than an
         * object reference.
         */
        @Override public String toString() { return code; }
    }

    public static class Currency extends Code {
        Currency(String code) { super(code); }
        public static Currency getCurrencyByCurrencyCode(String code) { return new Currency(code); }
    }

    public static class CommerceSharingChannel extends Code {
        CommerceSharingChannel(String code) { super(code); }
        public static CommerceSharingChannel getChannelByChannelCode(String code) { return new CommerceSharingChannel(code); }
    }

    public static class CommercePaymentMethod extends Code {
        CommercePaymentMethod(String code) { super(code); }
        public static CommercePaymentMethod getMethodByMethodCode(String code) { return new CommercePaymentMethod(code); }
    }

    public static class CommonSignUpChannel extends Code {
        CommonSignUpChannel(String code) { super(code); }
        public static CommonSignUpChannel getChannelByChannelCode(String code) { return new CommonSignUpChannel(code); }
    }

    public static class CommonInviteChannel extends Code {
        CommonInviteChannel(String code) { super(code); }
        public static CommonInviteChannel getChannelByChannelCode(String code) { return new CommonInviteChannel(code); }
    }

    /** Each value is kept with its Java type, e.g. "lvl=3 (Integer)". */
    public static class UserProperties extends Data {
        private final Map<String, String> properties = new LinkedHashMap<>();

        /**
         * The boxed value's class names the type, so setProperty("lvl", 3) keeps "3 (Integer)" and
         * 3L keeps "3 (Long)"; setting a key again replaces its text but keeps its first position.
         */
        private void put(String key, Object value) { properties.put(key, value + " (" + value.getClass().getSimpleName() + ")"); }
        public void setProperty(String key, int value) { put(key, value); }
        public void setProperty(String key, float value) { put(key, value); }
        public void setProperty(String key, long value) { put(key, value); }
        public void setProperty(String key, double value) { put(key, value); }
        public void setProperty(String key, boolean value) { put(key, value); }
        public void setProperty(String key, String value) { put(key, value); }
    }

    public static class CommerceCategoriesModel extends Data {
        private final List<String> categories = new ArrayList<>();

        /**
         * Each call appends, so categories keep call order and duplicates stay.
         */
        public CommerceCategoriesModel setCategory(String category) { categories.add(category); return this; }
    }

    public static class CommerceProductModel extends Data {
        private String productId;
        private String productName;
        private double price;
        private double discount;
        private int quantity;
        private Currency currency;
        private CommerceCategoriesModel category;
        private JSONObject extraAttrs;

        public void setProductID(String productId) { this.productId = productId; }
        public void setProductName(String productName) { this.productName = productName; }
        public void setPrice(double price) { this.price = price; }
        public void setDiscount(double discount) { this.discount = discount; }
        public void setQuantity(int quantity) { this.quantity = quantity; }
        public void setCurrency(Currency currency) { this.currency = currency; }
        public void setCategory(CommerceCategoriesModel category) { this.category = category; }
        public void setExtraAttrs(JSONObject extraAttrs) { this.extraAttrs = extraAttrs; }
    }

    public static class GameProperties {
        public static class TutorialComplete extends Props<TutorialComplete> {
            private boolean isSkip;
            public void setIsSkip(boolean isSkip) { this.isSkip = isSkip; }
        }

        public static class LevelAchieved extends Props<LevelAchieved> {
            private int level;
            public void setLevel(int level) { this.level = level; }
        }

        public static class CharacterCreated extends Props<CharacterCreated> {
        }

        public static class StageCleared extends Props<StageCleared> {
            private String stageName;
            public void setStageName(String stageName) { this.stageName = stageName; }
        }
    }

    public static class CommonProperties {
        public static class SignUp extends Props<SignUp> {
        }

        public static class UseCredit extends Props<UseCredit> {
        }

        public static class Invite extends Props<Invite> {
        }

        public static class AppUpdate extends Props<AppUpdate> {
            private String prevVersion;
            private String currVersion;
            public AppUpdate setPrevVersion(String v) { prevVersion = v; return this; }
            public AppUpdate setCurrVersion(String v) { currVersion = v; return this; }
        }
    }

    public static class Commerce {
        public static void viewHome() { log("Commerce.viewHome"); }
        public static void viewHome(JSONObject attrs) { log("Commerce.viewHome", attrs); }
        public static void viewHome(JSONObject attrs, long ts) { log("Commerce.viewHome", attrs, ts); }
        public static void categoryView(CommerceCategoriesModel c, List<CommerceProductModel> items) { log("Commerce.categoryView", c, items); }
        public static void categoryView(CommerceCategoriesModel c, List<CommerceProductModel> items, long ts) { log("Commerce.categoryView", c, items, ts); }
        public static void categoryView(CommerceCategoriesModel c, List<CommerceProductModel> items, JSONObject attrs) { log("Commerce.categoryView", c, items, attrs); }
        public static void categoryView(CommerceCategoriesModel c, List<CommerceProductModel> items, JSONObject attrs, long ts) { log("Commerce.categoryView", c, items, attrs, ts); }
        public static void productView(CommerceProductModel p) { log("Commerce.productView", p); }
        public static void productView(CommerceProductModel p, long ts) { log("Commerce.productView", p, ts); }
        public static void productView(CommerceProductModel p, JSONObject attrs) { log("Commerce.productView", p, attrs); }
        public static void productView(CommerceProductModel p, JSONObject attrs, long ts) { log("Commerce.productView", p, attrs, ts); }
        public static void addToCart(List<CommerceProductModel> items) { log("Commerce.addToCart", items); }
        public static void addToCart(List<CommerceProductModel> items, long ts) { log("Commerce.addToCart", items, ts); }
        public static void addToCart(List<CommerceProductModel> items, JSONObject attrs) { log("Commerce.addToCart", items, attrs); }
        public static void addToCart(List<CommerceProductModel> items, JSONObject attrs, long ts) { log("Commerce.addToCart", items, attrs, ts); }
        public static void addToWishList(CommerceProductModel p) { log("Commerce.addToWishList", p); }
        public static void addToWishList(CommerceProductModel p, long ts) { log("Commerce.addToWishList", p, ts); }
        public static void addToWishList(CommerceProductModel p, JSONObject attrs) { log("Commerce.addToWishList", p, attrs); }
        public static void addToWishList(CommerceProductModel p, JSONObject attrs, long ts) { log("Commerce.addToWishList", p, attrs, ts); }
        public static void reviewOrder(String orderId, List<CommerceProductModel> items, double discount, double delivery) { log("Commerce.reviewOrder", orderId, items, discount, delivery); }
        public static void reviewOrder(String orderId, List<CommerceProductModel> items, double discount, double delivery, long ts) { log("Commerce.reviewOrder", orderId, items, discount, delivery, ts); }
        public static void reviewOrder(String orderId, List<CommerceProductModel> items, double discount, double delivery, JSONObject attrs) { log("Commerce.reviewOrder", orderId, items, discount, delivery, attrs); }
        public static void reviewOrder(String orderId, List<CommerceProductModel> items, double discount, double delivery, JSONObject attrs, long ts) { log("Commerce.reviewOrder", orderId, items, discount, delivery, attrs, ts); }
        public static void refund(String orderId, List<CommerceProductModel> items, double penalty) { log("Commerce.refund", orderId, items, penalty); }
        public static void refund(String orderId, List<CommerceProductModel> items, double penalty, long ts) { log("Commerce.refund", orderId, items, penalty, ts); }
        public static void refund(String orderId, List<CommerceProductModel> items, double penalty, JSONObject attrs) { log("Commerce.refund", orderId, items, penalty, attrs); }
        public static void refund(String orderId, List<CommerceProductModel> items, double penalty, JSONObject attrs, long ts) { log("Commerce.refund", orderId, items, penalty, attrs, ts); }
        public static void search(String keyword, List<CommerceProductModel> items) { log("Commerce.search", keyword, items); }
        public static void search(String keyword, List<CommerceProductModel> items, long ts) { log("Commerce.search", keyword, items, ts); }
        public static void search(String keyword, List<CommerceProductModel> items, JSONObject attrs) { log("Commerce.search", keyword, items, attrs); }
        public static void search(String keyword, List<CommerceProductModel> items, JSONObject attrs, long ts) { log("Commerce.search", keyword, items, attrs, ts); }
        public static void share(CommerceSharingChannel ch, CommerceProductModel p) { log("Commerce.share", ch, p); }
        public static void share(CommerceSharingChannel ch, CommerceProductModel p, long ts) { log("Commerce.share", ch, p, ts); }
        public static void share(CommerceSharingChannel ch, CommerceProductModel p, JSONObject attrs) { log("Commerce.share", ch, p, attrs); }
        public static void share(CommerceSharingChannel ch, CommerceProductModel p, JSONObject attrs, long ts) { log("Commerce.share", ch, p, attrs, ts); }
        public static void listView(List<CommerceProductModel> items) { log("Commerce.listView", items); }
        public static void listView(List<CommerceProductModel> items, long ts) { log("Commerce.listView", items, ts); }
        public static void listView(List<CommerceProductModel> items, JSONObject attrs) { log("Commerce.listView", items, attrs); }
        public static void listView(List<CommerceProductModel> items, JSONObject attrs, long ts) { log("Commerce.listView", items, attrs, ts); }
        public static void cartView(List<CommerceProductModel> items) { log("Commerce.cartView", items); }
        public static void cartView(List<CommerceProductModel> items, long ts) { log("Commerce.cartView", items, ts); }
        public static void cartView(List<CommerceProductModel> items, JSONObject attrs) { log("Commerce.cartView", items, attrs); }
        public static void cartView(List<CommerceProductModel> items, JSONObject attrs, long ts) { log("Commerce.cartView", items, attrs, ts); }
        public static void paymentInfoAdded() { log("Commerce.paymentInfoAdded"); }
        public static void paymentInfoAdded(JSONObject attrs, long ts) { log("Commerce.paymentInfoAdded", attrs, ts); }
    }

    public static class Common {
        public static void purchase(String orderId, List<CommerceProductModel> items, double discount, double delivery, CommercePaymentMethod method) { log("Common.purchase", orderId, items, discount, delivery, method); }
        public static void purchase(String orderId, List<CommerceProductModel> items, double discount, double delivery, CommercePaymentMethod method, long ts) { log("Common.purchase", orderId, items, discount, delivery, method, ts); }
        public static void purchase(String orderId, List<CommerceProductModel> items, double discount, double delivery, CommercePaymentMethod method, JSONObject attrs) { log("Common.purchase", orderId, items, discount, delivery, method, attrs); }
        public static void purchase(String orderId, List<CommerceProductModel> items, double discount, double delivery, CommercePaymentMethod method, JSONObject attrs, long ts) { log("Common.purchase", orderId, items, discount, delivery, method, attrs, ts); }
        public static void signUp(CommonSignUpChannel ch) { log("Common.signUp", ch); }
        public static void signUp(CommonSignUpChannel ch, long ts) { log("Common.signUp", ch, ts); }
        public static void signUp(CommonSignUpChannel ch, CommonProperties.SignUp p) { log("Common.signUp", ch, p); }
        public static void signUp(CommonSignUpChannel ch, CommonProperties.SignUp p, long ts) { log("Common.signUp", ch, p, ts); }
        public static void useCredit() { log("Common.useCredit"); }
        public static void useCredit(long ts) { log("Common.useCredit", ts); }
        public static void useCredit(CommonProperties.UseCredit p) { log("Common.useCredit", p); }
        public static void useCredit(CommonProperties.UseCredit p, long ts) { log("Common.useCredit", p, ts); }
        public static void appUpdate(CommonProperties.AppUpdate p) { log("Common.appUpdate", p); }
        public static void appUpdate(CommonProperties.AppUpdate p, long ts) { log("Common.appUpdate", p, ts); }
        public static void invite(CommonInviteChannel ch) { log("Common.invite", ch); }
        public static void invite(CommonInviteChannel ch, long ts) { log("Common.invite", ch, ts); }
        public static void invite(CommonInviteChannel ch, CommonProperties.Invite p) { log("Common.invite", ch, p); }
        public static void invite(CommonInviteChannel ch, CommonProperties.Invite p, long ts) { log("Common.invite", ch, p, ts); }
    }

    public static class Game {
        public static void tutorialComplete(GameProperties.TutorialComplete p) { log("Game.tutorialComplete", p); }
        public static void tutorialComplete(GameProperties.TutorialComplete p, long ts) { log("Game.tutorialComplete", p, ts); }
        public static void levelAchieved(GameProperties.LevelAchieved p) { log("Game.levelAchieved", p); }
        public static void levelAchieved(GameProperties.LevelAchieved p, long ts) { log("Game.levelAchieved", p, ts); }
        public static void characterCreated() { log("Game.characterCreated"); }
        public static void characterCreated(long ts) { log("Game.characterCreated", ts); }
        public static void characterCreated(GameProperties.CharacterCreated p) { log("Game.characterCreated", p); }
        public static void characterCreated(GameProperties.CharacterCreated p, long ts) { log("Game.characterCreated", p, ts); }
        public static void stageCleared() { log("Game.stageCleared"); }
        public static void stageCleared(long ts) { log("Game.stageCleared", ts); }
        public static void stageCleared(GameProperties.StageCleared p) { log("Game.stageCleared", p); }
        public static void stageCleared(GameProperties.StageCleared p, long ts) { log("Game.stageCleared", p, ts); }
    }
}
