package app.story.loader;

import sdk.novel.core.util.auth.AuthStatus;

/**
 * Holds the current ad-free authorization of the reader.
 */
public final class AuthHolder {
    public static final AuthHolder instance = new AuthHolder();

    public AuthStatus authStatus;
}
