// Stand-in for the ad SDK (com.facebook.ads): a plain replacement that sends nothing over the network.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Draws a loaded native banner as a plain strip of the type's height. */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeBannerAdView() {
    }

    /**
     * In this stub the ad argument goes unused and the texts are fixed, unlike the SDK, whose
     * render fills the view from the loaded ad's own content.
     */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (type.height * density)));
        TextView label = new TextView(context);
        label.setText("Ad ");
        label.setTextColor(attributes.descriptionTextColor);
        view.addView(label);
        TextView title = new TextView(context);
        title.setText("Sponsored");
        title.setTextColor(attributes.titleTextColor);
        view.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText("Open");
        button.setPadding(24, 12, 24, 12);
        button.setBackgroundColor(attributes.buttonColor);
        button.setTextColor(attributes.buttonTextColor);
        view.addView(button);
        return view;
    }
}
