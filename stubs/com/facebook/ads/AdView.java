// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A banner view; once loaded it shows a plain strip of the size's height. */
public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.load(getContext(), error -> {
            // Paints only with a listener set; the SDK's banner needs none.
            if (listener != null && error == null) {
                setBackgroundColor(Color.DKGRAY);
                setTextColor(Color.WHITE);
                setText("Ad");
            }
            AdRequest.answer(listener, this, error);
        });
    }

    public void destroy() {
        listener = null;
    }
}
