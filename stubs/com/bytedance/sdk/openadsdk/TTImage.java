// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mImageUrl;

    public TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isValid() {
        return mImageUrl != null && !mImageUrl.isEmpty();
    }
}
