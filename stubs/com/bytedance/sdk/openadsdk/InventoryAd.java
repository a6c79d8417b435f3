// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
// Its ads come from this inventory, which the caller (the example, a test) fills per code id. One ad
// serves as a feed ad or an express ad; a download ad (interaction type 4) reports its download from
// the app size and the bytes already downloaded that it is given.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryAd implements TTFeedAd, TTNativeExpressAd, DownloadStatusController {
    private static final Map<String, List<InventoryAd>> sInventory = new HashMap<>();
    private static final int DOWNLOAD_IDLE = 0;
    private static final int DOWNLOAD_ACTIVE = 1;
    private static final int DOWNLOAD_PAUSED = 2;
    private static final int DOWNLOAD_FINISHED = 3;

    private final String mTitle;
    private final String mDescription;
    private final String mSource;
    private final String mIconUrl;
    private final int mImageMode;
    private final int mInteractionType;
    private final List<String> mImageUrls;
    private final List<FilterWord> mFilterWords = new ArrayList<>();
    private long mAppSize;
    private long mDownloadedBytes;
    private int mDownloadState = DOWNLOAD_IDLE;
    private boolean mDestroyed;

    private Context mContext;
    private AdSlot mSlot;
    private View mVideoView;
    private TTAppDownloadListener mDownloadListener;
    private ExpressAdInteractionListener mExpressListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTDislikeDialogAbstract mDislikeDialog;

    public InventoryAd(String title, String description, String source, String iconUrl, int imageMode,
                       int interactionType, String... imageUrls) {
        mTitle = title;
        mDescription = description;
        mSource = source;
        mIconUrl = iconUrl;
        mImageMode = imageMode;
        mInteractionType = interactionType;
        mImageUrls = Arrays.asList(imageUrls);
    }

    /** Puts the ad into the inventory of a code id, behind the ones already there. */
    public static synchronized void add(String codeId, InventoryAd ad) {
        List<InventoryAd> ads = sInventory.get(codeId);
        if (ads == null) {
            ads = new ArrayList<>();
            sInventory.put(codeId, ads);
        }
        ads.add(ad);
    }

    static synchronized List<InventoryAd> take(AdSlot slot, Context context) {
        List<InventoryAd> taken = new ArrayList<>();
        List<InventoryAd> ads = sInventory.get(slot.getCodeId());
        while (ads != null && !ads.isEmpty() && taken.size() < slot.getAdCount()) {
            InventoryAd ad = ads.remove(0);
            ad.mContext = context;
            ad.mSlot = slot;
            taken.add(ad);
        }
        return taken;
    }

    public InventoryAd filterWord(String id, String name) {
        mFilterWords.add(new FilterWord(id, name));
        return this;
    }

    public InventoryAd download(long appSize, long downloadedBytes) {
        mAppSize = appSize;
        mDownloadedBytes = downloadedBytes;
        return this;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public TTImage getIcon() {
        return mIconUrl == null ? null : new TTImage(mIconUrl);
    }

    @Override
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        for (String url : mImageUrls) {
            images.add(new TTImage(url));
        }
        return images;
    }

    @Override
    public int getImageMode() {
        return mImageMode;
    }

    @Override
    public int getInteractionType() {
        return mInteractionType;
    }

    @Override
    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, InventoryAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, InventoryAd.this);
                    startDownload();
                }
            });
        }
        whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(InventoryAd.this);
            }
        });
    }

    // The stand-in installs nothing, so it needs no activity to install from.
    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    @Override
    public DownloadStatusController getDownloadStatusController() {
        return this;
    }

    @Override
    public void getDislikeDialog(TTDislikeDialogAbstract dialog) {
        mDislikeDialog = dialog;
    }

    // The stand-in plays no video, so it has nothing to report to this listener.
    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    /**
     * In this stub getAdView gives a plain dark-grey View, made once per ad and for any image
     * mode, where the CSJ SDK gives the ad's video view.
     */
    @Override
    public View getAdView() {
        if (mVideoView == null) {
            mVideoView = new View(mContext);
            mVideoView.setBackgroundColor(Color.DKGRAY);
        }
        return mVideoView;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mExpressListener = listener;
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        mDislikeDialog = dialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /** Builds a plain view of the express ad: its title, and a dislike mark when it has filter words. */
    @Override
    public void render() {
        final LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        title.setTextColor(Color.BLACK);
        title.setText(mTitle);
        view.addView(title);
        if (!mFilterWords.isEmpty()) {
            TextView dislike = new TextView(mContext);
            dislike.setTextColor(Color.GRAY);
            dislike.setText("不感兴趣");
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDislikeDialog != null) {
                        mDislikeDialog.show();
                    } else if (mDislikeCallback != null) {
                        mDislikeCallback.onSelected(0, mFilterWords.get(0).getName());
                    }
                }
            });
            view.addView(dislike);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpressListener.onAdClicked(v, mInteractionType);
                startDownload();
            }
        });
        whenShown(view, new Runnable() {
            @Override
            public void run() {
                mExpressListener.onAdShow(view, mInteractionType);
            }
        });
        // This stub reports success at once, inside render, and never calls onRenderFail, whereas
        // the CSJ SDK can report a failed render through the listener.
        mExpressListener.onRenderSuccess(view, mSlot.getExpressViewAcceptedWidth(), mSlot.getExpressViewAcceptedHeight());
    }

    /** Releases the listeners that the express ad holds. */
    @Override
    public void destroy() {
        mDestroyed = true;
        mExpressListener = null;
        mDislikeCallback = null;
        mDislikeDialog = null;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** An ad counts as shown when its view is attached to a window. */
    private static void whenShown(View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A tap on a download ad starts its download, or resumes a paused one. */
    private void startDownload() {
        if (mInteractionType == 4 && (mDownloadState == DOWNLOAD_IDLE || mDownloadState == DOWNLOAD_PAUSED)) {
            reportDownload();
        }
    }

    private void reportDownload() {
        if (mAppSize > 0 && mDownloadedBytes >= mAppSize) {
            mDownloadState = DOWNLOAD_FINISHED;
            mDownloadListener.onDownloadFinished(mAppSize, mTitle + ".apk", mTitle);
        } else {
            mDownloadState = DOWNLOAD_ACTIVE;
            mDownloadListener.onDownloadActive(mAppSize, mDownloadedBytes, mTitle + ".apk", mTitle);
        }
    }

    /** Pauses an active download; starts or resumes any other that has not finished. */
    @Override
    public void changeDownloadStatus() {
        if (mDownloadState == DOWNLOAD_ACTIVE) {
            mDownloadState = DOWNLOAD_PAUSED;
            mDownloadListener.onDownloadPaused(mAppSize, mDownloadedBytes, mTitle + ".apk", mTitle);
        } else {
            startDownload();
        }
    }

    /** Drops what was downloaded and returns the ad to idle. */
    @Override
    public void cancelDownload() {
        mDownloadState = DOWNLOAD_IDLE;
        mDownloadedBytes = 0;
        mDownloadListener.onIdle();
    }
}
