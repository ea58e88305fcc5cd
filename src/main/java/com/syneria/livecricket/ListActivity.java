/*
 * Full-screen menu with two buttons. The channels button starts GridActivity. The live-scores
 * button starts WebView2Activity with a fixed page address in its "newurl" extra. No state is kept
 * between taps.
 */
package com.syneria.livecricket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the channel grid, or the live-score page in WebView2Activity.
 */
public class ListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        // findViewById returns null when the layout lacks the id, so both button ids must exist in
        // activity_list.
        findViewById(R.id.btn_channels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), GridActivity.class));
            }
        });
        findViewById(R.id.btn_live_scores).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebView2Activity.class);
                // WebView2Activity reads the target address from the "newurl" extra.
                intent.putExtra("newurl", "https://www.cricbuzz.com/cricket-match/live-scores");
                startActivity(intent);
            }
        });
    }
}
