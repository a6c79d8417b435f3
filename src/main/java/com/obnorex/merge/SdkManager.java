/*
 * Keeps one full-screen FrameLayout over the current game activity's content, and feed ads are
 * placed into it. getMessageLayout builds it lazily from SdkInfo's activity, so
 * SdkInfo.setActivity must have been called first, and hideMessageAd empties it.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.util.SdkInfo;

/**
 * 信息流广告的容器，铺在游戏 Activity 的内容之上
 */
public class SdkManager {
    private static FrameLayout sMessageLayout;

    public static FrameLayout getMessageLayout() {
        Activity activity = SdkInfo.getActivity();
        // 每个 Activity 只铺一次；游戏换了 Activity 时在新的上面重新铺
        if (sMessageLayout == null || sMessageLayout.getContext() != activity) {
            sMessageLayout = new FrameLayout(activity);
            activity.addContentView(sMessageLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return sMessageLayout;
    }

    public static void hideMessageAd() {
        if (sMessageLayout != null) {
            // Clears the ad views but leaves the layout attached, so the next getMessageLayout
            // call reuses it.
            sMessageLayout.removeAllViews();
        }
    }
}
