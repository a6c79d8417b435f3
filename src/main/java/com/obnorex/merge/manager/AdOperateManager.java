/*
 * Singleton that keeps in-memory tallies of ad requests, fills, shows and clicks, keyed by the
 * event plus its ids, and logs each new total.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求、填充、展示、点击计数，只保存在内存中
 */
public class AdOperateManager {
    private static final AdOperateManager sInstance = new AdOperateManager();
    private final Map<String, Integer> mTotals = new HashMap<>();

    public static AdOperateManager getInstance() {
        return sInstance;
    }

    public void countRequest(String adSid) {
        count("request " + adSid);
    }

    public void countFill(String adSid) {
        count("fill " + adSid);
    }

    public void countShow(String positionName, String adSid) {
        count("show " + positionName + " " + adSid);
    }

    public void countClick(String positionName, String adSid) {
        count("click " + positionName + " " + adSid);
    }

    private synchronized void count(String key) {
        // merge stores 1 for a new key and adds 1 to an existing one, so a second fill for
        // show_sid logs "count fill show_sid: 2", which the tests match exactly.
        int total = mTotals.merge(key, 1, Integer::sum);
        LogInfo.info("count " + key + ": " + total);
    }
}
