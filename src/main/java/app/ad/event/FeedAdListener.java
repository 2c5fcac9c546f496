/*
 * The event listener must be set before render, because the view built there takes it at that
 * point; getAdView has a view only after render.
 */
package app.ad.event;

import android.view.View;

/**
 * A loaded DSP feed ad: it renders its view and reports to the AdEventListener set on it.
 */
public interface FeedAdListener {
    void setAdEventListener(AdEventListener listener);

    void render();

    View getAdView();
}
