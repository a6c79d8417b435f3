/*
 * Logs SDK messages at info or error level under one tag, which the tests read back.
 */
package com.obnorex.merge.util;

import android.util.Log;

/**
 * SDK 日志，全部使用同一个 tag
 */
public class LogInfo {
    private static final String TAG = "MergeSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
