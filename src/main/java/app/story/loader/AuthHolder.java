/*
 * A process-wide holder of the reader's authorization: the static instance carries the mutable
 * authStatus and vipInfo fields, and the membership info is a separate static object created when
 * the class loads.
 */
package app.story.loader;

import sdk.novel.core.util.auth.AuthStatus;

/**
 * Holds the current ad-free authorization of the reader.
 */
public final class AuthHolder {
    public static final AuthHolder instance = new AuthHolder();

    public AuthStatus authStatus;

    /** The reader's membership as the page statistics report it. */
    public static final MembershipInfo info = new MembershipInfo();

    /** The paid membership the last free-state answer gave. */
    public app.novel.freetime.VipInfo vipInfo;
}
