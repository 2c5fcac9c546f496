/*
 * Routes both BuyAction and BookshelfAction into one purchase of the ad-free item for the
 * request's book. Each handler unwraps authInfo and calls buy, which asks NovelPayService.purchase
 * and logs whether it paid. The result goes nowhere else.
 */
package sdk.novel.core.util.dispatch;

import novel.pay.service.NovelPayService;
import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.core.reader.business.callback.AuthInfo;
import sdk.novel.core.reader.business.callback.BookshelfAction;
import sdk.novel.core.reader.business.callback.BuyAction;

/**
 * Carries the buy requests of the ad-free authorization dialogs to the pay service.
 */
public final class ActionDispatcher {
    /**
     * One shared dispatcher; it holds no state, so every caller can use it.
     */
    public static final ActionDispatcher instance = new ActionDispatcher();

    public static final String ITEM_AD_FREE_AUTH = "noad_auth";

    public void handleBuy(BuyAction action) {
        buy(action.authInfo);
    }

    public void handleBookshelf(BookshelfAction action) {
        buy(action.authInfo);
    }

    private void buy(AuthInfo info) {
        // An unpaid answer leaves the authorization as it is and the reader where it was.
        boolean paid = NovelPayService.purchase(ITEM_AD_FREE_AUTH, info.bookId);
        NovelLogger.log("ad-free auth " + (paid ? "paid" : "unpaid") + " for book " + info.bookId);
    }
}
