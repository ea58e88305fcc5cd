// Stand-in for AdvancedWebView (im.delight.android.webview): a small working replacement.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that layouts can declare. */
public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finishes requests that this view started; it starts none, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** Tears the view down. */
    public void onDestroy() {
        // The library also detaches the view before this.
        destroy();
    }
}
