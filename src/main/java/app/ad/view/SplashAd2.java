/*
 * Shows a splash ad view with a 5-second countdown. initView inflates the layout and records touch
 * coordinates on the ad item. attachTo shows the view, starts the countdown, records the container
 * size and reports EVENT_SHOW. These stored sizes and coordinates are what
 * ReportManager.replaceMacros puts into the report URLs. A click on the image or dismiss button,
 * or on the skip button, stops the countdown, reports and removes the view; when the countdown
 * runs out, onTimeout reports instead.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.ad.event.SplashAdListener;
import app.ad.report.ReportManager;
import app.core.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class SplashAd2 extends AdViewBase {
    public NetImageView imageView;
    public TextView skipButton, dismissButton;
    public CountDownTimer countDownTimer;
    public SplashAdListener listener;


    public SplashAd2(SjmDspAdItemData data, WeakReference<Activity> mActivity, SplashAdListener listener) {
        super(data, mActivity);
        this.listener = listener;
    }

    /**
     * view must be non-null when this is called, because the runnable is posted on it. The
     * runnable waits 200 ms when isDelay is true and 0 otherwise, removes the view from its parent
     * when the parent is a ViewGroup, ignores any error while doing so, and then calls
     * onDismissed.
     */
    public final void removeViewDelayed(boolean isDelay) {
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup parentGroup = (ViewGroup) parent;
                            parentGroup.removeView(view);
                        }
                    }
                } catch (Exception e) {

                }
                if (listener != null)
                    listener.onDismissed();
            }
        }, isDelay ? 200 : 0);

    }

    /**
     * Counts 5000 ms in 1000 ms ticks. The label shows whole seconds left by integer division, so
     * 4987 ms shows 4. onFinish resets the label and calls onTimeout. skipButton must already be
     * set by initView.
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                skipButton.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                skipButton.setText("跳过");
                onTimeout();
            }
        }.start();
    }

    /**
     * Must run before attachTo and startCountdown, since it creates view and the buttons they use.
     * The layout is inflated with no parent, so it is not attached until attachTo adds it.
     */
    public void initView(final Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_splash_view, null);
        imageView = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        String temp = "adItemData.image=" + adData.image;
        imageView.setImageURL(adData.image);
        imageView.setOnClickListener(this);
        skipButton = (TextView) view.findViewById(R.id.sjm_button_skip);
        skipButton.setOnClickListener(this);
        dismissButton = (TextView) view.findViewById(R.id.sjm_button_dismiss);
        dismissButton.setOnClickListener(this);
        // On press and on release, stores three forms of the point: raw screen pixels, pixels
        // relative to the touched view, and raw pixels converted to dp. These fill the __DOWN_X__,
        // __AD_DOWN_X__ and __DP_DOWN_X__ style macros. Returning false lets the click still reach
        // onClick.
        imageView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    adData.setDown_x(arg1.getRawX() + "");
                    adData.setDown_y(arg1.getRawY() + "");
                    adData.setAd_down_x(arg1.getX() + "");
                    adData.setAd_donw_y(arg1.getY() + "");
                    adData.setDp_down_x(DisplayUtil.pxToDp(getActivity(), arg1.getRawX()) + "");
                    adData.setDp_down_y(DisplayUtil.pxToDp(getActivity(), arg1.getRawY()) + "");
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    adData.setUp_x(arg1.getRawX() + "");
                    adData.setUp_y(arg1.getRawY() + "");
                    adData.setAd_up_x(arg1.getX() + "");
                    adData.setAd_up_y(arg1.getY() + "");
                    adData.setDp_up_x(DisplayUtil.pxToDp(getActivity(), arg1.getRawX()) + "");
                    adData.setDp_up_y(DisplayUtil.pxToDp(getActivity(), arg1.getRawY()) + "");
                }
                return false;
            }
        });
        // Writes the same fields as the image listener, so the stored coordinates come from
        // whichever of the two views was touched last, with the AD values relative to that view.
        dismissButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent arg1) {

                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    adData.setDown_x(arg1.getRawX() + "");
                    adData.setDown_y(arg1.getRawY() + "");
                    adData.setAd_down_x(arg1.getX() + "");
                    adData.setAd_donw_y(arg1.getY() + "");
                    adData.setDp_down_x(DisplayUtil.pxToDp(getActivity(), arg1.getRawX()) + "");
                    adData.setDp_down_y(DisplayUtil.pxToDp(getActivity(), arg1.getRawY()) + "");
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    adData.setUp_x(arg1.getRawX() + "");
                    adData.setUp_y(arg1.getRawY() + "");
                    adData.setAd_up_x(arg1.getX() + "");
                    adData.setAd_up_y(arg1.getY() + "");
                    adData.setDp_up_x(DisplayUtil.pxToDp(getActivity(), arg1.getRawX()) + "");
                    adData.setDp_up_y(DisplayUtil.pxToDp(getActivity(), arg1.getRawY()) + "");
                }
                return false;
            }
        });
    }

    /**
     * The container size is stored before EVENT_SHOW is reported, so the __BC_*__ macros in the
     * show URLs use it. A container that has not been laid out yet gives width and height 0, and
     * those macros become 0.
     */
    public void attachTo(ViewGroup parent) {
        parent.removeAllViews();
        parent.addView(getView());
        if (listener != null)
            listener.onShow();
        startCountdown();
        try {
            int width = parent.getWidth();
            int height = parent.getHeight();
            adData.setBc_height(height + "");
            adData.setBc_width(width + "");
            adData.setBc_dp_witdh(DisplayUtil.pxToDp(getActivity(), width) + "");
            adData.setBc_dp_height(DisplayUtil.pxToDp(getActivity(), height) + "");
        } catch (Throwable t) {

        }

        ReportManager.report(adData, "EVENT_SHOW");
    }

    /**
     * Tells the listener that time is over and reports EVENT_FINISH with detail TickOver; the view
     * is not removed here.
     */
    public final void onTimeout() {
        if (listener != null)
            listener.onTimeOver();
        ReportManager.reportEvent(adData, "EVENT_FINISH", "TickOver");
    }

    /**
     * Each branch cancels the timer before reporting, so onTimeout does not also fire later.
     * countDownTimer is set by attachTo, so a click before attachTo throws. Skip reports
     * EVENT_CLOSE and removes the view at once; image and dismiss clicks go through handleClick
     * and remove the view after 200 ms.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sjm_image_ad) {
            // While areaEnable is true, clicks on the image do nothing here, although its touch
            // coordinates are still recorded.
            if (!adData.areaEnable) {
                countDownTimer.cancel();
                handleClick();
                if (listener != null)
                    listener.onAdClick();
                removeViewDelayed(true);
            }
        } else if (v.getId() == R.id.sjm_button_dismiss) {
            countDownTimer.cancel();
            handleClick();
            if (listener != null)
                listener.onAdClick();
            removeViewDelayed(true);
        } else if (v.getId() == R.id.sjm_button_skip) {
            countDownTimer.cancel();
            ReportManager.reportEvent(adData, "EVENT_CLOSE", "Skip");
            if (listener != null)
                listener.onSkip();
            removeViewDelayed(false);
        }

    }

    @Override
    public void onStatusChanged(String status) {
    }
}
