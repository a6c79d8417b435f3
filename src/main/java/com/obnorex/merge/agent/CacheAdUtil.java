/*
 * Contract that every ad-platform agent implements, so AgentBridge and the game can drive it
 * without knowing the platform. An agent is initialised with its config, caches each ad type from
 * that type's config section, and reports has…Cache before a show. It also keeps the tryCache
 * flag, which AgentBridge sets before caching and reads to avoid starting a second cache.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * 每个广告平台代理实现的接口，SDK 通过 AgentBridge 调用
 */
public interface CacheAdUtil {
    void init(JSONObject jsonObject);

    void cacheInterstitialAd(JSONObject jsonObject);

    boolean hasInterstitialCache();

    void showInterstitial(String feedName, InterstitialCallback callback);

    void cacheMessageAd(JSONObject jsonObject);

    boolean hasMessageCache();

    /**
     * layout is the container the feed ad view is added to; in the tests and the example it comes
     * from SdkManager.getMessageLayout.
     */
    void showMessageAd(JSONObject jsonObject, FrameLayout layout, MessageCallback callback);

    void destroyMessageAd();

    void cacheBanner(JSONObject jsonObject);

    void showBanner(JSONObject json, ViewGroup container, FrameLayout frameLayout);

    void destroyBanner();

    void showSplash(JSONObject json);

    boolean hasBannerCache();

    void cacheRewardVideo(JSONObject jsonObject);

    boolean hasRewardVideoCache();

    void showRewardVideo(String name, RewardVideoCallback callback);

    void setTryShow(boolean tryShow);

    void setTryCache(boolean tryCache);

    boolean getTryShow();

    boolean getTryCache();
}
