/*
 * Fills the stub inventory for the example's two code ids, starts ExampleGameActivity, ends a
 * level and closes the interstitial. It then prints every MergeSdk log line, so the whole flow can
 * be read on the console.
 */
package com.obnorex.merge.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.InventoryAd;
import com.minigame.lib_csj.R;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.util.LogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game under Robolectric and prints the SDK's log. Not a test: it asserts nothing, and
 * its name keeps it out of the test suite. Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        // Two interstitial ads: the first is shown, and the second fills the re-cache after close.
        InventoryAd.add("945001", new InventoryAd("每日签到领金币", "连续七天送皮肤", "小游戏中心", null, 3, 3));
        InventoryAd.add("945001", new InventoryAd("新区开服", "首充双倍", "小游戏中心", null, 3, 2));
        // Three feed ads with image modes 2 and 3 and interaction types 3, 2 and 4; one load takes
        // all three, and the first, in mode 2, is shown.
        InventoryAd.add("945002", new InventoryAd("消消乐", "三分钟一局", "休闲游戏", "file:///icon.png", 2, 3,
                "file:///small.png"));
        InventoryAd.add("945002", new InventoryAd("塔防大作战", "组队守关", null, null, 3, 2, "file:///large.png"));
        InventoryAd.add("945002", new InventoryAd("跑酷王者", "立即下载", "应用商店", null, 3, 4, "file:///run.png")
                .download(4096, 1024));

        ExampleGameActivity game = Robolectric.setupActivity(ExampleGameActivity.class);
        // Lets the cache loads started in onCreate answer before onLevelEnd checks the caches.
        shadowOf(Looper.getMainLooper()).idle();
        game.onLevelEnd();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = SdkManager.getMessageLayout().findViewById(R.id.tv_listitem_ad_title);
        LogInfo.info("game: message ad title: " + title.getText());
        // Closing the interstitial dialog also starts its re-cache, which the next idle completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.native_msg_close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MergeSdk")) {
            System.out.println(item.msg);
        }
    }
}
