package ixvetro.core.novel.scheme;

import android.content.Context;

/**
 * The handler of one scheme name (the first part of a request's path) in a {@link SchemeDispatcher}.
 */
public abstract class PluginRequest {
    /** Handles the request; true when it was handled. */
    public abstract boolean invoke(Context context, SchemeRequest request, CallbackHandler callbackHandler);
}
