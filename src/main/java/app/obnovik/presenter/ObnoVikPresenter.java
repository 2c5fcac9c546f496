/*
 * Concrete light-browser presenter that pairs the base container with a ToolbarController.
 * initPresenter prepares the toolbar from intent extras before the base setup runs, and attachView
 * wraps the inflated content in the controller's view so the toolbar sits around the page. Toolbar
 * and menu queries go to parentCallbacks first and fall back to the plugin or built-in defaults.
 * releaseWebView undoes the setup in order and leaves browserView null.
 */
package app.obnovik.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.List;

import shared.builder.strings.helper.LogBuilder;
import app.common.util.CommonUtils;
import app.obnovik.ScriptEventRegistry;
import app.obnovik.ServiceLocator;
import app.obnovik.plugin.PluginProvider;
import app.browser.light.toolbar.ToolbarController;
import app.browser.light.ui.ActivityHost;
import app.browser.light.ui.Refreshable;
import app.browser.light.ui.ToolbarMenuHost;
import app.browser.light.ui.ToolbarState;
import app.browser.light.ui.WebViewListener;
import story.core.base.toolbar.ToolbarItem;
import app.core.modules.frame.toolbar.ViewHelper;
import app.core.modules.frame.toolbar.ViewHelperCallback;

public class ObnoVikPresenter extends BaseContainerPresenter implements ToolbarMenuHost {
    /**
     * Optional; consulted first by every ToolbarMenuHost method. When it is null or declines, the
     * plugin or built-in defaults answer instead.
     */
    public ToolbarMenuHost parentCallbacks;
    /**
     * Created in the constructor with this presenter as both arguments. The base initPresenter
     * refreshes it, and releaseWebView detaches it.
     */
    public ToolbarController pageController;

    static {
        boolean debug = ServiceLocator.DEBUG;
    }

    /**
     * The entry argument is not used.
     */
    public ObnoVikPresenter(ActivityHost host, ToolbarState config, WebViewListener listener, ToolbarMenuHost parentCallbacks, Object entry) {
        super(host, config, listener);
        this.parentCallbacks = parentCallbacks;
        this.pageController = new ToolbarController(this, this);
    }

    public ObnoVikPresenter(ActivityHost host, ToolbarState config, WebViewListener listener, ToolbarMenuHost parentCallbacks) {
        super(host, config, listener);
        this.parentCallbacks = parentCallbacks;
        this.pageController = new ToolbarController(this, this);
    }

    public static ToolbarController getController(ObnoVikPresenter presenter) {
        return presenter.pageController;
    }

    @Override
    public void initPresenter() {
        ToolbarController controller = this.pageController;
        Intent intent = controller.getHostIntent();
        if (intent != null) {
            controller.titleText = intent.getStringExtra("switches");
            controller.visibleFlag = intent.getStringExtra("showtitlebar");
        }
        CommonUtils.initToolbar(controller);
        ViewHelper.init(controller);
        ViewHelper.setCallback(controller, new ViewHelperCallback(controller));
        if (ViewHelper.getToolbar(controller) != null && ViewHelper.getToolbar(controller).getViewTreeObserver() != null) {
            ViewHelper.getToolbar(controller).getViewTreeObserver().addOnGlobalLayoutListener(ViewHelper.getLayoutListener(controller));
        } else {
            ViewHelper.getToolbar(controller).getViewTreeObserver();
        }
        CommonUtils.applyIntentOptions(controller, controller.getHostIntent());
        if (controller.getHostActivity() != null && !TextUtils.isEmpty(controller.getHostActivity().getTitle())) {
            CommonUtils.getTitleBar(controller).setTitle(controller.getHostActivity().getTitle().toString());
        }
        if (ViewHelper.getToolbar(controller) != null) {
            ViewHelper.getToolbar(controller).setup();
        }
        PluginProvider.getPlugin().onIntent(ViewHelper.getToolbar(controller), controller.getHostIntent());
        super.initPresenter();
    }

    @Override
    public void attachView(View contentView) {
        // The controller wraps the content first, so the base looks up the root view inside the
        // wrapped hierarchy.
        super.attachView(this.pageController.wrapView(contentView));
    }

    @Override
    public void onPageReset() {
        this.pageController.refreshToolbar();
        if (this.listener != null) {
            this.listener.onPageReset();
        }
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String str) {
        Object tag = webView.getTag(R.id.webcontent_error_code);
        if (tag != null) {
            ((Integer) tag).intValue();
        }
        // Every resource load posts a CleanupTask, so the web view pool is prefilled before the
        // listener is told about the resource.
        CommonUtils.getMainHandler().post(new CleanupTask(this));
        if (this.listener != null) {
            this.listener.onLoadResource(webView, str);
        }
    }

