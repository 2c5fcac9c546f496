/*
 * Shows a dialog that cannot be cancelled, filled from an EconomicTipsData passed in the fragment
 * arguments. onCreateView inflates the layout and calls bindViews, which looks up and colors each
 * view. The data then fills the title, description, button text and up to three cover images, and
 * a fourth cover slot appears only for larger book counts. The optional presenter is told once all
 * views are bound. The close and action buttons both dismiss the dialog, and the action button
 * also reports a click event.
 */
package app.novel.reader.ui.shelf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import app.novel.sdk.base.util.NovelLogger;
import app.novel.pay.preview.FeedStatsTracker;
import app.novel.sdk.reader.theme.res.ColorUtil;
import app.novel.sdk.reader.ui.presenter.EconomicTipsPresenter;
import feature.novel.vip.model.reader.popup.data.EconomicTipsData;
import platform.ui.nav.vip.VipRouter;

public class EconomicTipsDialog extends DialogFragment implements View.OnClickListener {

    public RelativeCardView rootLayout;
    public TextView titleView;
    public ImageView tipIcon;
    public TextView descView;
    public TextView actionButton;
    public NovelContainerImageView bookCover1;
    public NovelContainerImageView bookCover2;
    public NovelContainerImageView bookCover3;
    public NovelContainerImageView bookCover4;
    public ImageView closeButton;

    /**
     * Filled in onCreateView from the "bookshelfEconomicData" argument and read again by onClick.
     */
    public EconomicTipsData economicData;
    /**
     * Not assigned in this class; if it is set before onCreateView, it receives onViewsBound after
     * bindViews has assigned every view.
     */
    public EconomicTipsPresenter presenter;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields that bindViews assigned, and clicks on
        // any other view are ignored.
        if (v == closeButton) {
            dismiss();
        } else if (v == actionButton) {
            dismiss();
            String openVipScheme = economicData.vipScheme;
            if (!TextUtils.isEmpty(openVipScheme)) {
                // Any exception from the router lookup is logged as text and swallowed, so the
                // click report below still runs.
                try {
                    if (VipRouter.getInstance() != null) {
                        VipRouter.getInstance();
                    }
                } catch (Exception e) {
                    NovelLogger.logMessage(e.toString());
                }
            }
            // Reported on every action-button click, whether or not vipScheme is empty.
            FeedStatsTracker.report("click", "open_vip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the DialogFragment hosts the returned view in its dialog
        // window.
        View view = inflater.inflate(R$layout.novel_book_shelf_economic_tips_dialog, null);
        bindViews(view);
        Bundle data = getArguments();
        if (data != null) {
            // The stored value must be an EconomicTipsData or null, or the cast throws.
            economicData = (EconomicTipsData) data.get("bookshelfEconomicData");
            if (economicData != null) {
                if (titleView != null) {
                    titleView.setText(economicData.title);
                }
                if (descView != null) {
                    descView.setText(economicData.description);
                }
                if (actionButton != null) {
                    actionButton.setText(economicData.buttonText);
                }
                // The first cover is only loaded and never made visible here, so its visibility
                // comes from the layout; an empty URL leaves it as inflated.
                if (!TextUtils.isEmpty(economicData.firstCoverUrl) && bookCover1 != null) {
                    loadCoverImage(bookCover1, economicData.firstCoverUrl);
                }
                // Covers two and three are shown only when their URL is non-empty; with a single
                // URL, only the first slot gets an image.
                if (!TextUtils.isEmpty(economicData.secondCoverUrl) && bookCover2 != null) {
                    bookCover2.setVisibility(View.VISIBLE);
                    loadCoverImage(bookCover2, economicData.secondCoverUrl);
                }
                if (!TextUtils.isEmpty(economicData.thirdCoverUrl) && bookCover3 != null) {
                    bookCover3.setVisibility(View.VISIBLE);
                    loadCoverImage(bookCover3, economicData.thirdCoverUrl);
                }
                // The fourth slot gets no image, only the placeholder background. It becomes
                // visible once bookCount exceeds three, so a count of 4 shows it and 3 does not.
                if (economicData.bookCount > 3 && bookCover4 != null) {
                    bookCover4.setVisibility(View.VISIBLE);
                }
            }
        }
        // These two calls have no null check, unlike the setters above; bindViews has already
        // dereferenced both views, so the layout must contain them.
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches no longer dismiss the dialog, so the close and action
        // buttons are the only way out.
        setCancelable(false);
        return view;
    }

    /**
     * A null view or empty URL returns without doing anything. Any exception from setImageURI is
     * logged twice, as the exception and then its message, and swallowed, so one bad URL does not
     * stop onCreateView.
     */
    public static void loadCoverImage(NovelContainerImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) return;
        try {
            imageView.setImageURI(url);
        } catch (Exception e) {
            NovelLogger.logException(e);
            NovelLogger.logMessage(e.getMessage());
        }
    }

    /**
     * Each drawable is resolved through ColorUtil, and each view is null-checked before use.
     */
    public final void applyThemeColors() {
        if (closeButton != null) {
            closeButton.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_shelf_pop_close));
        }
        if (actionButton != null) {
            actionButton.setBackground(ColorUtil.getDrawable(R$drawable.novel_book_shelf_economic_dialog_button_background));
        }
        // Replaces the placeholder background that bindViews set with setBackgroundResource,
        // because bindViews calls this method afterwards.
        if (bookCover4 != null) {
            bookCover4.setBackground(ColorUtil.getDrawable(R$drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }
        if (tipIcon != null) {
            tipIcon.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    /**
     * The casts assume the layout's view types; a different type under one of these ids throws
     * ClassCastException.
     */
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R$id.root_layout);
        rootLayout.setCardBackgroundColor(ColorUtil.getColor(R$color.GC10));

        titleView = (TextView) view.findViewById(R$id.tv_title);
        titleView.setTextColor(ColorUtil.getColor(R$color.GC1));

        tipIcon = (ImageView) view.findViewById(R$id.iv_tip_top);

        descView = (TextView) view.findViewById(R$id.tv_desc);
        descView.setTextColor(ColorUtil.getColor(R$color.GC3));

        actionButton = (TextView) view.findViewById(R$id.tv_btn);
        actionButton.setTextColor(ColorUtil.getColor(R$color.NC176));

        bookCover1 = (NovelContainerImageView) view.findViewById(R$id.iv_book1);
        bookCover2 = (NovelContainerImageView) view.findViewById(R$id.iv_book2);
        bookCover3 = (NovelContainerImageView) view.findViewById(R$id.iv_book3);
        bookCover4 = (NovelContainerImageView) view.findViewById(R$id.iv_book4);
        bookCover4.setBackgroundResource(R$drawable.novel_book_shelf_bookitem_placeholder_backgroud);

        closeButton = (ImageView) view.findViewById(R$id.iv_close);

        // Theme drawables are applied only after every field is assigned, and the presenter is
        // notified last, so it sees fully bound views.
        applyThemeColors();
        if (presenter != null) {
            presenter.onViewsBound();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog receives
        // content.
        dialog.requestWindowFeature(1);
        // A transparent window background means only the inflated card is drawn.
        dialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
