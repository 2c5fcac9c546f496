/*
 * Shows a dialog that cannot be cancelled, whose title, description and two button labels come
 * from a TtsJiliData argument. bindViews looks up the views, applies day or night colors and then
 * notifies the presenter. Every button dismisses the dialog. When a presenter is present, each
 * button also finishes the presenter's activity. The first button then stores trial info and
 * submits the TtsFreeSuccessCallback and TtsFreeFailCallback pair. The second button opens a
 * member page. Both of these buttons report a click.
 */
package app.novel.reader.ui.shelf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import platform.ui.fragment.base.BaseDialogFragment;

import app.novel.sdk.common.context.AppContext;
import app.novel.sdk.reader.theme.res.ColorUtil;
import app.novel.sdk.reader.ui.presenter.TtsJiliPresenter;
import app.novel.sdk.reader.ui.support.AppUtils;
import app.novel.sdk.reader.ui.support.TtsFreeFailCallback;
import app.novel.sdk.reader.ui.support.TtsFreeSuccessCallback;
import app.novel.sdk.reader.ui.support.TtsPlaybackHolder;
import app.novel.sdk.skin.night.NightModeUtils;
import app.novel.sdk.task.dispatch.TaskDispatcher;

import feature.novel.vip.model.reader.popup.data.TtsJiliData;
import feature.novel.vip.route.member.MemberPageRouter;

public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeCardView rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView firstButton;
    public TextView secondButton;
    public ImageView closeButton;
    public View firstDivider;
    public View secondDivider;

    /**
     * Not assigned in this class; when it is null, the buttons only dismiss the dialog and skip
     * finishing, routing and reporting.
     */
    public TtsJiliPresenter presenter;

    /**
     * Colors are hard-coded opaque ARGB values chosen by the NightModeUtils flag, not resolved
     * through ColorUtil. Because bindViews calls this last, these colors override the text colors
     * bindViews set just before.
     */
    public final void applyNightMode() {
        boolean isNight = NightModeUtils.isNightMode();
        if (rootLayout != null) {
            // The card background is set only here, never in bindViews.
            rootLayout.setCardBackgroundColor(isNight ? 0xFF1B1B1B : 0xFFFFFFFF);
        }
        if (titleView != null) {
            titleView.setTextColor(isNight ? 0xFF666666 : 0xFF000000);
        }
        if (descView != null) {
            descView.setTextColor(isNight ? 0xFF444444 : 0xFF999999);
        }
        if (firstButton != null) {
            firstButton.setTextColor(isNight ? 0xFF666666 : 0xFF333333);
        }
        if (secondButton != null) {
            secondButton.setTextColor(isNight ? 0xFF773214 : 0xFFFF5519);
        }
        if (firstDivider != null) {
            firstDivider.setBackgroundColor(isNight ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (secondDivider != null) {
            secondDivider.setBackgroundColor(isNight ? 0xFF333333 : 0xFFE0E0E0);
        }
        if (closeButton != null) {
            // The close icon switches between separate day and night drawables instead of being
            // tinted.
            closeButton.setImageResource(isNight
                    ? R$drawable.novel_reader_tts_jili_dialog_close_night
                    : R$drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent with attachToRoot set to false returns the view detached, for the dialog
        // to host.
        View view = inflater.inflate(R$layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // Any value other than a TtsJiliData or null under this key makes the cast throw.
            TtsJiliData ttsData = (TtsJiliData) args.get("ttsJiliData");
            if (ttsData != null) {
                if (titleView != null) {
                    // useSecondTitle chooses secondTitle over title; the description and button
                    // labels have no such alternative.
                    titleView.setText(ttsData.useSecondTitle ? ttsData.secondTitle : ttsData.title);
                }
                if (descView != null) {
                    descView.setText(ttsData.description);
                }
                if (firstButton != null) {
                    firstButton.setText(ttsData.freeButtonText);
                }
                if (secondButton != null) {
                    secondButton.setText(ttsData.vipButtonText);
                }
            }
        }
        // These calls have no null check; bindViews has already dereferenced these views, so the
        // layout must provide them.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches cannot dismiss the dialog, so one of the three buttons
        // must close it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
            // The activity is finished only when the presenter, its reference and the referenced
            // activity all exist; otherwise only the dialog goes away.
            if (presenter != null && presenter.activityRef != null && presenter.activityRef.get() != null) {
                presenter.activityRef.get().finish();
            }
        } else if (v == firstButton) {
            dismiss();
            if (presenter != null) {
                if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                    presenter.activityRef.get().finish();
                }
                if (presenter.data != null) {
                    // Trial info is stored in the static holder before the callbacks are
                    // submitted, so it is already set when they are handed to the dispatcher.
                    // Without data, neither step happens.
                    TtsPlaybackHolder.trialInfo = presenter.data.toTrialInfo();
                    TaskDispatcher.instance.submit(new TtsFreeSuccessCallback(), new TtsFreeFailCallback());
                }
                // Reported whenever a presenter exists, even when data is null and nothing was
                // submitted.
                AppUtils.reportAdEvent("novel", "click", "afd", "1429", "tts_free", null, null);
            }
        } else if (v == secondButton) {
            dismiss();
            if (presenter != null) {
                if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                    presenter.activityRef.get().finish();
                }
                if (presenter.data != null) {
                    // The member page opens with the application context from AppContext, and only
                    // when presenter data exists; the popup click is reported either way.
                    MemberPageRouter.with(AppContext.getContext()).open("memberReaderTTSReward");
                }
                AppUtils.reportPopupEvent("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }

    /**
     * The casts assume each id's view type in the layout. The ColorUtil text colors set here are
     * overridden by applyNightMode at the end, and the presenter receives onViewsBound only after
     * every field is assigned.
     */
    @SuppressLint("PrivateResource")
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R$id.root_layout);

        titleView = (TextView) view.findViewById(R$id.tv_title);
        titleView.setTextColor(ColorUtil.getColor(R$color.GC1));

        descView = (TextView) view.findViewById(R$id.tv_desc);
        descView.setTextColor(ColorUtil.getColor(R$color.GC3));

        firstButton = (TextView) view.findViewById(R$id.tv_btn_1);
        firstButton.setTextColor(ColorUtil.getColor(R$color.GC1));

        secondButton = (TextView) view.findViewById(R$id.tv_btn_2);
        secondButton.setTextColor(ColorUtil.getColor(R$color.NC1));

        firstDivider = view.findViewById(R$id.v_line_1);
        secondDivider = view.findViewById(R$id.v_line_2);

        closeButton = (ImageView) view.findViewById(R$id.iv_close);

        applyNightMode();
        if (presenter != null) {
            presenter.onViewsBound();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before the dialog receives content; the
        // transparent background means only the card is drawn.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(
                requireContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
