/*
 * Each instance builds one window and reuses it across shows: show stores the mode and price,
 * fills the three text views, registers the window with FloatPopupManager, shows it and only then
 * asks the page for chapter facts. A dismiss by other means reports cancel through the dismiss
 * listener, which the button clears first so each close reports cancel once. source is a plain
 * field that callers set before a recharge, and it is passed on as it stands.
 */
package sdk.core.novel.foundation.base.pay.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import ixvetro.framework.core.pay.ui.popup.mode.PayPopupMode;
import ixvetro.framework.core.popup.FloatPopupManager;
import novel.pay.service.NovelPayService;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.ChargeEvent;
import sdk.core.novel.service.pay.PayInfo;

/**
 * The pay popup at the bottom of a page: the discount details of the price shown, or the recharge half panel,
 * whose button places a recharge with the pay service (from source) and posts how it ended as a ChargeEvent
 * (0 paid, 1 not). Opening it asks the page for the chapter's pay facts; closing it without paying tells the page.
 */
public class PayPopupWindow {
    public final Activity activity;
    public final ViewGroup rootView;
    public final PayPopupCallback callback;
    public final PopupWindow popupWindow;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView button;
    public boolean showRecharge;
    public String source;
    public PayPopupMode mode;
    public PayInfo.PayParams params;

    public PayPopupWindow(Activity activity, ViewGroup rootView, PayPopupCallback callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.callback = callback;
        // Inflated against rootView without attaching, so the content gets layout params for that
        // parent but appears only inside the popup.
        View content = LayoutInflater.from(activity).inflate(R.layout.dlpage_pay_popup, rootView, false);
        titleView = content.findViewById(R.id.dlpage_pay_popup_title);
        messageView = content.findViewById(R.id.dlpage_pay_popup_message);
        button = content.findViewById(R.id.dlpage_pay_popup_button);
        // Full width, as tall as its content, and focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        button.setOnClickListener(v -> onButtonClick());
    }

    /**
     * Needs non-null params unless mode is HALFBUY, because the discount text reads params.coupon.
     */
    public void show(PayPopupMode mode, PayInfo.PayParams params) {
        this.mode = mode;
        this.params = params;
        boolean recharge = mode == PayPopupMode.HALFBUY;
        titleView.setText(recharge ? R.string.dlpage_pay_popup_recharge_title : R.string.dlpage_pay_popup_discount_title);
        messageView.setText(recharge ? activity.getString(R.string.dlpage_pay_popup_recharge_message) : params.coupon);
        button.setText(recharge ? R.string.dlpage_pay_popup_recharge : R.string.dlpage_pay_popup_close);
        FloatPopupManager.get(activity).popup = popupWindow;
        // Set again on every show because a button click clears it.
        popupWindow.setOnDismissListener(() -> callback.onPayCancel());
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        callback.onLoadChapterInfo();
    }

    /** Shows the coupon of the price the popup was opened with. */
    public void refreshDiscount() {
        // Only DISCOUNT mode refreshes; other modes that are not HALFBUY keep the text set by
        // show.
        if (mode == PayPopupMode.DISCOUNT && params != null) {
            messageView.setText(params.coupon);
        }
    }

    private void onButtonClick() {
        popupWindow.setOnDismissListener(null);
        popupWindow.dismiss();
        // Every mode but HALFBUY makes this the close button, which only reports cancel.
        if (mode != PayPopupMode.HALFBUY) {
            callback.onPayCancel();
            return;
        }
        boolean paid = NovelPayService.purchase("recharge", source);
        // An unpaid recharge reports cancel before ChargeEvent(1) goes out; a paid one posts
        // ChargeEvent(0) only.
        if (!paid) {
            callback.onPayCancel();
        }
        EventBus.getInstance().post(new ChargeEvent(paid ? 0 : 1));
    }
}
