/*
 * PayPopupWindow calls onLoadChapterInfo after showing, and onPayCancel on a close or an unpaid
 * recharge.
 */
package sdk.core.novel.foundation.base.pay.popup;

/** The page behind a pay popup: asked for the chapter's pay facts when the popup opens, told when it is cancelled. */
public interface PayPopupCallback {
    void onLoadChapterInfo();

    void onPayCancel();

    void onPayFrom(int payFrom);
}
