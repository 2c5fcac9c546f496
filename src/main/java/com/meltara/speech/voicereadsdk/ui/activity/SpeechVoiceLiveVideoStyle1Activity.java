/*
 * Shows a live room with the ad's goods card collapsed over it. A tap on the card runs expandCard,
 * which drives a 0-to-1 ValueAnimator over 300 ms; each frame goes to
 * LiveVideoAnimationUpdateListener. The static helpers set a view's size or start margin at such a
 * fraction between two dimension resources. The claim button opens the ad's page, but only after
 * the card has expanded.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.LiveVideoAnimationUpdateListener;
import app.speech.ui.ActivityRouter;

/**
 * The style-1 live room: the ad's goods card sits collapsed over the room; a tap expands it (the room's hint, header
 * and footer fade out, its claim button in), and the claim opens the ad's page.
 */
public class SpeechVoiceLiveVideoStyle1Activity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    public View cardView;
    public View goodsImageView;
    public TextView goodsTagView;
    public TextView goodsTitleView;
    public View claimView;
    public View hintTextView;
    public View headerView;
    public View footerView;
    /**
     * Set as soon as expansion starts, not when the animation ends.
     */
    public boolean expanded;

    /** Sets a text's size, or another view's width, to the point {@code fraction} between two dimensions. */
    public static void interpolateSize(Context context, View view, int startRes, int endRes, float fraction) {
        // Example: start 10 px, end 30 px, fraction 0.25 gives 10 + 20 × 0.25 = 15 px.
        float size = between(context, startRes, endRes, fraction);
        // Text size and width are chosen by the view's type, so one call fits both labels and
        // other views.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            // getLayoutParams returns null for a view that has no params yet, and the width write
            // below would then throw.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Rounded to whole pixels: 14.6 px becomes 15.
            params.width = Math.round(size);
            view.setLayoutParams(params);
        }
    }

    /** Sets a view's start margin to the point {@code fraction} between two dimensions. */
    public static void interpolateMargin(Context context, View view, int startRes, int endRes, float fraction) {
        // The cast throws ClassCastException unless the parent gives the view margin-capable
        // layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(Math.round(between(context, startRes, endRes, fraction)));
        view.setLayoutParams(params);
    }

    private static float between(Context context, int startRes, int endRes, float fraction) {
        // getDimension returns pixels already scaled for the display, which is why text sizes are
        // set in COMPLEX_UNIT_PX.
        float start = context.getResources().getDimension(startRes);
        return start + (context.getResources().getDimension(endRes) - start) * fraction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video_style1);
        adDetail = getIntent().getParcelableExtra("data");
        cardView = findViewById(R.id.xlx_voice_layout_goods_card);
        goodsImageView = findViewById(R.id.xlx_voice_iv_goods);
        goodsTagView = findViewById(R.id.xlx_voice_tv_goods_tag);
        goodsTitleView = findViewById(R.id.xlx_voice_tv_goods_title);
        claimView = findViewById(R.id.xlx_voice_tv_goods_claim);
        hintTextView = findViewById(R.id.xlx_voice_tv_live_hint);
        headerView = findViewById(R.id.xlx_voice_tv_live_header);
        footerView = findViewById(R.id.xlx_voice_tv_live_footer);
        ((TextView) headerView).setText(adDetail.adName);
        goodsTitleView.setText(adDetail.adContent);
        cardView.setOnClickListener(v -> expandCard());
        claimView.setOnClickListener(v -> {
            // A tap on claim before the card has expanded does nothing.
            if (expanded) {
                SpeechWebViewActivity.start(this, adDetail.downloadUrl, adDetail, adDetail.adName, "", false);
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
    }

    /** Expands the goods card once. */
    public void expandCard() {
        // The flag is set before the animator starts, so taps during or after the animation start
        // no second one.
        if (expanded) {
            return;
        }
        expanded = true;
        // The animator is not kept in a field, so nothing here cancels it if the activity closes
        // mid-animation.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(300L);
        animator.addUpdateListener(new LiveVideoAnimationUpdateListener(this));
        animator.start();
    }
}
