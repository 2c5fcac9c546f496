/*
 * Wraps an authorization context, fixed once built, so it can be passed on as a single request.
 */
package sdk.novel.core.reader.business.callback;

/**
 * A request to buy the ad-free authorization for a book of the bookshelf.
 */
public class BookshelfAction {
    public final AuthInfo authInfo;

    public BookshelfAction(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
