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

    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<InventoryAd> ads = InventoryAd.take(adSlot, mContext);
                if (ads.isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad left for code id " + adSlot.getCodeId());
                } else {
                    listener.onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>(ads));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<InventoryAd> ads = InventoryAd.take(adSlot, mContext);
                if (ads.isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad left for code id " + adSlot.getCodeId());
                } else {
                    listener.onFeedAdLoad(new ArrayList<TTFeedAd>(ads));
                }
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
