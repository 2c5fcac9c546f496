/*
 * Base of the light-browser container presenter. It builds the activity's content view, works out
 * the start URL from intent extras, wires a LightBrowserView into that view, and forwards web-page
 * callbacks to an optional WebViewListener. initPresenter must run first: attachView inflates the
 * layout and finds rootView, then the browser view is created or adopted, its clients and scheme
 * channel are installed, and the subclass loadUrl2 loads the stored url. Most later calls check
 * isBrowserReady, because browserView is null before setup and after release. Back handling and
 * loading are left to subclasses, and the setup path casts this to ObnoVikPresenter, so only that
 * subclass can use it.
 */
package app.obnovik.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import shared.builder.strings.helper.LogBuilder;
import android.util.Patterns;
import app.novel.sdk.skin.night.NightModeUtils;
import android.webkit.URLUtil;
import app.common.util.CommonUtils;
import app.obnovik.ScriptEventRegistry;
import app.obnovik.ServiceLocator;
import app.browser.light.hook.ObnoVikLoader;
import app.browser.light.hook.ObnoVikTag;
import app.obnovik.plugin.WebPluginProvider;
import app.browser.light.ui.ActivityHost;
import app.browser.light.ui.ObnoVikController;
import app.browser.light.ui.ToolbarState;
import app.browser.light.ui.WebViewListener;
import app.obnovik.util.UrlUtils;
import app.novel.ui.ObnoVikActivity2;
import app.novel.url.UrlParamsHelper;
import app.novel.widget.ViewportHelper;
import app.scheme.SchemeDataChannel;
import app.scheme.SchemeFactory;
import app.story.loader.link.ExternalLinkOpener;

