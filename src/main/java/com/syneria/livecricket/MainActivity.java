/*
 * Home screen that shows itself full screen and starts ListActivity when its button is tapped. It
 * also listens for connectivity-change broadcasts through one receiver instance, but only while
 * the activity is resumed.
 */
package com.syneria.livecricket;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: opens ListActivity, and warns through ConnectivityReceiver while it is shown and the
 * connection drops.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The same instance is kept for the activity's life, so onPause unregisters exactly the object
     * that onResume registered.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_open_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ListActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the calls paired. Calling
        // unregisterReceiver for a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }
}
