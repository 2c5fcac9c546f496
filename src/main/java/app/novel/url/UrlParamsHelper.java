/*
 * Appends the app's package name and version as query params to a URL, using a single shared
 * instance. Each param is added only when the URL lacks it.
 */
package app.novel.url;

import android.content.Context;
import android.net.Uri;

import app.core.utils.AppUtils;
import app.webview.bridge.context.AppContextProvider;

/**
 * Adds the app's common params to a page URL ({@code append=1}): the package ({@code pkg}) and the app version
 * ({@code version}); a param the URL already has stays as it is.
 */
public final class UrlParamsHelper {
    private static final UrlParamsHelper INSTANCE = new UrlParamsHelper();

    private UrlParamsHelper() {
    }

    public static UrlParamsHelper getInstance() {
        return INSTANCE;
    }

    public String appendParams(String url) {
        Context context = AppContextProvider.getContext();
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (uri.getQueryParameter("pkg") == null) {
            builder.appendQueryParameter("pkg", AppUtils.getPackageName(context));
        }
        if (uri.getQueryParameter("version") == null) {
            builder.appendQueryParameter("version", AppUtils.getAppVersion(context));
        }
        // Builder output re-encodes the appended values, so special characters in the version are
        // percent-escaped.
        return builder.build().toString();
    }
}
