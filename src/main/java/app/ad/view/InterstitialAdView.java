/*
 * Shows an interstitial image ad inside a ShowImageDialog. createView inflates the layout and
 * wires the image and close button, and it must come before showDialog, which wraps view in a new
 * dialog, shows it and reports the show event. Every click, whether it runs the ad action or
 * closes the ad, ends by cancelling the dialog.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;
import com.torrino.sjmdsp.view.ShowImageDialog;

import app.ad.event.InterstitialAdListener2;
import app.ad.report.ReportManager;

import java.lang.ref.WeakReference;

public class InterstitialAdView extends AdViewBase {
    public ShowImageDialog dialog;
    public NetImageView imageView;
    public ImageButton closeButton;
    public InterstitialAdListener2 listener;

    public InterstitialAdView(SjmDspAdItemData adData, WeakReference<Activity> activityRef, InterstitialAdListener2 listener) {
        super(adData, activityRef);
        this.listener = listener;
    }

    /**
     * The null check covers clicks that arrive before showDialog has created a dialog.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_interstitial_view, null);
        imageView = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        imageView.setImageURL(adData.image);
        imageView.setOnClickListener(this);
        closeButton = (ImageButton) view.findViewById(R.id.sjm_button_close);
        closeButton.setOnClickListener(this);
    }

    public void showDialog(Activity activity) {
        dialog = new ShowImageDialog(activity, view);
        dialog.show();
        ReportManager.report(adData, "EVENT_SHOW");
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sjm_image_ad) {
            handleClick();
            if (listener != null) {
                listener.onAdClicked();
            }
        } else if (v.getId() == R.id.sjm_button_close) {
            // The close event is reported here, while an image click reports through handleClick
            // instead.
            ReportManager.report(adData, "EVENT_CLOSE");
            if (listener != null) {
                listener.onAdClose();
            }
        }
        // Runs after either branch, so an image click also dismisses the ad while its action
        // starts.
        dismissDialog();
    }

    @Override
    public void onStatusChanged(String status) {
    }
}
