/*
 * Download listener for the X5 web view, created in WebViewImpl.initSettings and holding the
 * view's Context.
 */
package app.web;

import android.content.Context;

import com.tencent.smtt.sdk.DownloadListener;

public class DownloadListenerImpl implements DownloadListener {

    public final Context context;

    public DownloadListenerImpl(WebViewImpl webViewImpl, Context context) {
        this.context = context;

    }


}
