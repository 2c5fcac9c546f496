package com.baidu.searchbox.discovery.novel.guide;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import content.data.pay.preview.bonus.BonusInfo;
import novel.buyauth.dialog.FreeAdAuthDialog;
import novel.buyauth.dialog.PrivilegeDialog;
import novel.pay.service.NovelPayService;
import sdk.core.novel.business.buy.listener.PayPreviewListener;
import sdk.core.novel.business.buy.listener.PrivilegeListener;
import sdk.novel.core.reader.business.NovelLogger;

/**
 * Hosts a guide dialog chosen by the intent's "guide_type", with the dialog's data in "extra"; the
 * activity leaves when its dialog is answered.
 */
public class NovelFloatGuideActivity extends FragmentActivity {
    public static final String GUIDE_BOOK_SALE_BONUS = "buy_book_sale_bouns_dlg";
    public static final String GUIDE_READ_PRIVILEGE = "buy_31_day_read_privilege_dlg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (savedInstanceState != null) {
            return;
        }
        String guideType = getIntent().getStringExtra("guide_type");
        DialogFragment dialog;
        if (GUIDE_BOOK_SALE_BONUS.equals(guideType)) {
            FreeAdAuthDialog saleDialog = new FreeAdAuthDialog();
            saleDialog.listener = new PayPreviewListener() {
                @Override
                public void onBuy(BonusInfo bonusInfo) {
                    buy(GUIDE_BOOK_SALE_BONUS);
                }

                @Override
                public void onClose() {
                    finish();
                }
            };
            dialog = saleDialog;
        } else if (GUIDE_READ_PRIVILEGE.equals(guideType)) {
            PrivilegeDialog privilegeDialog = new PrivilegeDialog();
            privilegeDialog.listener = new PrivilegeListener() {
                @Override
                public void onBuy() {
                    buy(GUIDE_READ_PRIVILEGE);
                }

                @Override
                public void onClose() {
                    finish();
                }
            };
            dialog = privilegeDialog;
        } else {
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("extra", getIntent().getStringExtra("extra"));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), guideType);
    }

    private void buy(String item) {
        // An unpaid answer grants nothing; the guide leaves either way.
        boolean paid = NovelPayService.purchase(item, "");
        NovelLogger.log(item + (paid ? " paid" : " unpaid"));
        finish();
    }
}
