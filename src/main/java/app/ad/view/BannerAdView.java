/*
 * Renders a single-image banner ad into a container supplied by the caller. createView must run
 * before showIn: it inflates the layout, loads the ad image, wires the image and close button to
 * onClick, and records touch coordinates into the ad item. showIn replaces the container's
 * contents with the banner, notifies the listener, and after one second records the measured size
 * and reports the show event. An image click reports and runs the ad action, while the close
 * button notifies the listener and empties the container.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.ad.event.BannerAdListener;
import app.ad.report.ReportManager;
import app.core.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class BannerAdView extends AdViewBase {
    /**
     * Set by showIn and used by the close button to remove the banner; it is null until the banner
     * is shown.
     */
    public ViewGroup container;
    public ImageView close;
    public BannerAdListener listener;
    public NetImageView image;
    /**
     * Filled with the laid-out size one second after showIn; 0 before then.
     */
    public int width = 0;
    public int height = 0;

    public BannerAdView(SjmDspAdItemData adData, WeakReference<Activity> activityRef, BannerAdListener listener) {
        super(adData, activityRef);
        this.listener = listener;

    }

    public void createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_banner_view, null);
        image = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        image.setImageURL(adData.image);
        image.setOnClickListener(this);
        close = (ImageView) view.findViewById(R.id.sjm_close);
        close.setOnClickListener(this);

        // Each press and release stores the touch point on the ad item as strings in three forms:
        // screen pixels, pixels relative to the image, and screen position in dp. Returning false
        // leaves the event unconsumed, so the click listener still fires.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adData.setDown_x(event.getRawX() + "");
                    adData.setDown_y(event.getRawY() + "");

                    adData.setAd_down_x(event.getX() + "");
                    adData.setAd_donw_y(event.getY() + "");

                    adData.setDp_down_x(DisplayUtil.pxToDp(getActivity(), event.getRawX()) + "");
                    adData.setDp_down_y(DisplayUtil.pxToDp(getActivity(), event.getRawY()) + "");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    adData.setUp_x(event.getRawX() + "");
                    adData.setUp_y(event.getRawY() + "");

                    adData.setAd_up_x(event.getX() + "");
                    adData.setAd_up_y(event.getY() + "");
                    adData.setDp_up_x(DisplayUtil.pxToDp(getActivity(), event.getRawX()) + "");
                    adData.setDp_up_y(DisplayUtil.pxToDp(getActivity(), event.getRawY()) + "");
                }
                return false;
            }
        });
    }

    public void showIn(ViewGroup container) {
        // Without createView first, view is null and nothing is shown, notified or reported.
        if (view != null) {
            this.container = container;
            container.removeAllViews();
            container.addView(view);
            if (listener != null) {
                listener.onAdShown();
            }

            // The one-second delay gives layout time to run before getWidth and getHeight are
            // read. The size is stored in pixels and dp before the show event is sent, so that
            // report carries it.
            image.postDelayed(new Runnable() {
                @Override
                public void run() {

                    width = view.getWidth();
                    height = view.getHeight();
                    adData.setBc_height(height + "");
                    adData.setBc_width(width + "");
                    adData.setBc_dp_witdh(DisplayUtil.pxToDp(getActivity(), width) + "");
                    adData.setBc_dp_height(DisplayUtil.pxToDp(getActivity(), height) + "");

                    ReportManager.report(adData, "EVENT_SHOW");
                }
            }, 1000);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sjm_image_ad) {
            handleClick();
            if (listener != null) {
                listener.onAdClicked();
            }
        } else if (v.getId() == R.id.sjm_close) {
            if (listener != null) {
                listener.onAdClosed();
            }
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void onStatusChanged(String status) {
    }
}
