// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
// init makes the ad manager; the app id selects nothing here, the ads come from InventoryAd.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, String appId) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
