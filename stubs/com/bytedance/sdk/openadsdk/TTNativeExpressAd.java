// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.List;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();

    int getImageMode();

    int getInteractionType();

    List<FilterWord> getFilterWords();

    void setDownloadListener(TTAppDownloadListener listener);

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
