/*
 * View-building ad for the reader page: the constructor parses params, adds the title and
 * description texts, sets a click handler and, given a video url, starts a muted player that it
 * installs in BannerVideo's shared fields. Every ad joins a static list and becomes
 * BannerState.current with showing set, so the last one made is the one shown. reset undoes one
 * ad, and clearAll destroys and resets every ad in the list.
 */
package novel.core.lib.reader.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sdk.ui.widget.helper.ColorUtil;
import ixvetro.core.novel.common.model.AdInfo2;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.lib.base.app.state.BannerState;
import novel.core.lib.module.ad.video.banner.BannerVideo;

/**
 * An ad the reader draws on its page (a page's header or an ad panel), made from the ad the reader hands over as
 * JSON params ("title", "desc", "click_url", "video_url"): its texts, a click that opens the click url, and its
 * video, which plays muted through {@link BannerVideo}. Its {@link CpcAdsManager} follows the reader's show, hide,
 * resume and destroy of it.
 */
public class BannerAd {
    /**
     * Every ad made since the last clearAll, guarded by its own lock.
     */
    private static final List<BannerAd> ADS = new ArrayList<>();

    public final String type;
    public final String params;
    public final String dataId;
    /**
     * A banner-kind manager (chapter false), so its pause, resume and destroy act on BannerVideo.
     */
    public final CpcAdsManager adsManager = new CpcAdsManager(false);
    public final LinearLayout view;
    public AdInfo2 adData;

    public BannerAd(Context context, String type, String params, String dataId) {
        this.type = type;
        this.params = params;
        this.dataId = dataId;
        JSONObject json;
        try {
            // Empty or invalid params become an empty object, so every key reads as "" and no
            // text, click or video is added.
            json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#FFF3E6C8"));
        // The title is drawn at 16 sp above the description at 13 sp; an empty text adds no view.
        addText(context, json.optString("title"), 16);
        addText(context, json.optString("desc"), 13);
        final String clickUrl = json.optString("click_url");
        if (!TextUtils.isEmpty(clickUrl)) {
            view.setOnClickListener(v -> ColorUtil.openUrl(clickUrl));
        }
        String videoUrl = json.optString("video_url");
        if (!TextUtils.isEmpty(videoUrl)) {
            // adData exists only for an ad with a video; reset uses it to tell whether BannerVideo
            // still plays this ad.
            adData = new AdInfo2();
            adData.title = json.optString("title");
            adData.videoUrl = videoUrl;
            playVideo(context);
        }
        synchronized (ADS) {
            ADS.add(this);
        }
        // A later ad replaces current, so only the newest ad's reset clears showing.
        BannerState.current = this;
        BannerState.showing.set(true);
    }

    private void addText(Context context, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.parseColor("#FF333333"));
        view.addView(textView);
    }

    private void playVideo(Context context) {
        // Any banner video already playing is stopped before this ad takes over BannerVideo's
        // player, params and adData.
        BannerVideo.stop(false, true);
        FrameLayout frame = new FrameLayout(context);
        view.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NovelBaseVideoPlayer player = new NovelBaseVideoPlayer(context);
        BannerVideo.player = player;
        BannerVideo.adParams = params;
        BannerVideo.adData = adData;
        player.setMute(true);
        player.attachToContainer(frame);
        // The data source is built from both the raw params and adData before play starts.
        player.setDataSource(NovelUtils.buildBannerVideo(params, adData));
        player.play();
    }

    /** Drops the ad: its video stops, its view empties and it no longer shows. */
    public void reset() {
        // If ad B took over BannerVideo after ad A, resetting A leaves B's video playing, since
        // BannerVideo.adData is B's.
        if (adData != null && BannerVideo.adData == adData) {
            BannerVideo.stop(false, true);
        }
        view.removeAllViews();
        view.setOnClickListener(null);
        if (BannerState.current == this) {
            BannerState.showing.set(false);
        }
    }

    /** Destroys every ad made in this reader session. */
    public static void clearAll() {
        List<BannerAd> ads;
        synchronized (ADS) {
            // The list is copied and cleared under the lock and the ads are destroyed outside it,
            // so ads made during the loop land in the emptied list and are not destroyed.
            ads = new ArrayList<>(ADS);
            ADS.clear();
        }
        for (BannerAd ad : ads) {
            // onDestroy first marks the manager destroyed and stops the banner video, then reset
            // empties the view.
            ad.adsManager.onDestroy();
            ad.reset();
        }
    }
}
