/*
 * Scheme dispatcher for page script. dispatch moves the work to a background task, and
 * doSchemeDispatch checks the prefix, builds a SchemeRequest tagged inside with the recorded
 * referrer as both referrer and source, adds a parameter for browser/open paths and passes the
 * request to the dispatcher with the current context and callback handler.
 */
package app.obnovik.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import shared.builder.strings.helper.LogBuilder;
import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import ixvetro.core.novel.scheme.SchemeRequest;
import ixvetro.core.novel.scheme.util.UrlUtils;
import uikit.base.widget.util.AppUiUtils;

public class SchemeBridge extends BaseSchemeHandler {
    public SchemeBridge(Context context, SchemeDispatcher schemeDispatcher,
                        CallbackHandler callbackHandler) {
        super(context, schemeDispatcher, callbackHandler);
    }

    public final boolean doSchemeDispatch(String str, String str2) {
        // Empty input, or anything not starting with SchemeRequest.SCHEME_PREFIX, returns false
        // before statistics is touched.
        if (TextUtils.isEmpty(str2) || !str2.startsWith(SchemeRequest.SCHEME_PREFIX)) {
            return false;
        }
        SchemeRequest schemeRequest = new SchemeRequest(Uri.parse(str2), "inside");
        schemeRequest.referrer = this.statistics.getReferrer();
        schemeRequest.source = str;
        if (DEBUG) {
            LogBuilder.messageBuilder("doSchemeDispatch scheme: ", str2, " mCallbackHandler: ")
                    .append(this.callbackHandler).toString();
        }
        String[] splitPath = UrlUtils.splitPath(schemeRequest.path);
        // Only a path of exactly two segments, browser then open, gets the extra entry with value
        // 1; the params map is created first when the request has none.
        if (splitPath != null && splitPath.length == 2 && "browser".equals(splitPath[0]) && "open"
                .equals(splitPath[1])) {
            if (schemeRequest.params == null) {
                schemeRequest.params = new HashMap<>();
            }
            schemeRequest.params.put("", "1");
        }
        // getContext supplies the live activity when activityRef still holds one, else the stored
        // context.
        return this.dispatcher.dispatch(getContext(), schemeRequest, this.callbackHandler);
    }

    public static boolean dispatchScheme(SchemeBridge nvBaseSchemeHandler, String str, String str2) {
        return nvBaseSchemeHandler.doSchemeDispatch(str, str2);
    }

    @JavascriptInterface
    public boolean dispatch(String str) {
        // Returns true to the page at once; the real dispatch result is not reported back.
        AppUiUtils.postBackground(new SchemeDispatchTask(this, str));
        return true;
    }
}
