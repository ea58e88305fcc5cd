/*
 * Reacts to a broadcast only when its intent carries extras, checking the connection through
 * NetworkUtil and, when offline, showing an error dialog that cannot be cancelled.
 */
package com.syneria.livecricket;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public void checkConnection(Context context) {
        if (!NetworkUtil.isConnected(context)) {
            showDialog(context, "Error", "No Internet Connection Please Try Again....!!");
        }
    }

    public void showDialog(final Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The check runs before the dialog closes, so while still offline a fresh dialog
                // opens and OK is the only way out; once connected, OK just closes it.
                checkConnection(context);
                dialogInterface.cancel();
            }
        }).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            checkConnection(context);
        }
    }
}