public abstract class BaseContainerPresenter extends ObnoVikController
    implements ObnoVikTag, ObnoVikLoader, WebViewListener {
    public static final boolean DEBUG = ServiceLocator.DEBUG;
    /**
     * Optional receiver of the forwarded page callbacks. Every forwarder checks it for null, and
     * with no listener isFinished reports true and shouldOverrideUrl reports false.
     */
    public WebViewListener listener;
    /**
     * Start URL set by getUrlFromIntent in initPresenter or onNewIntent and read by the subclass
     * loadUrl2. It is the empty string when the intent held no acceptable URL.
     */
    public String url;
    /**
     * Only created and registered when isOrientationLocked is true and rootView exists;
     * ObnoVikPresenter.releaseWebView removes it again.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Looked up by id in attachView. initPresenter adds the browser or toolbar layout to it, so
     * attachView must have run and found the view first.
     */
    public FrameLayout rootView;

    public String appId;
    /**
     * May be null. When it supplies a toolbar layout, initPresenter uses that layout and does not
     * create a browser view. It also gives the web view title, the default for URL parameter
     * appending and, in the subclass, whether loading is skipped.
     */
    public ToolbarState config;
    /**
     * Either created in initPresenter or supplied through setBrowserView. It is null until then
     * and again after the subclass releases it.
     */
    public LightBrowserView browserView;

    public BaseContainerPresenter(ActivityHost host, ToolbarState config, WebViewListener listener) {
        super(host);
        this.config = config;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The result is only passed on once the browser is ready; before that it is dropped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isBrowserReady()) {
            this.browserView.j(requestCode, permissions, grantResults);
        }
    }

    public void setBrowserView(LightBrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * Empty scripts and calls made before the browser is ready do nothing. A missing prefix is
     * added, so "alert(1)" becomes "javascript:alert(1)". From API 19 the script runs through
     * evaluateJavascript with no result callback; earlier versions load it as a URL instead.
     */
    public void loadJavascript(String javaScript) {
        if (!TextUtils.isEmpty(javaScript) && isBrowserReady()) {
            if (!javaScript.startsWith("javascript:")) {
                javaScript = LogBuilder.concat("javascript:", javaScript);
            }
            if (DEBUG) {
                LogBuilder.debug("webView load is :", javaScript, "BaseContainerPresenter");
            }
            if (Build.VERSION.SDK_INT >= 19) {
                this.browserView.getObnoVikWebView().g().evaluateJavascript(javaScript, null);
            } else {
                this.browserView.getObnoVikWebView().g().loadUrl(javaScript, null);
            }
        }
    }

    /**
     * The scheme router sees the intent first, and the activity keeps it so later getIntent calls
     * return it. History is cleared before the URL is checked, so an intent without a usable URL
     * keeps the current page but loses its back history. browserView must be non-null here because
     * readiness is not checked.
     */
    public void onNewIntent(Intent intent) {
        ServiceLocator.getSchemeRouter().onIntent(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        this.browserView.getObnoVikWebView().g().clearHistory();
        String urlFromIntent = getUrlFromIntent(intent);
        if (!TextUtils.isEmpty(urlFromIntent)) {
            this.url = urlFromIntent;
            loadUrl2();
        }
    }

    /**
     * True only when the view, its web view wrapper and the inner BdSailorWebView from g() all
     * exist. Callers check this before touching g().
     */
    public boolean isBrowserReady() {
        LightBrowserView obnoVikView = this.browserView;
        return obnoVikView != null && obnoVikView.getObnoVikWebView() != null
            && this.browserView.getObnoVikWebView().g() != null;
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String str, Bitmap bitmap) {
        if (this.listener != null) {
            this.listener.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String str) {
        if (this.listener != null) {
            this.listener.onPageFinished(webView, str);
        }
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String str) {
        return this.listener != null && this.listener.shouldOverrideUrl(webView, str);
    }

    @Override
    public WebResourceResponse interceptRequest(BdSailorWebView webView, String str) {
        // A non-null response from the listener is returned to the web view, and the listener also
        // receives onTitleChanged with the request string first. A null result lets the web view
        // load the request itself.
        if (this.listener != null) {
            WebResourceResponse interceptRequest = this.listener.interceptRequest(webView, str);
            if (interceptRequest != null) {
                if (this.listener != null) {
                    this.listener.onTitleChanged(str);
                }
                return interceptRequest;
            }
        }
        return null;
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int i, String str, String str2) {
        if (this.listener != null) {
            this.listener.onReceivedError(webView, i, str, str2);
        }
    }

    @Override
    public void onTitleChanged(String str) {
        if (this.listener != null) {
            this.listener.onTitleChanged(str);
        }
    }

    @Override
    public void onIconReceived(BdSailorWebView webView, String str) {
        if (this.listener != null) {
            this.listener.onIconReceived(webView, str);
        }
    }

    @Override
    public void onDestroyView() {
        if (this.listener != null) {
            this.listener.onDestroyView();
        }
    }

    @Override
    public void c() {
        LightBrowserView.c_2 c = this.listener;
        if (c != null) {
            c.c();
        }
    }

    @Override
    public void release() {
        // Finishes the host. Both onLoad and the back-key path end here.
        this.host.finishHost();
    }

    @Override
    public void d() {
        LightBrowserView.c_2 c = this.listener;
        if (c != null) {
            c.d();
        }
    }

    @Override
    public void onHistoryUpdated(BdSailorWebView webView, String str, boolean z) {
        if (this.listener != null) {
            this.listener.onHistoryUpdated(webView, str, z);
        }
    }

    @Override
    public boolean isFinished() {
        // With no listener this reports true. initPresenter passes the value on to the web view
        // through N.
        if (this.listener != null) {
            return this.listener.isFinished();
        }
        return true;
    }

    @Override
    public void onLoad() {
        release();
    }

    @Override
    public void h() {
        LightBrowserView.c_2 c = this.listener;
        if (c != null) {
            c.h();
        }
    }

    @Override
    public abstract void onLoadResource(BdSailorWebView webView, String str);

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 goes to handleBackPress. If the subclass consumed it, the method returns
        // true; otherwise the host is finished and false is returned so the key goes on. Other
        // keys reach the browser view only when it is ready.
        if (keyCode == 4) {
            if (handleBackPress()) {
                return true;
            }
            release();
            return false;
        } else if (isBrowserReady() && this.browserView.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLowMemory() {
        if (isBrowserReady()) {
            this.browserView.A();
        }
    }

    @Override
    public void onProgressChanged(BdSailorWebView webView, int newProgress) {
        if (this.listener != null) {
            this.listener.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * The order matters. The layout is inflated and rootView found, then the url is resolved, and
     * only after the browser is wired does loadUrl2 use that url. Intent routing runs after the
     * load.
     */
    public void initPresenter() {
        attachView(getWindow2().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        this.url = getUrlFromIntent(this.host.getIntent());
        Intent intent = this.host.getIntent();
        // The extra is mapped as "0" to -1, "1" to 1 and "2" to 0. The requested orientation is
        // only set when it differs from the current one, and any other value leaves it unchanged.
        String stringExtra = intent.getStringExtra("forbidautorotate");
        if (!TextUtils.isEmpty(stringExtra)) {
            // On API 26, an ObnoVikActivity2 host gets fixOrientation before any requested
            // orientation is set.
            if (Build.VERSION.SDK_INT == 26 && (this.host.getActivity() instanceof ObnoVikActivity2)) {
                ((ObnoVikActivity2) this.host.getActivity()).fixOrientation();
            }
            switch (stringExtra) {
                case "0":
                    if (getOrientation() != -1) {
                        setOrientation(-1);
                    }
                    break;
                case "1":
                    if (getOrientation() != 1) {
                        setOrientation(1);
                    }
                    break;
                case "2":
                    if (getOrientation() != 0) {
                        setOrientation(0);
                    }
                    break;
                default:
                    break;
            }
        }
        applyFullscreen(intent);
        // The global layout listener is only attached for an orientation-locked host with a
        // rootView.
        if (isOrientationLocked() && this.rootView != null) {
            this.layoutListener = new LayoutListener(this);
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        ViewportHelper.from(ServiceLocator.getAppContext()).refresh();
        // Only the concrete light browser presenter is set up through this path.
        ObnoVikPresenter presenter = (ObnoVikPresenter) this;
        LinearLayout linearLayout = null;
        // A toolbar layout from config is adopted as is, so the browser view must already be set
        // through setBrowserView or isBrowserReady stays false. Otherwise a new vertical
        // LinearLayout holds a fresh LightBrowserView filling it at weight 1.
        if (this.config != null && this.config.getToolbarLayout() != null) {
            linearLayout = this.config.getToolbarLayout();
        } else {
            this.browserView = new LightBrowserView(this.host.getActivity(), presenter, 2);
            linearLayout = new LinearLayout(this.host.getActivity());
            linearLayout.setOrientation(1);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
            layoutParam.weight = 1.0f;
            linearLayout.addView(this.browserView, layoutParam);
        }
        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(-1, -1);
        // Throws if attachView did not find the root view.
        this.rootView.addView(linearLayout, layoutParam2);
        if (isBrowserReady()) {
            LightBrowserView obnoVikView = this.browserView;
            obnoVikView.setExternalWebViewClient(new ExternalWebViewClient(this));
            obnoVikView.setExternalWebChromeClient(new ExternalWebChromeClient(this));
            obnoVikView.setWebpageStatesChangedListener(this);
            // The state view is hidden only when the extra is exactly "true"; a missing extra
            // keeps it visible.
            obnoVikView.setStateViewVisible(!"true".equals(this.host.getIntent().getStringExtra("hide_state_view")));
            obnoVikView.setSource(this.host.getIntent().getStringExtra("source"));
            LightBrowserWebView obnoVikWebView = obnoVikView.getObnoVikWebView();
            // The title falls back to "ObnoVikActivity" when there is no config or its title is
            // empty.
            obnoVikWebView.K((this.config == null || TextUtils.isEmpty(this.config.getTitle())) ? "ObnoVikActivity" : this.config.getTitle());
            LightBrowserWebView obnoVikWebView2 = obnoVikView.getObnoVikWebView();
            boolean isFinished = true;
            if (this.listener != null) {
                isFinished = this.listener.isFinished();
            }
            obnoVikWebView2.N(isFinished);
            obnoVikView.getObnoVikWebView().L(true);
            // File access is turned off on the inner web view's settings.
            obnoVikView.getObnoVikWebView().g().getSettings().setAllowFileAccess(false);
            obnoVikView.getObnoVikWebView().w(this);
            obnoVikView.getObnoVikWebView().v(new WebViewCallback(this));
            LightBrowserView currentBrowserView = this.browserView;
            // The plugin onSetup only runs when the web view has an f() extension, but
            // createRequest is always called for the browser view.
            Object webViewExtension = this.browserView.getObnoVikWebView().f();
            if (webViewExtension != null) {
                WebPluginProvider.getInstance().onSetup(webViewExtension, presenter);
            }
            WebPluginProvider.getInstance().createRequest(currentBrowserView);
            SchemeDataChannel dataChannel = new SchemeDataChannel(new PresenterBridge(presenter), SchemeFactory.create("obnoVik", presenter));
            // Readiness is checked again before the "datachannel" scheme is registered; in debug
            // builds a failure is logged.
            if (isBrowserReady()) {
                this.browserView.getDispatcher().register("datachannel", dataChannel);
            } else if (DEBUG) {
                Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mObnoVikView is null.");
            }
            WebPluginProvider.getInstance().onNewIntent(this.host.getActivity(), this.browserView.getObnoVikWebView().g(), this.host.getIntent());
            if (isBrowserReady()) {
                Object extension = this.browserView.getObnoVikWebView().f();
                if (extension != null) {
                    WebPluginProvider.getInstance().onConfigChanged(extension, new PresenterRef(presenter));
                }
            }
        }
        // Once wiring is done, the toolbar is refreshed and the listener is told the page was
        // reset before the url loads. Afterwards the scheme router is reset, the "light_browser"
        // event is registered, and the start intent is routed again.
        presenter.pageController.refreshToolbar();
        if (this.listener != null) {
            this.listener.onPageReset();
        }
        loadUrl2();
        ServiceLocator.getSchemeRouter().reset();
        ScriptEventRegistry.register("light_browser");
        Intent intent2 = this.host.getIntent();
        ServiceLocator.getSchemeRouter().onIntent(this.host.getActivity(), intent2);
    }

    /**
     * Only acts when "layoutfullscreen" is "1" and the API level is at least 23. Immersion is then
     * turned off on an ObnoVikActivity2 host before the decor flags are changed.
     */
    public final void applyFullscreen(Intent intent) {
        if (TextUtils.equals(intent.getStringExtra("layoutfullscreen"), "1")) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (this.host.getActivity() instanceof ObnoVikActivity2) {
                    ((ObnoVikActivity2) this.host.getActivity()).setEnableImmersion(false);
                }
                // Lay out behind the status bar; dark status bar icons outside night mode.
                int n = getWindow2().getDecorView().getSystemUiVisibility() | 1024;
                // -8193 is the complement of 8192, so night mode clears that one bit while day
                // mode sets it; all other visibility bits stay as they were.
                if (NightModeUtils.isNightMode()) {
                    n &= -8193;
                } else {
                    n |= 8192;
                }
                getWindow2().getDecorView().setSystemUiVisibility(n);
                getWindow2().addFlags(Integer.MIN_VALUE);
                // The status bar is made transparent so the content drawn behind it shows through.
                getWindow2().setStatusBarColor(this.host.getActivity().getResources().getColor(R.color.novel_transparent, null));
            }
        }
    }

    /**
     * browserView must be non-null here because readiness is not checked. The soft keyboard is
     * hidden using the decor view's window token.
     */
    public void onPause() {
        this.browserView.c();
        CommonUtils.hideSoftInput(ServiceLocator.getAppContext(), getWindow2().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(this.appId) && "-1".equals(this.appId)) {
        }
    }

    public void onResume() {
        this.browserView.e();
    }

    public void onStart() {
    }

    public final int getOrientation() {
        return this.host.getActivity().getRequestedOrientation();
    }

    public final boolean isOrientationLocked() {
        // Returns the host activity's isImmersive result, and false for any other activity type.
        if (this.host.getActivity() instanceof ObnoVikActivity2) {
            return ((ObnoVikActivity2) this.host.getActivity()).isImmersive();
        }
        return false;
    }

    public final void setOrientation(int requestedOrientation) {
        this.host.getActivity().setRequestedOrientation(requestedOrientation);
    }

    /**
     * The content view is only set while the host is alive, but rootView is looked up either way.
     * The view must contain a FrameLayout with that id or the cast fails.
     */
    public void attachView(View view) {
        if (this.host != null && this.host.isAlive()) {
            this.host.getActivity().setContentView(view);
        }
        this.rootView = (FrameLayout) view.findViewById(R.id.rootview);
    }

    public final String getUrlFromIntent(Intent intent) {
        boolean z = false;
        String stringExtra = intent.getStringExtra("url");
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = intent.getStringExtra("bdsb_light_start_url");
        }
        if (!TextUtils.isEmpty(stringExtra)) {
            String str = stringExtra;
            if (!TextUtils.isEmpty(stringExtra)) {
                int indexOf = stringExtra.indexOf("?");
                // The check is greater than 0, so a string that starts with "?" is tested whole.
                if (indexOf > 0) {
                    str = stringExtra.substring(0, indexOf);
                }
            }
            boolean z2 = false;
            try {
                z2 = Patterns.WEB_URL.matcher(str).matches();
            } catch (Exception e) {
            }
            if (!z2) {
                // Fall back to a generic http/https/ftp URL pattern.
                boolean z3 = false;
                try {
                    // This regex is tried only when Patterns.WEB_URL rejects the string or throws;
                    // an exception here counts as no match.
                    z3 = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]").matcher(str).matches();
                } catch (Exception e2) {
                }
                if (!z3) {
                    z2 = false;
                } else {
                    z2 = true;
                }
            }
            if (z2) {
                String stringExtra2 = intent.getStringExtra("bdsb_wallet_appid");
                String str2 = stringExtra2;
                if (TextUtils.isEmpty(stringExtra2) || !TextUtils.isDigitsOnly(str2)) {
                    TextUtils.isEmpty(UrlUtils.parseAppId(stringExtra));
                }
                // Precedence for appending parameters: an "append" extra equal to "1", then the
                // boolean "bdsb_append_param", then config.isEnabled, and otherwise no appending.
                if (intent.hasExtra("append")) {
                    z = TextUtils.equals(intent.getStringExtra("append"), "1");
                } else if (intent.hasExtra("bdsb_append_param")) {
                    z = intent.getBooleanExtra("bdsb_append_param", false);
                } else if (this.config != null) {
                    z = this.config.isEnabled();
                }
                if (z) {
                    stringExtra = UrlParamsHelper.getInstance().appendParams(stringExtra);
                }
                String stringExtra3 = intent.getStringExtra("baiduboxapp");
                String str3 = stringExtra3;
                // The "baiduboxapp" parameter is added whenever the extra is present, even when it
                // is empty.
                if (stringExtra3 != null) {
                    stringExtra = CommonUtils.addParam(stringExtra, "baiduboxapp", str3);
                }
                return stringExtra;
            }
        }
        return "";
    }

    public boolean hasOtherAppBackUrl() {
        return this.host.getIntent().getExtras() != null && !TextUtils.isEmpty(this.host.getIntent().getExtras().getString("other_app_back_url"));
    }

    public abstract boolean handleBackPress();

    public abstract void loadUrl2();

    /**
     * Consumes one back press. The stored URL is opened externally only if URLUtil accepts it, but
     * the extra is removed and true is returned either way, so the next back press skips this
     * path.
     */
    public final boolean handleOtherAppBack() {
        if (this.host.getIntent().getExtras() == null || !hasOtherAppBackUrl()) {
            return false;
        }
        Activity activity = this.host.getActivity();
        String string = this.host.getIntent().getExtras().getString("other_app_back_url");
        if (URLUtil.isValidUrl(string)) {
            ExternalLinkOpener.open(activity, Uri.parse(string));
        }
        this.host.getIntent().removeExtra("other_app_back_url");
        return true;
    }
}
