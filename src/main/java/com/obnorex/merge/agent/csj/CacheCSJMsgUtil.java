/*
 * Adapts one ad SDK to the shared CacheAdUtil contract, handling two ad kinds: native express
 * interstitials and feed ads. Interstitials go from cacheInterstitialAd through a load request to
 * renderInterstitialAd. A render-success callback then parks the rendered view in
 * interstitialView, which hasInterstitialCache reports and showInterstitial moves into a dialog.
 * Feed ads are loaded in batches by cacheMessageAd into mAds; showMessageAd takes the head, builds
 * a layout for its image mode, binds text, images, tracking and download controls through
 * bindData, and adds it to the caller's FrameLayout. mAdSid and mPositionName are read by the
 * counting calls in all listeners, so later cache or show calls change what earlier ads report.
 * Banner, splash and reward video members do nothing or return false.
 */
package com.obnorex.merge.agent.csj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.minigame.lib_csj.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csj.activityc.DislikeDialog;
import com.obnorex.merge.agent.csj.activityc.TTAdManagerHolder;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class CacheCSJMsgUtil implements CacheAdUtil {
    /**
     * Recreated from the current activity on every cache call, so it holds only the most recent
     * loader.
     */
    TTAdNative mTTAdNative;
    //渲染完成待展示的插屏广告view
    View interstitialView;
    //渲染完成待展示的插屏广告，关闭时销毁
    TTNativeExpressAd interstitialAd;

    //插屏缓存广告
    List<TTNativeExpressAd> mInterstitialAds;
    //信息流缓存广告
    List<TTFeedAd> mAds;
    //插屏广告弹窗
    Dialog mAdDialog;
    //信息流广告状态回调
    MessageCallback messageCallback;
    //插屏广告状态回调
    InterstitialCallback interstitialCallback;
    RewardVideoCallback rewardCallback;
    boolean hasInterstitialCache;
    /**
     * Placement name from the latest showInterstitial or showMessageAd. Listeners read it when
     * they fire, so every live ad reports clicks and shows under whichever name was set last.
     */
    String mPositionName;
    /**
     * Backs setTryCache and getTryCache.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Set to true on the first onDownloadActive of any interstitial download listener and never
     * reset, so the downloading message is logged only once per instance.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Links each feed view holder to the download listener bound most recently for it.
     * AdViewHolder does not override equals, so each holder instance is its own key; isValid in
     * bindDownloadListener compares against this entry.
     */
    private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    /**
     * Overwritten by every cacheInterstitialAd and cacheMessageAd call and read when callbacks
     * fire, not when requests are made. For example, caching an interstitial with sid A and then a
     * feed with sid B before the interstitial loads counts that interstitial's fill under B.
     */
    String mAdSid;

    /**
     * 初始化穿山甲广告
     */
    @Override
    public void init(JSONObject jsonObject) {
        // The app id is handed to the SDK holder together with whatever activity SdkInfo returns
        // at this moment.
        String appId = jsonObject.optString("appId");
        // 初始化穿山甲SDK
        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
    }

    /**
     * 缓存插屏图文广告
     */
    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        LogInfo.info("csj msg cache interstitial2");
        String codeId = jsonObject.optString("codeId");
        // mAdSid is replaced before the early return below, so an ad rendered from the leftover
        // list still counts shows and clicks under the new sid.
        this.mAdSid = jsonObject.optString("adSid");
        LogInfo.info("cache csj msg:" + mAdSid);
        // If the SDK returned more than one ad in the last batch, each extra ad is rendered here
        // in load order. This path makes no new request and no countRequest.
        if (mInterstitialAds != null && mInterstitialAds.size() > 0) {
            TTNativeExpressAd ad = mInterstitialAds.remove(0);
            renderInterstitialAd(ad);
            LogInfo.info("render csj msg");
            return;
        }
        LogInfo.info("csj native request ad list");
        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());

        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 350)
                .setImageAcceptedSize(640, 320)
                .build();

        //step3:调用loadNativeExpressAd请求广告

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged. There is no retry and no caller callback, and
                // interstitialView keeps whatever it held before.
                LogInfo.info("load msg inter error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns before the bridge reset and the fill count, so
                // it counts as no fill.
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("load msg inter: ad is null!");
                    return;
                }

                LogInfo.info("load msg inter:" + ads.size());
                // The list is replaced rather than appended to; the ads in this batch become the
                // new leftovers.
                mInterstitialAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    mInterstitialAds.add(ad);
                }

                // Tells the bridge this source filled and counts the fill against the current
                // mAdSid before the first ad is rendered.
                AgentBridge.resetTryCache("CSJNative", "Interstitial");
                AdOperateManager.getInstance().countFill(mAdSid);
                // Only the first ad is rendered now; any others stay in mInterstitialAds for the
                // next cacheInterstitialAd call.
                TTNativeExpressAd ad = mInterstitialAds.remove(0);
                renderInterstitialAd(ad);
            }

        });

        // The load is asynchronous, so the request is counted right after it is issued, before
        // either listener callback runs.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    /**
     * Shared by all renders. A second render started before the first finishes overwrites it, so
     * the logged duration is measured from the latest render call.
     */
    private long startTime = 0;

    /**
     * Listeners are bound before render is called, so no render callback can arrive without a
     * listener in place. The view becomes showable only when onRenderSuccess stores it.
     */
    private void renderInterstitialAd(TTNativeExpressAd ad) {
        LogInfo.info("csj msg type:" + ad.getImageMode());
        bindInterstitialAdListener(ad);

        //调用render开始渲染广告
        startTime = System.currentTimeMillis();
        ad.render();

    }

    /**
     * Attaches the interaction listener that caches the rendered view, the dislike handling, and,
     * for download-type ads only, a download listener that just logs progress.
     */
    private void bindInterstitialAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogInfo.info("csj 广告被点击");
                // Click and show counts use the placement name set by the most recent show call,
                // which for interstitials is the feedName passed to showInterstitial.
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogInfo.info("csj msg 广告展示");
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render caches nothing, so hasInterstitialCache keeps its previous
                // answer and the caller gets no callback.
                LogInfo.error("render fail:" + msg + " code:" + code);
                LogInfo.info(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogInfo.info("render suc:" + (System.currentTimeMillis() - startTime));
                LogInfo.info("csj msg inter success");
                // Storing the view is what makes hasInterstitialCache return true. The ad is kept
                // with it so the close icon can destroy it later.
                interstitialView = view;
                interstitialAd = ad;
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogInfo.info("csj 点击开始下载1");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogInfo.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                LogInfo.info("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogInfo.info("点击安装");
            }
        });
    }


    /**
     * customStyle chooses between a DislikeDialog built from the ad's filter words and the SDK's
     * default dislike callback. With no filter words, the custom branch attaches nothing. In both
     * branches a selection is only logged; no callback is notified and the interstitial dialog
     * stays open.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义dislike弹窗
            List<FilterWord> filterWords = ad.getFilterWords();
            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), filterWords);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogInfo.info("点击 " + filterWord.getName());
                    LogInfo.info("csj msg close1");
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(SdkInfo.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    LogInfo.info("点击 " + value);
                    LogInfo.info("csj msg close2");
                }

                @Override
                public void onCancel() {
                    LogInfo.info("点击取消 ");
                }
            });
        }
    }


    /**
     * 是否有插屏广告缓存
     */
    @Override
    public boolean hasInterstitialCache() {
        // True from a render success until the next showInterstitial, which clears
        // interstitialView once the view is attached to the dialog.
        return interstitialView != null;
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInterstitial(String feedName, InterstitialCallback callback) {
        // Callback and placement are stored even when nothing is cached; in that case the method
        // returns without calling the callback.
        mPositionName = feedName;
        this.interstitialCallback = callback;

        if (interstitialView != null) {
            hasInterstitialCache = false;
            // The shown ad is kept for its close icon, as a new render may replace the field meanwhile.
            final TTNativeExpressAd shownAd = interstitialAd;
            // A new dialog is built for each show. Because it is not cancelable, back presses do
            // not dismiss it, and closing goes through the icon handler that destroys the ad and
            // asks for a new cache.
            mAdDialog = new Dialog(SdkInfo.getActivity(), R.style.native_insert_dialog);
            mAdDialog.setCancelable(false);
            mAdDialog.setContentView(R.layout.csj_native_msg_insert_ad_layout);
            LinearLayout adWrap = mAdDialog.findViewById(R.id.native_msg_wrap_ad);
            ImageView closeIcon = mAdDialog.findViewById(R.id.native_msg_close_icon);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAdDialog.dismiss();
                    mAdDialog = null;
                    // State is cleared and the ad destroyed before AgentBridge.cacheAd runs. A new
                    // ad rendered during that call therefore is not wiped by the clearing.
                    interstitialView = null;
                    shownAd.destroy();
                    //缓存广告
                    AgentBridge.cacheAd();
                    AgentBridge.adClose("Interstitial");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClosed();
                    }
                }
            });

            // interstitialView is cleared right after it is attached, so hasInterstitialCache
            // stays false while the dialog is up. A second show before close does nothing unless
            // another render succeeds in between.
            adWrap.addView(interstitialView);
            interstitialView = null;
            mAdDialog.show();
        }

    }

    /**
     * 缓存信息流广告
     */
    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        // Unlike the interstitial path, this always issues a new request, even when mAds still
        // holds ads, and asks for up to three ads.
        String codeId = jsonObject.optString("codeId");
        this.mAdSid = jsonObject.optString("adSid");
        LogInfo.info("cache csj msg:" + mAdSid);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged; mAds keeps its previous contents.
                LogInfo.error("csj msg code:" + code + " message:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("on FeedAdLoaded: ad is null!");
                    return;
                }
                LogInfo.info("onFeedAdLoad:" + ads.size());
                // Replacing the list drops feed ads from the previous batch that were not shown.
                // For example, if three ads were loaded and one was shown, a reload returning two
                // leaves mAds with exactly those two.
                mAds = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    mAds.add(ad);
                }

                AdOperateManager.getInstance().countFill(mAdSid);

            }
        });

    }

    /**
     * 是否有信息流广告缓存
     */
    @Override
    public boolean hasMessageCache() {
        // True while at least one loaded feed ad has not yet been taken by showMessageAd.
        return mAds != null && mAds.size() > 0;
    }

    /**
     * 展示信息流广告
     */
    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout layout, MessageCallback callback) {
        // Missing x, y, width or height read as 0 through optInt. The result is a wrap_content
        // view at the top-left corner of the layout.
        messageCallback = callback;
        mPositionName = jsonObject.optString("positionName");
        int x = jsonObject.optInt("x");
        int y = jsonObject.optInt("y");
        int width = jsonObject.optInt("width");
        int height = jsonObject.optInt("height");
        // The head ad is removed before its view is built. An ad whose image mode matches no
        // branch, or whose video view fails, is used up without being shown.
        if (mAds != null && mAds.size() > 0) {
            TTFeedAd ad = mAds.remove(0);
            LogInfo.info("csj msg type:" + ad.getImageMode());
            View adView = null;
            if (ad.getImageMode() == 2) {
                // 小图
                adView = getSmallAdView(ad);
            } else if (ad.getImageMode() == 3) {
                // 大图
                adView = getLargeAdView(ad);
            } else if (ad.getImageMode() == 4) {
                // 组图
                adView = getGroupAdView(ad);
            } else if (ad.getImageMode() == 5) {
                //视频
                adView = getVideoView(ad);
            } else if (ad.getImageMode() == 16) {
                // 竖图
                adView = getVerticalAdView(ad);
            }


            if (adView != null) {
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Any negative x centers the view horizontally and ignores the value; any other x
                // becomes a left margin. For example, x -1, y 200, width 0 gives a centered,
                // wrap_content view 200 pixels from the top.
                if (x < 0) {
                    param.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    param.gravity = Gravity.LEFT;
                    param.leftMargin = x;
                }
                param.topMargin = y;
                // Only positive width or height override WRAP_CONTENT; zero or negative values
                // keep the wrapped size.
                if (width > 0) {
                    param.width = width;
                }
                if (height > 0) {
                    param.height = height;
                }

                // The layout belongs to the caller, and nothing here removes ads added by earlier
                // calls, so repeated shows stack views in the same layout.
                layout.addView(adView, param);

            }
        }
    }

    /**
     * Inflated with a null root, so the LayoutParams from showMessageAd apply when the view is
     * added. This layout's stop button is not looked up, which is why bindData checks mStopButton
     * for null. Only the first image is loaded.
     */
    private View getVerticalAdView(TTFeedAd ad) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder adViewHolder = new VerticalAdViewHolder();
        adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mVerticalImage = adView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        bindData(adView, adViewHolder, ad);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(adViewHolder.mVerticalImage);
            }
        }

        return adView;
    }

    private View getVideoView(TTFeedAd ad) {
        // Any exception while inflating, binding or attaching the player makes this return null,
        // which showMessageAd treats as nothing to add.
        try {
            //横版视频广告
            View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_large_video, null, false);
            VideoAdViewHolder adViewHolder = new VideoAdViewHolder();
            adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.videoView = adView.findViewById(R.id.iv_listitem_video);
            adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
            adViewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
            //可选，设置广告的视频生命周期监听器
            ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    //视频加载成功
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    //视频出错
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    //视频开始播放
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    //视频暂停
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    //视频恢复播放
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    //视频播放进度回调
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    //视频播放完成
                }
            });


            // Binding runs before the player view is attached, so text, click registration and
            // buttons are set up even if getAdView returns null.
            bindData(adView, adViewHolder, ad);

            if (adViewHolder.videoView != null) {
                View feedVideoView = ad.getAdView();
                // The SDK's player view is attached only if it has no parent, because adding a
                // view that already has one throws. removeAllViews first clears anything already
                // in the container.
                if (feedVideoView != null && feedVideoView.getParent() == null) {
                    adViewHolder.videoView.removeAllViews();
                    adViewHolder.videoView.addView(feedVideoView);
                }
            }
            return adView;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Same pattern as the vertical layout, but with a stop button; only the first image in the
     * list is loaded.
     */
    private View getLargeAdView(TTFeedAd ad) {
        //大图广告
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_large_pic, null, false);
        LargeAdViewHolder adViewHolder = new LargeAdViewHolder();
        adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mLargeImage = adView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        adViewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        bindData(adView, adViewHolder, ad);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(adViewHolder.mLargeImage);
            }
        }
        return adView;
    }

    private View getGroupAdView(TTFeedAd ad) {
        //三图广告
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_group_pic, null, false);
        GroupAdViewHolder adViewHolder = new GroupAdViewHolder();
        adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mGroupImage1 = adView.findViewById(R.id.iv_listitem_image1);
        adViewHolder.mGroupImage2 = adView.findViewById(R.id.iv_listitem_image2);
        adViewHolder.mGroupImage3 = adView.findViewById(R.id.iv_listitem_image3);
        adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        adViewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        bindData(adView, adViewHolder, ad);
        // Images are loaded only when the ad has at least three. With fewer, all three slots stay
        // empty even if one or two valid images exist; any beyond the third are ignored.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            TTImage image1 = ad.getImageList().get(0);
            TTImage image2 = ad.getImageList().get(1);
            TTImage image3 = ad.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image1.getImageUrl()).into(adViewHolder.mGroupImage1);
            }
            if (image2 != null && image2.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image2.getImageUrl()).into(adViewHolder.mGroupImage2);
            }
            if (image3 != null && image3.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image3.getImageUrl()).into(adViewHolder.mGroupImage3);
            }
        }
        return adView;
    }

    /**
     * Builds the small-image layout. This is the only builder that sets its holder as the view's
     * tag.
     */
    private View getSmallAdView(TTFeedAd ad) {
        //一图广告
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_small_pic, null, false);
        SmallAdViewHolder adViewHolder = new SmallAdViewHolder();
        adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSmallImage = adView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        adViewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        adView.setTag(adViewHolder);
        bindData(adView, adViewHolder, ad);

        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(adViewHolder.mSmallImage);
            }
        }

        return adView;
    }

    /**
     * Shared by every feed layout. It wires dislike, registers the root view for clicks and the
     * creative button as the creative area, fills in text and icon, and then sets button
     * visibility by interaction type. mTitle, mDescription, mSource, mIcon, mCreativeButton and
     * mRemoveButton must exist in every layout; only mStopButton may be missing.
     */
    private void bindData(View adView, AdViewHolder adViewHolder, TTFeedAd ad) {
        // 为不同的广告视图绑定数据
        bindDislikeCustom(adViewHolder.mDislike, ad);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adViewHolder.mCreativeButton);
        // The cast requires each layout's root view to be a ViewGroup, or this throws.
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks and creative clicks report the same way: one onAdClicked to the
                // caller and one click count.
                if (messageCallback != null) {
                    messageCallback.onAdClicked();
                }
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (messageCallback != null) {
                    messageCallback.onAdClicked();
                }
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (messageCallback != null) {
                    messageCallback.onAdShow();
                }
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }
        });

        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        // A null source is replaced by a fixed label, so the field never shows empty from null.
        adViewHolder.mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(SdkInfo.getActivity()).load(icon.getImageUrl()).into(adViewHolder.mIcon);
        }


        Button button = adViewHolder.mCreativeButton;
        switch (ad.getInteractionType()) {
            case 4:
                // 下载类广告
                if (SdkInfo.getActivity() instanceof Activity) {
                    ad.setActivityForDownloadApp(SdkInfo.getActivity());
                }
                // Download ads show the creative, stop and remove buttons, then bind progress text
                // and pause/cancel controls.
                button.setVisibility(View.VISIBLE);
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.VISIBLE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.VISIBLE);
                bindDownloadListener(button, adViewHolder, ad);
                bindDownLoadStatusController(adViewHolder, ad);
                break;
            case 5:
                // 拨打电话类广告
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                // 浏览器或落地页类广告
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            default:
                // Any other interaction type hides all three buttons, leaving the root view as the
                // only registered click area.
                button.setVisibility(View.GONE);
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.GONE);
        }
    }

    /* 设置不喜欢原因 */
    private void bindDislikeCustom(View dislikeView, TTFeedAd ad) {
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }

        final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //点击后移除广告
                LogInfo.info("filterWord:" + filterWord.getId() + " " + filterWord.getName());
                SdkManager.hideMessageAd();
                if (messageCallback != null) {
                    messageCallback.onAdClosed();
                }
            }
        });
        // The dialog is attached to the ad before the icon is wired to open it.
        ad.getDislikeDialog(dislikeDialog);

        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dislikeDialog.show();
            }
        });
    }

    /**
     * Drives the creative and stop button labels from download events. Each call replaces the
     * holder's map entry, so a listener from an older binding of the same holder treats itself as
     * stale and no longer changes the buttons.
     */
    private void bindDownloadListener(Button adCreativeButton, AdViewHolder adViewHolder, TTFeedAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("开始下载");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("开始下载");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // Guards against division by zero when the total size is unknown. Otherwise the
                // percentage is integer division: 512 of 2048 bytes gives 51200 / 2048 = 25%.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载中0%");
                } else {
                    adCreativeButton.setText("下载中" + currBytes * 100 / totalBytes + "%");
                }
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("下载中");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载暂停0%");
                } else {
                    adCreativeButton.setText("下载暂停" + currBytes * 100 / totalBytes + "%");
                }
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("下载暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("重新下载");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("重新下载");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击打开");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("点击打开");
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击安装");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("点击安装");
                }
            }

            // 只有该holder当前绑定的监听器才更新界面
            private boolean isValid() {
                // Identity comparison: only the exact listener object last stored for this holder
                // counts as current.
                return mTTAppDownloadListenerMap.get(adViewHolder) == this;
            }
        };
        ad.setDownloadListener(downloadListener);
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
    }

    /**
     * The SDK's status controller may be null; then both buttons are still wired, but clicking
     * them does nothing.
     */
    private void bindDownLoadStatusController(AdViewHolder adViewHolder, TTFeedAd ad) {
        final DownloadStatusController statusController = ad.getDownloadStatusController();
        if (adViewHolder.mStopButton != null) {
            adViewHolder.mStopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (statusController != null) {
                        // The stop button toggles the download between running and paused; the
                        // remove button cancels it.
                        statusController.changeDownloadStatus();
                        LogInfo.info("改变下载状态");
                    }
                }
            });
        }
        adViewHolder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusController != null) {
                    statusController.cancelDownload();
                    LogInfo.info("取消下载");
                }

            }
        });
    }


    /**
     * Releases nothing. Shown views stay in the caller's layout and unshown ads stay in mAds.
     */
    @Override
    public void destroyMessageAd() {

    }

    /**
     * Banners are not served here: caching and showing do nothing and hasBannerCache always
     * returns false.
     */
    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public void showBanner(JSONObject json, ViewGroup container, FrameLayout frameLayout) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showSplash(JSONObject json) {

    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    /**
     * Reward video is not served here: caching does nothing and hasRewardVideoCache always returns
     * false.
     */
    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void showRewardVideo(String name, RewardVideoCallback callback) {

    }

    /**
     * The argument is discarded, and getTryShow always answers false.
     */
    @Override
    public void setTryShow(boolean tryShow) {

    }

    /**
     * A plain round trip: getTryCache returns the last value passed here, or false before the
     * first call.
     */
    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return false;
    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }


    /**
     * View slots that every feed layout builder fills in; subclasses add the image or video
     * container for their layout. Instances are also the keys of the download listener map.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        Button mCreativeButton;
        Button mStopButton;
        Button mRemoveButton;
        ImageView mIcon;
        ImageView mDislike;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    /**
     * Holds the container into which getVideoView places the SDK's player view.
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }
}
