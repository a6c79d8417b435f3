/*
 * Robolectric tests of the CSJ agent's interstitial path, each driven through Game and the stub
 * inventory keyed by code id. The tests check that a cache waits for the main looper to deliver
 * the load and that requests and fills are counted under the config's adSid. They check that
 * showing opens a dialog holding the express view and counts its show and click. They also check
 * that closing destroys the shown ad and caches the next, and that an empty inventory logs an
 * error and makes show do nothing.
 */
package com.obnorex.merge.agent.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.InventoryAd;
import com.minigame.lib_csj.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.csj.activityc.TTAdManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private int mClosed;
    private final InterstitialCallback mCallback = new InterstitialCallback() {
        @Override
        public void onAdClosed() {
            mClosed++;
        }
    };

    /**
     * Image mode 3, interaction type 3 and one filter word, so the stub's rendered view carries a
     * dislike mark.
     */
    private static InventoryAd expressAd(String title) {
        return new InventoryAd(title, "desc", "source", null, 3, 3).filterWord("7", "重复广告");
    }

    @Test
    public void initStartsTheSdk() throws Exception {
        Game.start("Interstitial", "init");
        assertNotNull(TTAdManagerHolder.get());
    }

    @Test
    public void cacheLoadsAndRendersOneAdAndCountsIt() throws Exception {
        InventoryAd.add("cache", expressAd("first"));
        CacheCSJMsgUtil agent = Game.start("Interstitial", "cache");
        AgentBridge.cacheAd();
        // The load answers only when the main looper runs, so the cache is still empty here.
        assertFalse(agent.hasInterstitialCache());
        Game.idle();
        assertTrue(agent.hasInterstitialCache());
        assertTrue(Game.logged("count request cache_sid: 1"));
        assertTrue(Game.logged("count fill cache_sid: 1"));
    }

    @Test
    public void showCountsAndCloseCachesAgain() throws Exception {
        InventoryAd first = expressAd("first");
        InventoryAd second = expressAd("second");
        InventoryAd.add("show", first);
        InventoryAd.add("show", second);
        CacheCSJMsgUtil agent = Game.start("Interstitial", "show");
        Game.cache();

        agent.showInterstitial("level_end", mCallback);
        Game.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(agent.hasInterstitialCache());
        ViewGroup wrap = dialog.findViewById(R.id.native_msg_wrap_ad);
        // Clicking the express view the wrap holds counts a click; its show was counted when the
        // dialog attached it.
        wrap.getChildAt(0).performClick();
        assertTrue(Game.logged("count show level_end show_sid: 1"));
        assertTrue(Game.logged("count click level_end show_sid: 1"));

        ((ViewGroup) wrap.getChildAt(0)).getChildAt(1).performClick();
        // Child 1 of the stub's rendered view is its dislike mark, and tapping it makes the agent
        // log the ad's only filter word.
        assertTrue(Game.logged("点击 重复广告"));

        dialog.findViewById(R.id.native_msg_close_icon).performClick();
        Game.idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, mClosed);
        // Only the shown ad is destroyed; the second one stays in the inventory until the re-cache
        // after close takes it, which is why the fill count reaches 2.
        assertTrue(first.isDestroyed());
        assertFalse(second.isDestroyed());
        assertTrue(Game.logged("ad close:Interstitial"));
        assertTrue(Game.logged("count fill show_sid: 2"));
        assertTrue(agent.hasInterstitialCache());
    }

    @Test
    public void cacheAdAsksOnceUntilTheLoadIsFilled() throws Exception {
        InventoryAd.add("once", expressAd("first"));
        CacheCSJMsgUtil agent = Game.start("Interstitial", "once");
        // cacheAd runs twice before the looper does; the second call skips the agent because its
        // tryCache mark is still set, so only one request is counted, and after the fill the agent
        // has cleared the mark.
        AgentBridge.cacheAd();
        Game.cache();
        assertTrue(Game.logged("count request once_sid: 1"));
        assertFalse(Game.logged("count request once_sid: 2"));
        assertFalse(agent.getTryCache());
    }

    @Test
    public void noAdLeftIsLoggedAndShowWithoutCacheDoesNothing() throws Exception {
        CacheCSJMsgUtil agent = Game.start("Interstitial", "empty");
        Game.cache();
        // The agent logs a failed load with its code and message.
        assertTrue(Game.logged("load msg inter error : 1, no ad left for code id empty"));
        assertFalse(agent.hasInterstitialCache());

        agent.showInterstitial("level_end", mCallback);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, mClosed);
    }
}
