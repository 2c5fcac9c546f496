/*
 * Adds a buy step to the authorization context: onBuy wraps this object in a BuyAction and hands
 * it to the shared dispatcher.
 */
package sdk.novel.core.reader.business.callback;

import android.app.Activity;

import sdk.novel.core.util.dispatch.ActionDispatcher;

/**
 * Buys the ad-free authorization for the dialog that holds it, as the reader page does.
 */
public class AuthActionHandler extends AuthInfo {
    public AuthActionHandler(Activity activity, String bookId) {
        super(activity, bookId);
    }

    public void onBuy() {
        ActionDispatcher.instance.handleBuy(new BuyAction(this));
    }
}
