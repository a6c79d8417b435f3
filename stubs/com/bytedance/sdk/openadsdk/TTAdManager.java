// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
