package io.lorrerel.unity.plugin;

import android.app.Activity;
import android.support.annotation.UiThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelPermission;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

public class LorreRelSDK implements Const {

    public static class SDK {
        /**
         * Assigned in LorreRelSDKActivity.onCreate; login dereferences it, so it must be set before
         * any SDK call.
         */
        protected static Activity m_activity = null;
        protected static LorreRelPermission mPermission = null;
        /**
         * Product id to Adjust key, read by the purchase success listener in LorreRelSDKActivity.
         */
        protected static Map<String, Object> adjustDatas;

        /**
         * 결제 시스템 샌드박스 설정 (동작 없음)
         * @param enable (Boolean) enable or disable
         */
        public static void setSandbox(boolean enable) {
        }

        /**
         * Ad type 확인 (현재 등록되는 광고 플러그인 없음)
         * @param key (String) Ad_Type
         */
        public static void addAd(final String key) {
            if (!Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd")) {
                return ;
            }

            switch (key) {
                case "AD_ADJUST" :
                case "AD_FACEBOOK":
                case "AD_ADMOB" :
                case "AD_FLURRY" :
                case "AD_APSALAR" :
                case "AD_AF" :
                case "AD_TUNE" :
            }
        }

        /**
         * 채널 로그인 (UI 스레드에서 실행)
         * @param channelType (LorreRelChannelType) 채널 종류
         * @param channelListener (LorreRelChannelListener<LorreRelUserInfo>) Callback listener
         */
        @UiThread
        public static void login(final LorreRelChannelType channelType, final LorreRelChannelListener<LorreRelUserInfo> channelListener) {
            // The channel login always starts on the UI thread, whatever thread the caller is on;
            // results come back through channelListener.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().login(m_activity, channelType, channelListener);
                }
            });
        }

        /**
         * 언어 설정
         * @param language (int) 0: ko, 1: en, 그 외: ko
         */
        public static void setLanguage(int language) {
            Locale setLanguageType = null;
            // Any value but 1 falls back to Korean, so 2 or -1 both give Locale.KOREAN.
            switch (language) {
                case 0: // LANGUAGE_KOREAN:
                    setLanguageType = Locale.KOREAN;
                    break;
                case 1: // LANGUAGE_ENGLISH:
                    setLanguageType = Locale.ENGLISH;
                    break;
                default:
                    setLanguageType = Locale.KOREAN;
                    break;
            }
            LorreRel.getInstance().setLanguage(setLanguageType);
        }

        /**
         * 광고 내부의 Adjust에 이벤트 값 세팅
         * @param datas (String) {"en":"pend","ko":"kend"}
         */
        public static void setAdjustData(final String datas) {
            // Without both ad classes present nothing is parsed, and adjustDatas keeps its
            // previous value.
            if (! Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd") ||
                  ! Common.getInstance().isUseLibrary("io.lorrerel.ad.adjust.LorreRelAdAdjust")) {
                return ;
            }

            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                // Gson reads JSON numbers into an Object map as Double, so {"p":1} stores 1.0.
                // Malformed JSON is caught below and leaves the old map in place.
                adjustDatas = gson.fromJson(datas, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
