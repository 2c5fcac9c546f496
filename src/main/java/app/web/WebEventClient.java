package app.web;

public class WebEventClient extends WebViewImpl.DefaultWebViewClient {

    public final WebViewWrapper.WebEventListener listener;
    public final WebViewImpl webViewImpl;

    public WebEventClient(WebViewImpl webViewImpl, WebViewWrapper.WebEventListener listener) {
        webViewImpl.super();
        this.webViewImpl = webViewImpl;
        this.listener = listener;
    }


}
