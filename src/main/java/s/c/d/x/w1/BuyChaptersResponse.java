/*
 * The code stays text, so callers compare or parse it themselves.
 */
package s.c.d.x.w1;

/**
 * Result of a chapter purchase: the server's numeric code as text.
 */
public class BuyChaptersResponse {
    public String code;
}
