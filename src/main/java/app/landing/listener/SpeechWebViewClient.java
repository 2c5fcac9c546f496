/*
 * Navigation and error policy for SpeechWebViewActivity's WebView. HTTP(S) links load in the same
 * view with a Referer header, and other schemes are handed to any installed app that can open
 * them. A load error on a transparent page gives the window a solid light background, and SSL
 * errors go to the default handling.
 */
package app.landing.listener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.Collections;
import java.util.HashMap;

public class SpeechWebViewClient extends WebViewClient {

    public final SpeechWebViewActivity activity;

    public SpeechWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        String referer;
        // Links to wx.tenpay.com get the configured tenpayReferer when one is set, and every other
        // network link uses the current page URL as Referer; returning true keeps the WebView from
        // also navigating on its own.
        if (URLUtil.isNetworkUrl(urlStr)) {
            if (urlStr.contains("https://wx.tenpay.com")
                    && !TextUtils.isEmpty(activity.webConfig.tenpayReferer)) {
                referer = activity.webConfig.tenpayReferer;
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(urlStr, extraHeaders);
            } else {
                referer = activity.webView.getUrl();
                view.loadUrl(urlStr, Collections.singletonMap("Referer", referer));
            }
            return true;
        }
        try {
            // A non-network scheme is opened externally only if some activity resolves it, yet
            // true is returned even when none does, so the WebView never loads it; only a thrown
            // exception falls back to the default handling.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, urlStr);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only when the intent carried EXTRA_TRANSPARENT=true is the window background replaced
        // with #FAFAFA on a load error.
        if (activity.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        // the default implementation cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
    }

}
