/*
 * Callback the game passes in to hear when an interstitial closes.
 */
package com.obnorex.merge;

/**
 * 插屏广告状态回调，由游戏传入
 */
public interface InterstitialCallback {
    void onAdClosed();
}
