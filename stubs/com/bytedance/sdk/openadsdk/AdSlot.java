// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private int mAdCount = 1;
    private float mExpressWidth;
    private float mExpressHeight;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public float getExpressViewAcceptedWidth() {
        return mExpressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return mExpressHeight;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.mAdCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        // The stand-in's ads open no deep links and keep their images at the size they are given.
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
