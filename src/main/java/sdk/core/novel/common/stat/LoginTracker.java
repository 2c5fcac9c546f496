package sdk.core.novel.common.stat;

/** The sign-in page's statistics tracker; there is no statistics service, so it records nothing. */
public class LoginTracker {
}
