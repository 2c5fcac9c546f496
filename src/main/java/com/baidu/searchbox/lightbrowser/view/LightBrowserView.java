package com.baidu.searchbox.lightbrowser.view;

/**
 * The light browser's page view around its {@link LightBrowserWebView}.
 */
public class LightBrowserView {

    /** Told of the page view's state changes. */
    public interface c_2 {
        void c();

        void d();

        void h();
    }
}
