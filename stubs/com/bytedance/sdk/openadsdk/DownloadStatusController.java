// Stand-in for the CSJ ad SDK, an ad service that is not rebuilt here: only what this project calls.
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {
    void changeDownloadStatus();

    void cancelDownload();
}
