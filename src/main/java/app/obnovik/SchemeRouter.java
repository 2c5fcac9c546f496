/*
 * A single shared scheme router whose methods have empty bodies: intents and resets are ignored,
 * and handleScheme returns false for every request, so no scheme is claimed here.
 */
package app.obnovik;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.SchemeRequest;

public final class SchemeRouter {
    /**
     * The one instance handed out by ServiceLocator.getSchemeRouter.
     */
    public static final SchemeRouter INSTANCE = new SchemeRouter();

    public void onIntent(Context context, Intent intent) {
    }

    public void reset() {
    }

    public boolean handleScheme(Context context, SchemeRequest schemeRequest, CallbackHandler callbackHandler, String str, HashMap<String, String> hashMap) {
        return false;
    }
}
