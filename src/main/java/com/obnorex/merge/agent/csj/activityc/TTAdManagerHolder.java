/*
 * Starts the CSJ ad SDK at most once per process through a static flag, and hands out its ad
 * manager.
 */
package com.obnorex.merge.agent.csj.activityc;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obnorex.merge.util.LogInfo;

/**
 * 穿山甲 SDK 只初始化一次
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, appId);
            // Later calls are skipped, even with another appId.
            sInit = true;
            LogInfo.info("csj init:" + appId);
        }
    }
}
