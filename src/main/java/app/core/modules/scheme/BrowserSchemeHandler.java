/*
 * Scheme plugin that checks an open request and starts ObnoVikActivity2 with every request param
 * as a string extra, returning whether it handled the request.
 */
package app.core.modules.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

import app.browser.light.plugin.ListenerWrapper;
import app.novel.ui.ObnoVikActivity2;
import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.PluginRequest;
import ixvetro.core.novel.scheme.SchemeRequest;
import ixvetro.core.novel.scheme.util.UrlUtils;

/**
 * The "browser" and "easybrowse" schemes: {@code NAME/open?url=...} opens the URL in the light browser, the
 * request's params going along as the page's intent extras ({@code append}, {@code toolbaricons}, ...).
 */
public class BrowserSchemeHandler extends PluginRequest {
    public final ListenerWrapper listener;

    public BrowserSchemeHandler(ListenerWrapper listener) {
        this.listener = listener;
    }

    @Override
    public boolean invoke(Context context, SchemeRequest request, CallbackHandler callbackHandler) {
        String[] path = UrlUtils.splitPath(request.path);
        // Anything but a two-part path ending in open with a non-empty url param is refused with
        // false, and nothing is started.
        if (context == null || path == null || path.length != 2 || !"open".equals(path[1])
                || request.params == null || TextUtils.isEmpty(request.params.get("url"))) {
            return false;
        }
        Intent intent = new Intent(context, ObnoVikActivity2.class);
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            // Copies all params, url included, so the activity reads them under the same names.
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (!(context instanceof Activity)) {
            // Needed when the scheme is called from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
