/*
 * Callback the game supplies, told when a feed ad shows, is clicked or closes.
 */
package com.obnorex.merge;

/**
 * 信息流广告状态回调，由游戏传入
 */
public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
