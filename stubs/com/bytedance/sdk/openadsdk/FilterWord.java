// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String mId;
    private final String mName;

    public FilterWord(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
