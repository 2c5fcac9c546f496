/*
 * Shows a live video room in a one-item RecyclerView and times the watching for the reward. The
 * base activity calls initView and owns videoPlayer. bindLiveData records requestTime, gives the
 * stream URL to the player, and installs a single-item adapter. When that item's view attaches, it
 * is started with the player and requestTime; when it detaches, and again in onDestroy, it is
 * released.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.list.LiveVideoAdapter;
import com.meltara.speech.live.LiveVideoBaseView;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live video reward page: the ad's live room (a V1, V2 or V3 page by the ad's show model) plays the
 * stream, and the reward is granted after requestTime seconds of watching.
 */
public class SpeechVoiceLiveVideoV2Activity extends BaseLiveVideoActivity {

    public static int FLAG;

    /** Seconds of watching that earn the reward. */
    public long requestTime;
    public RecyclerView liveList;
    /**
     * The last attached page; it stays set after detach, so onDestroy can release a page that
     * detaching already released.
     */
    public LiveVideoBaseView page;

    @Override
    public void initView() {
        liveList = findViewById(R.id.xlx_voice_rv_live);
        liveList.setLayoutManager(new LinearLayoutManager(this));
        liveList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Every child must be a LiveVideoBaseView, or this cast throws ClassCastException.
                page = (LiveVideoBaseView) view;
                page.onPageStart();
                page.setupPlayer(0);
                // Narrowing to int keeps the low 32 bits, so a requestTime above Integer.MAX_VALUE
                // wraps.
                page.startLive((int) requestTime);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                ((LiveVideoBaseView) view).release();
            }
        });
    }

    /** Shows the live room of the ad with its over page. */
    public void bindLiveData(VideoLiveBean bean) {
        // Stored before setAdapter because the attach listener reads it when the item view
        // attaches.
        requestTime = bean.getOverPageResult().getRequestTime();
        videoPlayer.setMediaUrl(bean.getOverPageResult().getLiveStream());
        List<VideoLiveBean> beans = new ArrayList<>();
        beans.add(bean);
        liveList.setAdapter(new LiveVideoAdapter(this, beans));
    }

    @Override
    public void onDestroy() {
        // Null if no item view ever attached, for example when bindLiveData never ran.
        if (page != null) {
            page.release();
        }
        super.onDestroy();
    }
}
