package com.obnorex.merge.agent.csj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What a game does in the tests: an activity, the agent registered under its name, the logs. */
class Game {
    /**
     * Each call sets a fresh activity and registers the agent under "CSJNative", replacing the
     * previous agent. The adSid is codeId + "_sid", for example "show" gives "show_sid".
     */
    static CacheCSJMsgUtil start(String adType, String codeId) throws JSONException {
        SdkInfo.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        CacheCSJMsgUtil agent = new CacheCSJMsgUtil();
        AgentBridge.addAgent("CSJNative", agent, new JSONObject().put("appId", "5001")
                .put(adType, new JSONObject().put("codeId", codeId).put("adSid", codeId + "_sid")));
        return agent;
    }

    /** What the SDK does when the game asks for ads: the agents cache, and the loads answer. */
    static void cache() {
        AgentBridge.cacheAd();
        idle();
    }

    static void idle() {
        // The stubbed loads answer on the main looper, so caches fill only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MergeSdk")) {
            // Only exact whole messages match.
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
