/*
 * Sample game activity. onCreate gives it a content view, records it in SdkInfo, registers a CSJ
 * agent with Interstitial and Message config sections, and starts caching. onLevelEnd later shows
 * whichever of the two ad types has a cache and logs each callback.
 */
package com.obnorex.merge.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csj.CacheCSJMsgUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's use of the SDK: register the CSJ agent and cache at start, show ads when a level ends.
 */
public class ExampleGameActivity extends Activity {
    private final CacheCSJMsgUtil mAgent = new CacheCSJMsgUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        // Must come before any getMessageLayout call, which reads this activity.
        SdkInfo.setActivity(this);
        try {
            AgentBridge.addAgent("CSJNative", mAgent, new JSONObject().put("appId", "5001121")
                    .put("Interstitial", new JSONObject().put("codeId", "945001").put("adSid", "inter_1"))
                    .put("Message", new JSONObject().put("codeId", "945002").put("adSid", "msg_1")));
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, so a failure here is
            // rethrown unchecked rather than handled.
            throw new IllegalStateException(e);
        }
        // The loads answer on the main looper, so the has…Cache checks in onLevelEnd pass only
        // after that looper has run.
        AgentBridge.cacheAd();
    }

    public void onLevelEnd() throws JSONException {
        if (mAgent.hasInterstitialCache()) {
            mAgent.showInterstitial("level_end", new InterstitialCallback() {
                @Override
                public void onAdClosed() {
                    LogInfo.info("game: interstitial closed");
                }
            });
        }
        if (mAgent.hasMessageCache()) {
            // x -1 centres the ad horizontally, as MessageAdTest checks, and y sets its top
            // offset.
            JSONObject place = new JSONObject().put("positionName", "level_end_feed").put("x", -1).put("y", 400);
            mAgent.showMessageAd(place, SdkManager.getMessageLayout(), new MessageCallback() {
                @Override
                public void onAdShow() {
                    LogInfo.info("game: message ad shown");
                }

                @Override
                public void onAdClicked() {
                    LogInfo.info("game: message ad clicked");
                }

                @Override
                public void onAdClosed() {
                    LogInfo.info("game: message ad closed");
                }
            });
        }
    }
}
