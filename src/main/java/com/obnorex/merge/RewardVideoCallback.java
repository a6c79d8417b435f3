package com.obnorex.merge;

/**
 * 激励视频状态回调，由游戏传入
 */
public interface RewardVideoCallback {
}
