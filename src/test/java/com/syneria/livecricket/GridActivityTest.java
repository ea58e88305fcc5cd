/*
 * Robolectric tests for GridActivity. Each of the eighteen tiles must show an ad-loading dialog,
 * wait for the interstitial, then open WebViewActivity with its page. Online, the native banner
 * and the banner must fill their containers; offline, the loading indicators stay and an error
 * toast appears. Both the back key and the back text must return to ListActivity. Ad answers are
 * posted to the main looper, so the tests idle it before checking.
 */
package com.syneria.livecricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    /**
     * Tile ids in order: TILES[i] must open URLS[i], so both arrays must keep the same length and
     * order.
     */
    private static final int[] TILES = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
            R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.btn_11, R.id.btn_12, R.id.btn_13, R.id.btn_14,
            R.id.btn_15, R.id.btn_16, R.id.btn_17, R.id.btn_18};
    /**
     * Some addresses repeat because several tiles open the same page. The check is by index, not
     * by uniqueness.
     */
    private static final String[] URLS = {
            "https://www.cricbuzz.com/cricket-match/live-scores", "https://cricket.crichd.com/web4",
            "http://cricket.willow.tv/", "https://cricket.crichd.com/web4",
            "http://www.espncricinfo.com/ci/content/video_audio/index.html", "http://www.geosuper.tv/",
            "http://www.bcci.tv/", "https://www.skysports.com/cricket", "https://sports.ndtv.com/cricket",
            "https://www.cricingif.com/", "https://ssl.ustreamix.com/", "http://www.bbc.com/sport/cricket",
            "https://cricket.crichd.com/web4", "https://www.espn.in/cricket/",
            "https://www.sonyliv.com/custompage/cricket_page",
            "https://www.sonypicturessportsnetwork.com/sports-details/15/cricket",
            "http://www.nexgtv.com/live-tv.html", "https://cricket2.wishnquotes.com/cricket-live-streaming.html"};

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs the ad answers that the loads posted, so the ad views reach their final state.
     */
    private static GridActivity open() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * tile is an index into TILES and URLS; for example, tile 1 clicks btn_2 and expects the
     * second URL.
     */
    private static void assertTileOpensItsPage(GridActivity grid, int tile) {
        grid.findViewById(TILES[tile]).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ads Loading Please Wait....", shadowOf(dialog).getMessage());
        // The page opens only once the interstitial is done.
        assertNull(shadowOf(grid).getNextStartedActivity());
        // Idling runs the posted interstitial callbacks, after which the page intent and the
        // closed dialog are expected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(grid).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLS[tile], page.getStringExtra("newurl"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachTileOpensItsPageAfterTheInterstitial() {
        GridActivity grid = open();
        // getNextStartedActivity removes the intent it returns, so each pass sees only the intent
        // its own click started.
        for (int tile = 0; tile < TILES.length; tile++) {
            assertTileOpensItsPage(grid, tile);
        }
    }

    @Test
    public void offlineTilesStillOpenTheirPageAfterTheInterstitialError() {
        // The network must go offline before open(), so the ad loads made during setup already
        // fail.
        Network.goOffline();
        GridActivity grid = open();
        assertTileOpensItsPage(grid, 0);
        assertTileOpensItsPage(grid, 1);
    }

    @Test
    public void nativeBannerFillsItsContainerAndBannerSitsInBannerContainer() {
        GridActivity grid = open();
        assertEquals(1, ((ViewGroup) grid.findViewById(R.id.native_banner_ad_container_sipguide1)).getChildCount());
        assertEquals(View.GONE, grid.findViewById(R.id.progreesBar).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.text_ads).getVisibility());
        assertTrue(((ViewGroup) grid.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineAdsKeepTheLoadingIndicatorsAndBannerErrorShowsToast() {
        Network.goOffline();
        GridActivity grid = open();
        assertEquals(0, ((ViewGroup) grid.findViewById(R.id.native_banner_ad_container_sipguide1)).getChildCount());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.progreesBar).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.text_ads).getVisibility());
        // Only the "Error: " prefix is asserted, so the rest of the toast text can vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }

    @Test
    public void backKeyAndBackTextOpenTheList() {
        GridActivity grid = open();
        // Both the down and the up event are sent, as a real key press would be, so whichever
        // back-key handler exists is reached.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(ListActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        grid.findViewById(R.id.textBack).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }
}
