/*
 * Robolectric tests for the home screen. The manifest's launcher must resolve to MainActivity, and
 * its button must open ListActivity. While the screen is resumed, an offline connectivity
 * broadcast must raise a non-cancelable error dialog. Its OK button re-checks the network and
 * shows a fresh dialog until the device is online. Nothing must appear for broadcasts without the
 * no-connectivity extra, for broadcasts while online, or for any broadcast after the screen
 * pauses.
 */
package com.syneria.livecricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * withExtras sets EXTRA_NO_CONNECTIVITY to true. The main looper is then idled so the
     * broadcast reaches the registered receiver before the caller checks dialogs.
     */
    private void sendConnectivityChange(boolean withExtras) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (withExtras) {
            intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherIsHomeWhichOpensTheList() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first activity that answers the launcher intent, and it throws if none
        // does.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.btn_open_list).isShown());
        home.findViewById(R.id.btn_open_list).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineBroadcastShowsErrorDialogThatOnlyOkClosesAndOkChecksAgain() {
        // setup() resumes the activity, which registers the receiver. The controller is not kept
        // because this test never pauses the screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        Network.goOffline();
        sendConnectivityChange(true);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle());
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Still offline: OK closes this dialog and opens another.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the OK click run before the dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Back online: OK closes it for good.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the next OK check find the device online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        // The latest dialog is still the same object, so no new dialog was opened.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void receiverIgnoresBroadcastsWithoutExtrasOrWhileOnlineAndStopsWhenHomeIsHidden() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing has taken the network away yet, so even a broadcast carrying the extra must show
        // no dialog.
        sendConnectivityChange(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Network.goOffline();
        // The device is offline now, but a broadcast without the extra must still be ignored.
        sendConnectivityChange(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Pausing unregisters the receiver, so even a full offline broadcast goes unheard.
        home.pause();
        sendConnectivityChange(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