    /**
     * Teardown order: detach the controller, remove the root layout listener, notify the listener,
     * take the browser view out of its parent, then destroy it. Destruction is immediate from API
     * 19, with exceptions only logged in debug builds, and delayed by 1500 ms below that.
     * browserView is then null, so isBrowserReady is false afterwards.
     */
    public void releaseWebView() {
        this.pageController.detach();
        if (!(this.rootView == null || this.rootView.getViewTreeObserver() == null || this.layoutListener == null)) {
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        if (this.listener != null) {
            this.listener.onDestroyView();
        }
        if (this.browserView != null) {
            if (this.browserView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.browserView.getParent()).removeView(this.browserView);
            }
            LightBrowserView obnoVikView = this.browserView;
            if (Build.VERSION.SDK_INT < 19) {
                new Handler().postDelayed(new DelayedWebViewRelease(this, obnoVikView), 1500);
            } else {
                try {
                    obnoVikView.b();
                } catch (Exception e) {
                    if (BaseContainerPresenter.DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            this.browserView = null;
        }
        if (!(ScriptEventRegistry.listenersByEvent == null || ScriptEventRegistry.listenersByEvent.get("light_browser") == null)) {
            if (ServiceLocator.DEBUG) {
                LogBuilder.debug("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            // Clears every listener registered under "light_browser", the same key initPresenter
            // registered.
            ScriptEventRegistry.listenersByEvent.get("light_browser").clear();
        }
        CommonUtils.getMainHandler().post(new CleanupTask(this));
    }

    /**
     * When the host is not orientation-locked, immersive true clears bit 8192 (-8193 is its
     * complement) and false sets it; the toolbar is refreshed in both cases.
     */
    public void setImmersive(boolean immersive) {
        this.pageController.onRefresh(immersive);
        if (!isOrientationLocked()) {
            int systemUiVisibility = this.host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            if (immersive) {
                systemUiVisibility &= -8193;
            } else {
                systemUiVisibility |= 8192;
            }
            this.host.getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    @Override
    public boolean handleBackPress() {
        boolean z;
        CommonUtils.hideSoftInput(ServiceLocator.getAppContext(), getWindow2().getDecorView().getWindowToken());
        if (isBrowserReady()) {
            z = this.browserView.getObnoVikWebView().i() || handleOtherAppBack();
        } else {
            z = handleOtherAppBack();
        }
        boolean canGoBack = false;
        if (isBrowserReady()) {
            BdSailorWebView g = this.browserView.getObnoVikWebView().g();
            if (!(g == null || g.a() || !g.canGoBack())) {
                canGoBack = true;
            }
        }
        if (canGoBack) {
            this.pageController.onGoBack();
        }
        return z;
    }

    @Override
    public void loadUrl2() {
        if (this.config == null || !this.config.isLoading()) {
            if (isBrowserReady()) {
                this.browserView.s(this.url);
            }
        }
    }

    public boolean onWebViewTouch(MotionEvent event) {
        if (isBrowserReady()) {
            return this.browserView.getObnoVikWebView().A(event);
        }
        return false;
    }

    public BdActionBar getActionBar() {
        return this.pageController.getActionBar();
    }

    public void runAction(Refreshable refreshable) {
        refreshable.refresh();
    }

    @Override
    public boolean onItemClick(View view, ToolbarItem item) {
        if (this.parentCallbacks != null && this.parentCallbacks.onItemClick(view, item)) {
            return true;
        }
        return PluginProvider.getPlugin().shouldIntercept(this, view, item);
    }

    @Override
    public List<ToolbarItem> getItems() {
        if (this.parentCallbacks != null && this.parentCallbacks.getItems() != null) {
            return this.parentCallbacks.getItems();
        }
        return PluginProvider.getPlugin().buildEvents(this);
    }

    @Override
    public HashMap<String, String> buildExtras(ToolbarItem item) {
        if (this.parentCallbacks != null && this.parentCallbacks.buildExtras(item) != null) {
            return this.parentCallbacks.buildExtras(item);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        return hashMap;
    }

    @Override
    public boolean canGoBack() {
        if (this.parentCallbacks != null && this.parentCallbacks.canGoBack()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    @Override
    public boolean canGoForward() {
        if (this.parentCallbacks != null && this.parentCallbacks.canGoForward()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.pageController.onMenuKey(keyCode, event);
    }

    @Override
    public String getTitle2() {
        if (this.parentCallbacks != null && !TextUtils.isEmpty(this.parentCallbacks.getTitle2())) {
            return this.parentCallbacks.getTitle2();
        }
        return "light_h5";
    }

    @Override
    public void reload() {
        if (this.parentCallbacks != null) {
            this.parentCallbacks.reload();
        }
    }

    @Override
    public boolean isShowing() {
        if (this.parentCallbacks == null || !this.parentCallbacks.isShowing()) {
            return true;
        }
        return true;
    }
}
