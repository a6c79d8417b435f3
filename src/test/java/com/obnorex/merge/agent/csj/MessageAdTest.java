/*
 * Robolectric tests of the CSJ agent's feed (Message) path: loading from the stub inventory,
 * binding a cached ad into SdkManager's message layout, and how the bound view follows the ad's
 * image mode, interaction type, download state and filter words. Each test registers a fresh agent
 * through Game under its own code id. Each test then drives clicks and looper runs by hand to see
 * what the agent reports to MessageCallback and to the counters.
 */
package com.obnorex.merge.agent.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bytedance.sdk.openadsdk.InventoryAd;
import com.minigame.lib_csj.R;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageAdTest {
    private int mShown;
    private int mClicked;
    private int mClosed;
    private final MessageCallback mCallback = new MessageCallback() {
        @Override
        public void onAdShow() {
            mShown++;
        }

        @Override
        public void onAdClicked() {
            mClicked++;
        }

        @Override
        public void onAdClosed() {
            mClosed++;
        }
    };

    /**
     * Fixed title, description, source and icon; imageMode picks the layout, and interactionType
     * picks the button label and download behaviour.
     */
    private static InventoryAd feedAd(int imageMode, int interactionType, String... imageUrls) {
        return new InventoryAd("title", "desc", "source", "file:///icon.png", imageMode, interactionType, imageUrls);
    }

    /** Caches the code id's ads and shows the first at x 10, y 20, width 300. */
    private View show(String codeId) throws Exception {
        CacheCSJMsgUtil agent = Game.start("Message", codeId);
        Game.cache();
        FrameLayout layout = SdkManager.getMessageLayout();
        // Makes sure child 0 is the view this call adds.
        layout.removeAllViews();
        agent.showMessageAd(new JSONObject().put("positionName", "feed").put("x", 10).put("y", 20)
                .put("width", 300), layout, mCallback);
        Game.idle();
        return layout.getChildAt(0);
    }

    private static String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheLoadsUpToThreeAds() throws Exception {
        // Four ads are offered but the fill logs 3, so the agent asks for at most three, and the
        // counter records one fill per load, not per ad.
        for (int i = 0; i < 4; i++) {
            InventoryAd.add("three", feedAd(3, 3));
        }
        CacheCSJMsgUtil agent = Game.start("Message", "three");
        Game.cache();
        assertTrue(agent.hasMessageCache());
        assertTrue(Game.logged("onFeedAdLoad:3"));
        assertTrue(Game.logged("count fill three_sid: 1"));
    }

    @Test
    public void noFeedAdIsLoggedAndLeavesNoCache() throws Exception {
        CacheCSJMsgUtil agent = Game.start("Message", "none");
        Game.cache();
        assertFalse(agent.hasMessageCache());
        assertTrue(Game.logged("csj msg code:1 message:no ad left for code id none"));
    }

    @Test
    public void showBindsTheAdAndReportsShowAndClicks() throws Exception {
        InventoryAd.add("show", feedAd(3, 3, "file:///large.png"));
        View adView = show("show");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        // x 10, y 20 and width 300 give a left-gravity view with those margins and that width, and
        // its height wraps its content.
        assertEquals(Gravity.LEFT, params.gravity);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals("title", text(adView, R.id.tv_listitem_ad_title));
        assertEquals("desc", text(adView, R.id.tv_listitem_ad_desc));
        assertEquals("source", text(adView, R.id.tv_listitem_ad_source));
        // Glide leaves its Request in an ImageView's tag, so a Request tag shows that loading of
        // the icon and the large image was started.
        assertTrue(adView.findViewById(R.id.iv_listitem_icon).getTag() instanceof Request);
        assertTrue(adView.findViewById(R.id.iv_listitem_image).getTag() instanceof Request);
        // Interaction type 3 labels the button 查看详情 and hides the remove button.
        assertEquals("查看详情", text(adView, R.id.btn_listitem_creative));
        assertEquals(View.GONE, adView.findViewById(R.id.btn_listitem_remove).getVisibility());

        // The whole view and the creative button both count as clicks, so the two taps give
        // mClicked 2 and a click count of 2, while the show fired once on attach.
        adView.performClick();
        adView.findViewById(R.id.btn_listitem_creative).performClick();
        assertEquals(1, mShown);
        assertEquals(2, mClicked);
        assertTrue(Game.logged("count show feed show_sid: 1"));
        assertTrue(Game.logged("count click feed show_sid: 2"));
    }

    @Test
    public void eachImageModeHasItsLayout() throws Exception {
        InventoryAd.add("small", feedAd(2, 3, "file:///small.png"));
        // Mode 2 uses a layout with a stop button, mode 4 binds three images, mode 5 puts the
        // stub's ad view into the video container, mode 16 binds the large image with no stop
        // button, and mode 1 adds no view at all.
        assertNotNull(show("small").findViewById(R.id.btn_listitem_stop));
        InventoryAd.add("group", feedAd(4, 3, "file:///1.png", "file:///2.png", "file:///3.png"));
        assertTrue(show("group").findViewById(R.id.iv_listitem_image3).getTag() instanceof Request);
        InventoryAd.add("video", feedAd(5, 3));
        assertEquals(1, ((ViewGroup) show("video").findViewById(R.id.iv_listitem_video)).getChildCount());
        InventoryAd.add("vertical", feedAd(16, 3, "file:///vertical.png"));
        View vertical = show("vertical");
        assertNull(vertical.findViewById(R.id.btn_listitem_stop));
        assertTrue(vertical.findViewById(R.id.iv_listitem_image).getTag() instanceof Request);
        InventoryAd.add("unknown", feedAd(1, 3));
        assertNull(show("unknown"));
    }

    @Test
    public void placementAndLabelsFollowTheConfigAndTheAd() throws Exception {
        // The first ad has no source and interaction type 5 and is shown first; the second has
        // type 0.
        InventoryAd.add("place", new InventoryAd("title", "desc", null, null, 3, 5));
        InventoryAd.add("place", feedAd(3, 0));
        CacheCSJMsgUtil agent = Game.start("Message", "place");
        Game.cache();
        FrameLayout layout = SdkManager.getMessageLayout();
        // x -1 centres the view horizontally, and a negative width falls back to WRAP_CONTENT.
        JSONObject centred = new JSONObject().put("positionName", "feed").put("x", -1).put("width", -5);
        agent.showMessageAd(centred, layout, mCallback);
        View call = layout.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) call.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        // A null source shows 广告来源, and type 5 labels the button 立即拨打.
        assertEquals("广告来源", text(call, R.id.tv_listitem_ad_source));
        assertEquals("立即拨打", text(call, R.id.btn_listitem_creative));

        // The second show takes the next cached ad, type 0, whose creative button is hidden; the
        // first view stays at index 0.
        agent.showMessageAd(centred, layout, mCallback);
        assertEquals(View.GONE, layout.getChildAt(1).findViewById(R.id.btn_listitem_creative).getVisibility());
    }

    @Test
    public void downloadButtonsFollowTheDownload() throws Exception {
        // An app size of 2048 bytes, with 512 already downloaded.
        InventoryAd.add("download", feedAd(3, 4).download(2048, 512));
        View adView = show("download");
        View stop = adView.findViewById(R.id.btn_listitem_stop);
        assertEquals(View.VISIBLE, adView.findViewById(R.id.btn_listitem_remove).getVisibility());

        adView.findViewById(R.id.btn_listitem_creative).performClick();
        // 512 of 2048 bytes is 25%, so the creative button reads 下载中25% and the stop button reads
        // 下载中.
        assertEquals("下载中25%", text(adView, R.id.btn_listitem_creative));
        assertEquals("下载中", text(adView, R.id.btn_listitem_stop));
        // Each tap on stop toggles between pause and resume, so the label switches to 下载暂停25% and
        // back.
        stop.performClick();
        assertEquals("下载暂停25%", text(adView, R.id.btn_listitem_creative));
        stop.performClick();
        assertEquals("下载中25%", text(adView, R.id.btn_listitem_creative));
        // Remove returns the ad to idle, and both buttons read 开始下载 again.
        adView.findViewById(R.id.btn_listitem_remove).performClick();
        assertEquals("开始下载", text(adView, R.id.btn_listitem_creative));
        assertEquals("开始下载", text(adView, R.id.btn_listitem_stop));
    }

    @Test
    public void downloadOfUnknownSizeShowsZero() throws Exception {
        // A total of 0 bytes must still show 0% rather than fail.
        InventoryAd.add("unsized", feedAd(3, 4).download(0, 0));
        View unsized = show("unsized");
        unsized.findViewById(R.id.btn_listitem_creative).performClick();
        assertEquals("下载中0%", text(unsized, R.id.btn_listitem_creative));
    }

    @Test
    public void dislikeHidesTheAdAndReportsTheClose() throws Exception {
        // The dialog lists the two words in order, so row 1 is 看过了.
        InventoryAd.add("dislike", feedAd(3, 3).filterWord("1", "不感兴趣").filterWord("2", "看过了"));
        View adView = show("dislike");
        adView.findViewById(R.id.iv_listitem_dislike).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView words = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("看过了", words.getAdapter().getItem(1));

        // Picking row 1 dismisses the dialog, removes the ad from the message layout, calls
        // onAdClosed once and logs the word's id and name.
        words.performItemClick(words.getAdapter().getView(1, null, words), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, SdkManager.getMessageLayout().getChildCount());
        assertEquals(1, mClosed);
        assertTrue(Game.logged("filterWord:2 看过了"));
    }

    @Test
    public void dislikeWithoutFilterWordsDoesNothing() throws Exception {
        // With no filter words, the dislike icon opens no dialog and the ad stays shown.
        InventoryAd.add("nowords", feedAd(3, 3));
        show("nowords").findViewById(R.id.iv_listitem_dislike).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, SdkManager.getMessageLayout().getChildCount());
    }

    @Test
    public void bannerSplashAndRewardVideoHaveNoCache() throws Exception {
        CacheCSJMsgUtil agent = Game.start("Message", "other");
        // The feed agent keeps no banner or reward-video cache, so these calls leave both flags
        // false.
        agent.cacheBanner(new JSONObject());
        agent.cacheRewardVideo(new JSONObject());
        agent.showSplash(new JSONObject());
        assertFalse(agent.hasBannerCache());
        assertFalse(agent.hasRewardVideoCache());
    }
}
