/*
 * Callback contract for novel-linked native ads: it receives NovelInfo on novel load and click, ad
 * show, render, click, close, expose and load events tied to a container, and supplies extra JSON
 * on request.
 */
package app.ads;

import android.view.ViewGroup;

import org.json.JSONObject;

import app.ads.model.NovelInfo;

public interface NativeAdListener2 {
    void onNovelLoaded(NovelInfo novelInfo);
    void onNovelClicked(NovelInfo novelInfo);
    void onAdShow(ViewGroup container, int position);
    void onAdRender(ViewGroup container, ViewGroup adContainer, int position, boolean isNight);
    void onAdClick(ViewGroup container, NovelInfo novelInfo);
    void onAdClose(ViewGroup container);
    void onAdExpose(ViewGroup container);
    void onAdLoad(ViewGroup container, NovelInfo novelInfo);
    JSONObject getExtraJson();
}
