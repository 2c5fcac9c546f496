/*
 * Wraps the AuthInfo that ActionDispatcher.handleBuy hands to the ad-free purchase.
 */
package sdk.novel.core.reader.business.callback;

/**
 * A request to buy the ad-free authorization from the reader page.
 */
public class BuyAction {
    public final AuthInfo authInfo;

    public BuyAction(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
