// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
// A load takes up to the slot's ad count from InventoryAd for its code id and answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_NO_AD = 1;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener);
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        load(adSlot, listener);
    }

    private void load(final AdSlot adSlot, final ErrorListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<InventoryAd> ads = InventoryAd.take(adSlot, mContext);
                if (ads.isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad left for code id " + adSlot.getCodeId());
                } else if (listener instanceof FeedAdListener) {
                    ((FeedAdListener) listener).onFeedAdLoad(new ArrayList<TTFeedAd>(ads));
                } else {
                    ((NativeExpressAdListener) listener).onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>(ads));
                }
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
