/*
 * Holds a banner that reloads on its own: it loads through a BannerAdController, places each new
 * ad view in itself, and forwards load, refresh, show, click and close events to the app's
 * WMBannerAdListener. Window callbacks update three flags (attached, windowVisibility,
 * windowFocused). updateVisibility combines these flags with on-screen checks to tell the
 * controller when the current banner becomes visible or hidden. The shown flag keeps those reports
 * paired, so each view is reported hidden once after being reported visible. On an auto refresh
 * the old view slides out and the new one slides in, except for some ad types that are swapped
 * directly. An optional AutoScrollTimer is paused or resumed as the view leaves or returns to the
 * screen.
 */
package com.velrilio.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.animation.AnimationFactory;
import com.velrilio.sdk.animation.AnimationPair;
import com.velrilio.sdk.animation.SlideDirection;
import com.velrilio.sdk.animation.TransitionType;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.splash.BannerAdController;
import com.velrilio.sdk.util.VisibilityUtils;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public class AutoRefreshBannerView extends RelativeLayout implements BannerAdController.BannerRefreshListener, BannerAdController.BannerVisibilityListener, AutoScrollTimer.VisibilityListener {
    public BannerAdController adController;
    public AutoScrollTimer autoScrollTimer;
    public WMBannerAdListener adListener;
    public boolean attached = false;
    public boolean windowFocused = true;
    /**
     * Starts at -1, so isViewAttached stays false until the first onWindowVisibilityChanged
     * reports VISIBLE.
     */
    public int windowVisibility = -1;
    /**
     * True while the controller has last been told the current banner is visible; it also gates
     * refreshes through isCanRefresh.
     */
    public boolean shown = false;
    public View bannerView;
    public Activity activity;
    public Animation inAnimation;
    public Animation outAnimation;
    public boolean autoAnimation = true;

    public AutoRefreshBannerView(Activity context) {
        this(context, null);
    }


    public AutoRefreshBannerView(Activity context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public AutoRefreshBannerView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = context;
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        // One shared pair of animations is built once and reused on every swap: a 500 push that
        // slides to the right.
        AnimationPair animationPair = AnimationFactory.create(TransitionType.PUSH, 500, SlideDirection.RIGHT);
        inAnimation = animationPair.getInAnimation();
        outAnimation = animationPair.getOutAnimation();
    }

    public void loadAd(WMBannerAdRequest request) {
        if (request != null) {
            // Marks this as a manual load rather than an auto refresh before it reaches the
            // controller.
            request.setRefreshRequest(false);
        }
        if (adController == null) {
            // The controller is built from the first request only; later calls reuse it and just
            // pass the new request to loadAd.
            adController = new BannerAdController(activity, request, this, this);
        }
        adController.loadAd(request);
    }

    /**
     * Destroy banner.
     */

    public void destroy() {
        if (adController != null) {
            // The listener is cleared afterwards so that no later controller callback reaches the
            // app.
            adController.destroy(true);
        }
        if (adListener != null) {
            adListener = null;
        }
    }

    public final void startAutoScroll() {
        // Only acts on a timer that reports itself running; the listener is reattached and queued
        // messages are cleared before the restart.
        if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
            autoScrollTimer.setVisibilityListener(this);
            autoScrollTimer.removeCallbacksAndMessages(null);
            autoScrollTimer.start();
            autoScrollTimer.setPaused(false);
        }

    }

    public final void updateVisibility() {
        // Visible requires both on-screen placement and the attached, window-visible and focused
        // state from isViewAttached.
        if (VisibilityUtils.isVisibleOnScreen(this) && isViewAttached()) {
            visible();
        } else {
            inVisible();
        }
        // A timer that is not running is paused and loses its listener, so it stops calling back
        // while the banner is off screen.
        if (autoScrollTimer != null && !autoScrollTimer.isRunning()) {
            autoScrollTimer.removeCallbacksAndMessages(null);
            autoScrollTimer.setVisibilityListener(null);
            autoScrollTimer.setPaused(true);
        }

    }

    public List<AdInfo> checkValidAdCaches() {
        if (adController != null) {
            return adController.getValidAdCaches();
        }
        return null;

    }

    @Override
    public boolean isCanRefresh() {
        return shown;
    }

    @Override
    public boolean isViewAttached() {
        return attached && windowVisibility == VISIBLE && windowFocused;
    }

    @Override
    public void visible() {
        // Only a change from hidden to shown notifies the controller, so repeated calls send no
        // duplicate reports; shown is still set when no banner exists yet.
        if (!shown && adController != null && bannerView != null) {
            adController.updateViewVisibility(true, bannerView);
        }
        shown = true;

    }

    @Override
    public void inVisible() {
        // Mirrors visible(): a hidden report is sent only if the banner had been reported shown.
        if (shown && adController != null && bannerView != null) {
            adController.updateViewVisibility(false, bannerView);
        }
        shown = false;

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Focus is assumed on attach, because onWindowFocusChanged may not arrive before the first
        // visibility check.
        windowFocused = true;
        startAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateVisibility();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAutoScroll();


    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        updateVisibility();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibility = visibility;
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            updateVisibility();
        }
    }

    public final void showBannerView(View newBannerView, boolean refresh) {
        // Re-showing the same view does nothing, which keeps its visibility reports from being
        // sent twice.
        if (bannerView == newBannerView) {
            return;
        }

        // Recomputed here so that the reports below follow the real state rather than the last
        // callback.
        shown = VisibilityUtils.isVisibleOnScreen(this) && isViewAttached();
        WMLogUtil.d(newBannerView.getClass().getName() + "---------addView----------" + newBannerView.hashCode() + ":" + shown);
        if (refresh && autoAnimation) {
            // With no children there is nothing to animate out, so the first refresh just adds the
            // view.
            if (getChildCount() == 0) {
                removeAllViews();
                addView(newBannerView);
            } else if (bannerView != null) {
                WMLogUtil.d(bannerView.hashCode() + "---------removeView----------" + bannerView.getClass().getName());
                AdItem adItem = null;
                try {
                    adItem = (AdItem) newBannerView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // these ad types are swapped without the slide animation
                if (adItem != null && (adItem.getAdType() == 4 || adItem.getAdType() == 31 || adItem.getAdType() == 5)) {
                    if (adItem.getAdType() == 31 || adItem.getAdType() == 5) {
                        bannerView.setVisibility(GONE);
                    } else {
                        removeAllViews();
                    }

                    addView(newBannerView);
                } else {
                    // The old view is detached once its slide-out ends, and the new view slides in
                    // at the same time.
                    outAnimation.setAnimationListener(new RemoveAnimationListener(bannerView));
                    bannerView.startAnimation(outAnimation);
                    addView(newBannerView);
                    newBannerView.startAnimation(inAnimation);
                }

                // The outgoing view is reported hidden before the incoming one is reported visible
                // below.
                if (shown && adController != null) {

                    adController.updateViewVisibility(false, bannerView);
                }
            } else {
                removeAllViews();
                addView(newBannerView);
            }
        } else {
            // A first load, or a refresh with animation turned off, replaces every child at once.
            removeAllViews();
            addView(newBannerView);

            if (shown && bannerView != null && adController != null) {
                adController.updateViewVisibility(false, bannerView);
            }
        }

        if (shown && adController != null) {
            adController.updateViewVisibility(true, newBannerView);
        }


        // Updated last because the branches above still need the outgoing view.
        bannerView = newBannerView;


    }

    @Override
    public void onAdLoadSuccess(View newBannerView, String unitId) {
        if (newBannerView != null) {
            showBannerView(newBannerView, false);
            if (adListener != null) {
                adListener.onAdLoadSuccess(unitId);

            }
        } else {
            // A success callback with no view is turned into a load error that carries this
            // message.
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            error.setMessage("onAdLoadSuccess but bannerView is null");
            onAdLoadError(error, unitId);
        }
    }

    @Override
    public void onAdLoadError(WindMillError error, String unitId) {
        if (adListener != null) {
            adListener.onAdLoadError(error, unitId);
        }
    }

    @Override
    public void onAdAutoRefreshed(AdInfo newAdInfo, View newBannerView) {
        if (newBannerView != null) {

            WMLogUtil.d(newBannerView.getClass().getName() + ":" + newBannerView.hashCode() + "-------onAdAutoRefreshed------" + bannerView.getClass().getName() + ":" + bannerView.hashCode());
            showBannerView(newBannerView, true);
            if (adListener != null) {
                adListener.onAdAutoRefreshed(newAdInfo);
            }
        } else if (newAdInfo != null) {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            error.setMessage("onAdAutoRefreshed but bannerView is null");
            onAdAutoRefreshFail(error, newAdInfo.getPlacementId());
        }

    }

    @Override
    public void onAdAutoRefreshFail(WindMillError error, String unitId) {

        if (adListener != null) {
            adListener.onAdAutoRefreshFail(error, unitId);
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        if (adListener != null) {
            adListener.onAdShown(adInfo);
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (adListener != null) {
            adListener.onAdClicked(adInfo);
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (adListener != null) {
            adListener.onAdClosed(adInfo);
        }
    }

    public boolean isReady() {
        return adController != null && adController.isAdReady();
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    public void setAdListener(WMBannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAutoScroll() {
        if (autoScrollTimer != null) {
            disableAutoScroll();
        }
        // Any existing timer is paused and dropped first, so only one timer drives this view.
        autoScrollTimer = new AutoScrollTimer(this, this, 1000);
        startAutoScroll();
    }

    public void disableAutoScroll() {
        // Runs while the timer is still set, so it gets paused before the reference is cleared.
        updateVisibility();
        autoScrollTimer = null;
    }

    @Override
    public void checkVisibleStart() {
        // The timer's callback rebuilds and restarts it through setAutoScroll.
        setAutoScroll();
    }

    public class RemoveAnimationListener implements Animation.AnimationListener {
        public final View view;

        public RemoveAnimationListener(final View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The listener is removed because outAnimation is shared and gets a new listener on
            // the next swap.
            animation.setAnimationListener(null);
            if (view != null) {
                WMLogUtil.d(view.hashCode() + "---------onAnimationEnd----------" + view.getClass().getName());
                // Detaching is posted so the view leaves its parent after the animation callback
                // has returned, not during it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.clearAnimation();
                        VisibilityUtils.detachFromParent(view);
                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
