/*
 * Shows one guide dialog over this activity and finishes the activity once the dialog is answered.
 * onCreate picks the dialog from the guide type, gives every dialog the same argument bundle and
 * shows it with the guide type as its fragment tag; an unknown type finishes at once. The two
 * purchase guides send a buy through buy(), which tries the purchase, logs the outcome and
 * finishes.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.novel.reader.ui.shelf.TtsJiliDialog;
import app.novel.sdk.reader.ui.presenter.TtsJiliPresenter;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.example.novelaarmerge.R;

import content.data.pay.preview.bonus.BonusInfo;
import feature.novel.vip.model.reader.popup.data.TtsJiliData;
import novel.buyauth.dialog.FreeAdAuthDialog;
import novel.buyauth.dialog.PrivilegeDialog;
import novel.core.lib.module.reader.shelf.ShelfListener;
import novel.pay.service.NovelPayService;
import reader.engine.core.ui.data.RewardAdData;
import reader.info.BookInfo;
import sdk.core.novel.business.buy.listener.PayPreviewListener;
import sdk.core.novel.business.buy.listener.PrivilegeListener;
import sdk.novel.core.reader.business.NovelLogger;

/**
 * Hosts a guide dialog chosen by the intent's "guide_type", with the dialog's data in "extra" (the TTS reward
 * popup's in "ttsJiliData"); the activity leaves when its dialog is answered.
 */
public class NovelFloatGuideActivity extends FragmentActivity {
    public static final String GUIDE_BOOK_SALE_BONUS = "buy_book_sale_bouns_dlg";
    public static final String GUIDE_READ_PRIVILEGE = "buy_31_day_read_privilege_dlg";
    /** The read-aloud reward popup; its data (a TtsJiliData) comes as "ttsJiliData". */
    public static final String GUIDE_TTS_REWARD = "show_tts_jili_dialog";
    /** The reader's exit guide: put the book read (a BookInfo, "bookinfo") on the shelf. */
    public static final String GUIDE_ADD_TO_SHELF = "add_to_shelf_dlg";
    /** A reward video granted its reward (a RewardAdData, "reward_ad_data_info"). */
    public static final String GUIDE_REWARD_SUCCESS = "reward_ad_success_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is set before the restore check, so a recreated activity gets it too.
        if (getIntent().getBooleanExtra("is_fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // On recreation the fragment manager restores the dialog it already showed, so building
        // another here would show a second one.
        if (savedInstanceState != null) {
            return;
        }
        String guideType = getIntent().getStringExtra("guide_type");
        DialogFragment dialog;
        if (GUIDE_BOOK_SALE_BONUS.equals(guideType)) {
            FreeAdAuthDialog saleDialog = new FreeAdAuthDialog();
            // Buying goes through buy(), which finishes whatever the outcome; closing finishes
            // directly.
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
        } else if (GUIDE_TTS_REWARD.equals(guideType)) {
            TtsJiliDialog ttsDialog = new TtsJiliDialog();
            // The presenter gets the activity and the intent's data itself; the cast passes null
            // through when the extra is missing.
            ttsDialog.presenter = new TtsJiliPresenter(this, (TtsJiliData) getIntent().getSerializableExtra("ttsJiliData"));
            dialog = ttsDialog;
        } else if (GUIDE_ADD_TO_SHELF.equals(guideType) || GUIDE_REWARD_SUCCESS.equals(guideType)) {
            // Both plain guides share GuideDialog, which reads the guide type again to tell them
            // apart.
            dialog = new GuideDialog();
        } else {
            finish();
            return;
        }
        // Every dialog gets both arguments whether its type uses them or not; a missing extra is
        // stored as null.
        Bundle args = new Bundle();
        args.putString("extra", getIntent().getStringExtra("extra"));
        args.putSerializable("ttsJiliData", getIntent().getSerializableExtra("ttsJiliData"));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), guideType);
    }

    /**
     * item is the guide type string, used both as the product to buy and as the log's prefix.
     * Example: a failed privilege purchase logs "buy_31_day_read_privilege_dlg unpaid".
     */
    private void buy(String item) {
        // An unpaid answer grants nothing; the guide leaves either way.
        boolean paid = NovelPayService.purchase(item, "");
        NovelLogger.log(item + (paid ? " paid" : " unpaid"));
        finish();
    }

    /** The plain guides: the exit guide's add-to-shelf button, or what the reward granted; either leaves on close or add. */
    public static class GuideDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Everything here comes from the host activity's intent, not from the fragment's
            // arguments.
            final Activity activity = requireActivity();
            Intent intent = activity.getIntent();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setNegativeButton(R.string.rproto_guide_close, (d, which) -> activity.finish());
            if (GUIDE_ADD_TO_SHELF.equals(intent.getStringExtra("guide_type"))) {
                final ShelfListener added = new ShelfListener();
                builder.setTitle(R.string.rproto_shelf_guide).setView(new NovelAddToBookShelfView(activity)
                        .setBook((BookInfo) intent.getSerializableExtra("bookinfo")).setListener(book -> {
                            added.onAddedToShelf(book);
                            activity.finish();
                        }));
            } else if (intent.getSerializableExtra("reward_ad_data_info") instanceof RewardAdData) {
                RewardAdData reward = (RewardAdData) intent.getSerializableExtra("reward_ad_data_info");
                // reward.value must be a decimal integer string and is divided by 60 with integer
                // division: "150" shows 2 and "59" shows 0; anything else throws
                // NumberFormatException.
                builder.setMessage(activity.getString(R.string.rproto_reward_success, Integer.parseInt(reward.value) / 60));
            }
            // The dialog is not cancelable, so back and outside taps do nothing; only a button
            // closes it.
            setCancelable(false);
            return builder.create();
        }
    }
}
