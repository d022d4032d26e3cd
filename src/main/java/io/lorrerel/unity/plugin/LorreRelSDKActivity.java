/*
 * Hosts the Unity player and ties the LorreRel services to its lifecycle. onCreate publishes the
 * activity to LorreRelSDK.SDK and sets up LorreRel. It then starts the logger if present,
 * registers each login channel whose class loads, and installs a purchase listener that reports
 * results to Unity as string messages. Later callbacks pass activity results, resume and destroy
 * to the channel manager and LorreRel. They also start and stop the chat service with the
 * activity's visibility. The purchase listener reads LorreRelSDK.SDK.adjustDatas, which
 * setAdjustData fills from JSON sent by Unity.
 */
package io.lorrerel.unity.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.facebook.LorreRelFacebook;
import io.lorrerel.channel.google.playgame.LorreRelGooglePlaygame;
import io.lorrerel.channel.google.signin.LorreRelGoogleSignin;
import io.lorrerel.channel.line.LorreRelLine;
import io.lorrerel.channel.naver.LorreRelNaver;
import io.lorrerel.channel.twitter.LorreRelTwitter;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelChat;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelPurchaseInfo;
import io.lorrerel.common.LorreRelPurchaseListener;
import io.lorrerel.logger.LorreRelLogger;

public class LorreRelSDKActivity extends UnityPlayerActivity implements Const {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Set first so static LorreRelSDK.SDK calls from Unity have an activity to work with.
        LorreRelSDK.SDK.m_activity = this;

        // Logs the bridge version, read from the string resource lorrerel_unity_bridge_version,
        // under the log tag "version".
        Log.i("version", "LorreRelUnityBridge : " + getResources().getString(R.string.lorrerel_unity_bridge_version));

        // Setup runs before any channel or purchase listener is registered with LorreRel.
        LorreRel.getInstance().setup(getApplicationContext());

        // Guarded so LorreRelLogger is touched only when its module is on the classpath.
        if(Common.getInstance().isUseLibrary("io.lorrerel.logger.LorreRelLogger")){
            LorreRelLogger.init(getApplication());
        }

        /*
         * Channel (Login)
         */
        if(Common.getInstance().isUseLibrary("io.lorrerel.channel.google.playgame.LorreRelGooglePlaygame"))  {
            // Google Play Games registers as GOOGLEPLAY, and only this branch enables GPG. Google
            // sign-in below is a separate GOOGLE channel with its own class check.
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.GOOGLEPLAY, new LorreRelGooglePlaygame());
            LorreRelChannel.getInstance().enableGPG(true);
        }

        if(Common.getInstance().isUseLibrary("io.lorrerel.channel.google.signin.LorreRelGoogleSignin"))
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.GOOGLE, new LorreRelGoogleSignin());

        if(Common.getInstance().isUseLibrary("io.lorrerel.channel.facebook.LorreRelFacebook"))
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.FACEBOOK, new LorreRelFacebook());

        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.naver.LorreRelNaver"))
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.NAVER, new LorreRelNaver());

        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.line.LorreRelLine"))
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.LINE, new LorreRelLine());

        // Each channel is probed on its own, so any mix of channel modules works and an absent one
        // is simply not registered.
        if(Common.getInstance().isUseLibrary("io.lorrerel.channel.twitter.LorreRelTwitter"))
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.TWITTER, new LorreRelTwitter());

        // Purchase results go to the Unity object "LorreRelAndroidManager"; the method names must
        // match the Unity side.
        LorreRel.getInstance().setPurchaseListener(new LorreRelPurchaseListener<LorreRelPurchaseInfo>() {
            @Override
            public void onCancel() {
                // Cancel has no payload, so an empty string is sent as the message argument.
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseCancel", "");
            }

            @Override
            public void onSuccess(LorreRelPurchaseInfo purchaseInfo) {
                // Adjust keys are attached only when both the base ad class and the Igaworks ad
                // class load; otherwise the purchase info is sent unchanged.
                if(Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd") && Common.getInstance().isUseLibrary("io.lorrerel.ad.igaworks.LorreRelAdIgaworks")){
                    // adjustDatas stays null until setAdjustData parses a JSON map, and the lookup
                    // is skipped then or when the map is empty.
                    if(LorreRelSDK.SDK.adjustDatas != null && LorreRelSDK.SDK.adjustDatas.size()>0){
                        // Every key is compared with the product id; with {"gem100":"abc"}, a
                        // purchase of gem100 gets adjust key "abc" via the value's toString.
                        for(String key : LorreRelSDK.SDK.adjustDatas.keySet()) {
                            if(purchaseInfo.getProductId().equals(key)){
                                purchaseInfo.setAdjustKey(LorreRelSDK.SDK.adjustDatas.get(key).toString());
                            }
                        }
                    }
                }
                // Success is reported whether or not an adjust key was set, using the purchase
                // info's JSON form.
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseSuccess", purchaseInfo.toJSONString());
            }

            @Override
            public void onFailure(final LorreRelError error) {
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseFailure", error.toJSONString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the channels first, then to LorreRel, whatever the request code.
        LorreRelChannel.getInstance().onActivityResult(LorreRelSDKActivity.this, requestCode, resultCode, data);
        LorreRel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chat starts in onStart and stops in onStop, so it runs only while the activity is
        // visible.
        LorreRelChat.getInstance().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LorreRel.getInstance().onResume(LorreRelSDKActivity.this);
    }

    @Override
    protected void onPause() {
        // Pause goes only to the Unity player; LorreRel receives no pause call, unlike onResume.
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LorreRelChat.getInstance().stop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Channels are released before LorreRel itself.
        LorreRelChannel.getInstance().onDestroy();
        LorreRel.getInstance().onDestroy();
    }
}
