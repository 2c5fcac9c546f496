/*
 * Pages through live-video ads, one full page view per VideoLiveBean. Each bean's
 * livePageShowModel picks which of three page classes is built, every page gets the host
 * activity's videoPlayer and liveTimer, and binding hands the page the bean's ad detail and
 * over-page results.
 */
package com.meltara.speech.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.live.BaseAdPage;
import com.meltara.speech.live.LiveVideoBaseView;
import com.meltara.speech.live.LiveVideoV1Page;
import com.meltara.speech.live.LiveVideoV2Page;
import com.meltara.speech.live.LiveVideoV3Page;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.List;

public class LiveVideoAdapter extends RecyclerView.Adapter {

    public List<VideoLiveBean> beans;


    /**
     * Supplies the videoPlayer and liveTimer given to every page, so all pages share one player
     * and one timer.
     */
    public BaseLiveVideoActivity host;

    public LiveVideoAdapter(BaseLiveVideoActivity host, List<VideoLiveBean> beans) {
        this.host = host;
        this.beans = beans;
    }

    @Override
    public int getItemViewType(int position) {
        // Any failure, such as a missing detail result, falls back to type 1.
        try {
            return beans.get(position).getSingleAdDetailResult().livePageShowModel;
        } catch (Throwable ignore) {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseAdPage baseAdPage  ;
        // Types 2 and 3 build V2 and V3 pages; every other value, including the fallback 1, builds
        // a V1 page.
        switch (viewType){
            case 2:
                baseAdPage = new LiveVideoV2Page(host,host.videoPlayer, host.liveTimer);
                break;
            case 3:
                baseAdPage = new LiveVideoV3Page(host,host.videoPlayer, host.liveTimer);
                break;
            default:
                baseAdPage = new LiveVideoV1Page(host,host.videoPlayer, host.liveTimer);
                break;
        }
        // The page itself becomes the row view, so it must be a LiveVideoBaseView for the holder's
        // cast to succeed.
        return new LiveVideoViewHolder(baseAdPage);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveVideoViewHolder baseHolder = (LiveVideoViewHolder) holder;
        VideoLiveBean videoLiveBean = beans.get(position);
        OverPageResult overPageResult = videoLiveBean.getOverPageResult();
        SingleAdDetailResult singleAdDetailResult = videoLiveBean.getSingleAdDetailResult();
        // RecyclerView reuses a page only for beans of the same view type, so setAdData reaches
        // the page class that onCreateViewHolder chose for that type.
        baseHolder.videoView.setAdData(singleAdDetailResult,overPageResult);
    }

    public class LiveVideoViewHolder extends RecyclerView.ViewHolder {

        public final LiveVideoBaseView videoView;

        public LiveVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = (LiveVideoBaseView) itemView;
        }
    }

}
