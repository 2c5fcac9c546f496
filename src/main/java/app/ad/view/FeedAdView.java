/*
 * Renders a native feed ad in one of five layouts chosen by the ad's image_location, then reports
 * through an AdEventListener whose callbacks receive the FeedAdListener held in listenerRef.
 * createView does all the work. It inflates and binds text and image, wires clicks and touch
 * capture, fires the exposed and rendered callbacks, and queues a size measurement that sends the
 * show event. Any exception while building the view becomes a render-error callback with code
 * 90008 instead of propagating.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.ad.event.AdEventListener;
import app.ad.event.FeedAdListener;
import app.ad.event.error.ErrorInfo;
import app.ad.report.ReportManager;
import app.core.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class FeedAdView extends AdViewBase {
    /**
     * Held weakly and passed to every callback; once collected, the callbacks receive null.
     */
    public WeakReference<FeedAdListener> listenerRef;
    public AdEventListener listener;
    public NetImageView image;
    public ImageView close;
    public TextView title;
    public TextView desc;
    public int width = 0;
    public int height = 0;

    public FeedAdView(SjmDspAdItemData adData, WeakReference<Activity> activityRef, WeakReference<FeedAdListener> listenerRef, AdEventListener listener) {
        super(adData, activityRef);
        this.listenerRef = listenerRef;
        this.listener = listener;
    }

    public void createView(Context context) {
        try {
            String locationMessage = "sjmDspFeedAdRender.adItemData.adLayout.image_location=" + adData.adLayout.image_location;
            // Center inflates its own layout and binds no title or description; the other four
            // values pick layouts whose title and description are filled below.
            if (adData.adLayout.image_location.equals("Center")) {
                view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image, null);
            } else {
                if (adData.adLayout.image_location.equals("Left")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_left, null);
                } else if (adData.adLayout.image_location.equals("Top")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_top, null);
                } else if (adData.adLayout.image_location.equals("Right")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_right, null);
                } else if (adData.adLayout.image_location.equals("Bottom")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_bottom, null);
                }

                // An image_location outside the four values checked here leaves view null, so this
                // lookup throws and the catch reports a render error.
                title = (TextView) view.findViewById(R.id.sjm_textView_title);
                title.setText(adData.title);
                desc = (TextView) view.findViewById(R.id.sjm_textView_desc);
                desc.setText(adData.desc);
            }

            String thumbMessage = "adItemData.image_thumb = " + adData.image_thumb;
            image = (NetImageView) view.findViewById(R.id.sjm_image_ad);
            image.setImageURL(adData.image_thumb);
            image.setOnClickListener(this);

            close = (ImageView) view.findViewById(R.id.sjm_close);
            close.setOnClickListener(this);

            // Same capture as the banner: press and release points go onto the ad item in raw
            // pixels, image-relative pixels and dp, and false is returned so the click still goes
            // through.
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

        } catch (Exception e) {
            // With no listener the failure goes unreported. The return also skips the exposure and
            // rendered callbacks and the show report.
            if (listener != null) {
                listener.onRenderError(listenerRef.get(), new ErrorInfo(90008, "渲染失败！"));
            }
            return;
        }

        // Exposure is signalled before rendered, and both fire as soon as the view is built. The
        // show event waits for measureAndReport.
        if (view != null) {
            if (listener != null) {
                listener.onAdExposed(listenerRef.get());
            }
            if (listener != null) {
                listener.onAdRendered(listenerRef.get(), view);
            }
            measureAndReport();
        }
    }


    public void measureAndReport() {

        try {
            // post defers reading the size until queued work ahead of it has run, so the values
            // are whatever layout has produced by then. They are stored in pixels and dp before
            // the show event is reported.
            image.post(new Runnable() {
                @Override
                public void run() {
                    String sizeMessage = "setData.w1111 = " + view.getWidth() + ",,h=" + view.getHeight();
                    width = view.getWidth();
                    height = view.getHeight();

                    adData.setBc_height(height + "");
                    adData.setBc_width(width + "");
                    adData.setBc_dp_witdh(DisplayUtil.pxToDp(getActivity(), width) + "");
                    adData.setBc_dp_height(DisplayUtil.pxToDp(getActivity(), height) + "");

                    ReportManager.report(adData, "EVENT_SHOW");
                }
            });
        } catch (Throwable e) {
        }

    }

    /**
     * Only the close button is singled out. Any other view using this listener, here the image,
     * counts as a click and runs the ad action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sjm_close) {
            if (listener != null) {
                listener.onAdClosed(listenerRef.get());
            }
        } else {
            handleClick();
            if (listener != null) {
                listener.onAdClicked(listenerRef.get());
            }

        }
    }

    @Override
    public void onStatusChanged(String status) {
    }
}
