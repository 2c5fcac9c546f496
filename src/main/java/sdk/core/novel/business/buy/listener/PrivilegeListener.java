/*
 * The privilege dialog's two answers: buy, or close.
 */
package sdk.core.novel.business.buy.listener;

/**
 * Answers of the reading-privilege dialog.
 */
public interface PrivilegeListener {
    void onBuy();

    void onClose();
}
