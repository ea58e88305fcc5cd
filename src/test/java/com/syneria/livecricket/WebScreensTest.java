/*
 * Runs every case twice, once on WebViewActivity and once on WebView2Activity. open() starts the
 * screen with a page in its "newurl" extra and idles the main looper so posted ad answers land. It
 * then sets up the shadow WebView to report finished loads and a one-page history. tapLink and
 * tapMenuItem drive the screen's WebViewClient and its filter menu. The tests check the spinner,
 * swipe refresh, toasts, history calls and started intents. Each open() replaces activity and
 * webView.
 */
package com.syneria.livecricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Both web screens behave alike, so each case runs on both. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebScreensTest {
    private static final String PAGE = "https://www.cricbuzz.com/cricket-match/live-scores";
    private static final String LINK = "https://www.cricbuzz.com/cricket-schedule";

    /**
     * The display name {0} is the screen class, so each result shows which screen it ran on.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{{WebViewActivity.class}, {WebView2Activity.class}});
    }

    private final Class<? extends Activity> screen;
    private Activity activity;
    private WebView webView;

    public WebScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    private ShadowWebView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("newurl", PAGE);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webview);
        // From here on each load finishes, as a page does; the page opened so far is in the history.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(webView).pushEntryToHistory(PAGE);
        return shadowOf(webView);
    }

    /**
     * The client must return true, meaning it handles the URL itself. Pushing the entry gives the
     * history two pages, so the back-key and menu tests have a page to go back to.
     */
    private void tapLink(String url) {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(webView).pushEntryToHistory(url);
    }

    /**
     * This relies on the menu layout: filter_menu's first child holds the item group at index 0
     * and the toggle at index 1. The toggle must reveal the items, and tapping an item must hide
     * them; index 0 is Back, 1 is Home and 2 is Forward.
     */
    private void tapMenuItem(int index) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.filter_menu)).getChildAt(0);
        View toggle = menu.getChildAt(1);
        ViewGroup items = (ViewGroup) menu.getChildAt(0);
        toggle.performClick();
        assertTrue(items.isShown());
        items.getChildAt(index).performClick();
        assertFalse(items.isShown());
    }

    /**
     * Both the down and the up event are sent, so whichever of onKeyDown or onKeyUp handles back
     * is reached.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void onlineLoadsThePageHidesTheSpinnerAtFullProgressAndShowsTheNativeBanner() {
        ShadowWebView page = open();
        assertEquals(PAGE, page.getLastLoadedUrl());
        View spinner = activity.findViewById(R.id.loadingImage);
        // Progress below 100 keeps the spinner visible. At 100 it must become INVISIBLE, not GONE.
        page.getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        // Online, the native banner container gets one child and both ad-loading indicators are
        // GONE.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container_sipguide1)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progreesBar2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_ads2).getVisibility());
    }

    @Test
    public void offlineShowsTheSpinnerAndNoInternetToastAndKeepsTheAdLoadingIndicators() {
        Network.goOffline();
        ShadowWebView page = open();
        // The requested page is asked for all the same, so a later refresh can show it.
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingImage).getVisibility());
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progreesBar2).getVisibility());
    }

    @Test
    public void tappedLinkLoadsInTheView() {
        ShadowWebView page = open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
        assertEquals(LINK, page.getLastLoadedUrl());
        // Refreshing is true right after the tap and false once the main looper is idled, so the
        // swipe spinner is stopped by work that runs after the load call.
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void phoneMailStoreAndVideoLinksOpenAnotherApp() {
        ShadowWebView page = open();
        // A tel: link is handed to another app through an ACTION_VIEW intent whose data is the
        // link unchanged.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+441234567890"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("tel:+441234567890", app.getDataString());
        // The marker that sends a page out is not handed on.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, LINK + "?target=external"));
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        // The last loaded URL is still PAGE, so neither outside link was loaded in the view.
        assertEquals(PAGE, page.getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshWaitsThreeSecondsThenReloadsAndWorksOnlyAtTheTop() throws Exception {
        ShadowWebView page = open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // The system tells scroll listeners of a scroll when it next draws the window.
        java.lang.reflect.Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        // Scrolled down 200 px, pull-to-refresh must be disabled; back at the top, it must be
        // enabled again.
        webView.scrollTo(0, 200);
        scrolled.invoke(swipe.getViewTreeObserver());
        assertFalse(swipe.isEnabled());
        webView.scrollTo(0, 0);
        scrolled.invoke(swipe.getViewTreeObserver());
        assertTrue(swipe.isEnabled());

        // SwipeRefreshLayout offers no getter for its refresh listener, so the private mListener
        // field is read to fire a refresh without a drag gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals("Waiting...", shadowOf(waiting).getMessage());
        int reloads = page.getReloadInvocations();
        // After 2900 ms of idle time the reload count is unchanged. The next 100 ms bring the
        // total to 3000 ms, when exactly one reload must have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(reloads, page.getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(reloads + 1, page.getReloadInvocations());
    }

    @Test
    public void backKeyWalksThePageHistoryThenClosesTheScreen() {
        ShadowWebView page = open();
        // The history is now PAGE then LINK. The first back goes back one page instead of closing.
        // The second back, with no page behind, finishes the screen without another goBack.
        tapLink(LINK);
        pressBack();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuBackHomeAndForwardEachActAndSaySo() {
        ShadowWebView page = open();
        tapLink(LINK);
        // With a page behind, Back goes back in the view and starts nothing. The "Back" toast
        // appears in both Back cases.
        tapMenuItem(0);
        assertEquals(1, page.getGoBackInvocations());
        assertEquals("Back", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No page is behind now, so Back starts MainActivity instead.
        tapMenuItem(0);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Back", ShadowToast.getTextOfLatestToast());

        tapMenuItem(1);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", ShadowToast.getTextOfLatestToast());

        // Forward calls goForward once. The expected toast must match exactly, including its final
        // space.
        tapMenuItem(2);
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals("Forward ", ShadowToast.getTextOfLatestToast());
    }
}
