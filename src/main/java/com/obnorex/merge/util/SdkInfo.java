/*
 * Static holder for the game's current activity; setActivity must run before
 * SdkManager.getMessageLayout.
 */
package com.obnorex.merge.util;

import android.app.Activity;

/**
 * 游戏的当前 Activity，广告的加载和展示都使用它
 */
public class SdkInfo {
    private static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
