// Stand-in for the X5 browser kernel's WebViewClient: Android's client, which the stand-in WebView hands it to.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
