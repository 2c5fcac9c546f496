// Stand-in for the X5 browser kernel's WebSettings: hands each setting on to Android's WebSettings.
package com.tencent.smtt.sdk;

/**
 * Every setting here goes straight to Android's own WebSettings, unlike X5, which applies settings
 * to its own kernel whenever that kernel is loaded.
 */
public class WebSettings {
    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }

    public void setPluginState(PluginState state) { s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }

    public void setMediaPlaybackRequiresUserGesture(boolean b) { s.setMediaPlaybackRequiresUserGesture(b); }

    public void setTextZoom(int zoom) { s.setTextZoom(zoom); }

    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }

    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }

    public void setLayoutAlgorithm(LayoutAlgorithm a) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name())); }

    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }

    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }

    public void setAppCacheMaxSize(long size) { s.setAppCacheMaxSize(size); }

    public void setAppCacheEnabled(boolean b) { s.setAppCacheEnabled(b); }

    public void setAppCachePath(String path) { s.setAppCachePath(path); }

    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { s.setJavaScriptCanOpenWindowsAutomatically(b); }
}
