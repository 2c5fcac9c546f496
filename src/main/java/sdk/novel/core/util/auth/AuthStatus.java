package sdk.novel.core.util.auth;

/**
 * The reader's ad-free authorization: its rule text and the time it has left (0 when none).
 */
public class AuthStatus {
    public String desc;
    public int remainTime;
    /** 1 when the authorization is granted. */
    public int state;
}
