// Stand-in for the Sailor browser kernel's web view (com.baidu.browser.sailor): hands on to Android's WebView.
package com.baidu.browser.sailor;

import android.content.Context;
import android.webkit.WebView;

public class BdSailorWebView extends WebView {
    private boolean destroyed;

    public BdSailorWebView(Context context) {
        super(context);
    }

    /** Whether the view was destroyed. */
    public boolean a() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
