/*
 * Loads ad responses by key through HypertextAdRequest, keeping in-flight requests in loaders and
 * finished ones in adCache, two maps it shares with AdLoadCallback. loadAd answers from adCache
 * when it can; otherwise it registers a request whose callback fills the cache and then does what
 * loadAd would do for a hit. For a preload call that means reporting a click and opening the click
 * URL or a detail view, otherwise reporting a show. The getters read the first item of the first
 * block of the first group, all null-safe. cacheWordList and setShowEnabled persist strings
 * through DeviceState and shared preferences.
 */
package app.ad.state;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.sdk.ui.stats.report.ErrorReporter;
import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.novel.sdk.reader.ui.support.AppUtils;
import ixvetro.core.novel.module.ad.inner.common.storage.prefs.PrefsStore;
import app.novel.reader.ad.state.loader.HypertextAdRequest;
import app.novel.sdk.base.context.AppContext;
import app.novel.reader.net.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.reader.net.response.ResponseBody;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import lib.shared.core.storage.DeviceState;

public class HypertextAdManager {
    public static volatile HypertextAdManager instance = null;
    /**
     * Pending requests by ad key; an entry means a load is running, and AdLoadCallback removes it
     * on success or failure.
     */
    public HashMap<String, HypertextAdRequest> loaders;
    /**
     * Finished responses by ad key, filled by AdLoadCallback; no method here removes entries, so a
     * cached key is always served from memory.
     */
    public HashMap<String, NovelResponse> adCache;
    /**
     * Passed as is to every new HypertextAdRequest.
     */
    public String userId;

    public HypertextAdManager() {
        this.loaders = new HashMap<String, HypertextAdRequest>(6);
        this.adCache = new HashMap<String, NovelResponse>();
    }

	/**
	 * Returns null as soon as the response, body, group list, first group or its block list is
	 * null or empty, so each step needs no further checks.
	 */
	public final ResponseBlock getFirstAdItem(NovelResponse NovelAdResponse) {
		ResponseBody NovelAdResponse$Body;
		ResponseGroup NovelGroup;
		if (NovelAdResponse != null) {
			NovelAdResponse$Body = NovelAdResponse.body;
			if (NovelAdResponse$Body != null) {
				List<ResponseGroup> groups = NovelAdResponse$Body.groups;
				if (groups!= null && !groups.isEmpty()) {
					NovelGroup = NovelAdResponse$Body.groups.get(0);
					if (NovelGroup != null) {
						List<ResponseBlock> list = NovelGroup.blocks;
						if (list != null && !list.isEmpty()) {
							return NovelGroup.blocks.get(0);
						}
					}
				}
			}
		}
		return null;
	}
	
    /**
     * A non-empty "list" array in str saves str under request_word_data and in the NOVEL_SP_AD
     * prefs; otherwise a non-empty str2 is saved instead. For example str {"list":[]} with str2
     * "abc" stores "abc". A parse failure is only printed, so nothing is stored, not even str2.
     */
    public final void cacheWordList(String str, String str2) {
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("list");
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                if (!TextUtils.isEmpty(str2)) {
                    DeviceState.get(AppContext.get()).put("request_word_data", str2);
                }
            } else {
                DeviceState.get(AppContext.get()).put("request_word_data", str);
                SharedPreferences sharedPreferences = PrefsStore.get("NOVEL_SP_AD").prefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString("key_hypertext_word_list", str).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * A cache hit is handled at once; a miss starts at most one request per key, and the callback
	 * repeats the same preload choice when it finishes.
	 */
	public void loadAd(String adKey, boolean isPreLoad) {
		if (this.adCache.containsKey(adKey)) {
			NovelResponse AdResponse = this.adCache.get(adKey);
			if (isPreLoad) {
				reportClick(AdResponse);
				ResponseItem inmobiadInfo = getAdInfo(AdResponse);
				String adClickUrl = null;
			    if (inmobiadInfo != null) {
			    	adClickUrl = inmobiadInfo.clickUrl;
			    }
			    ResponseItem inmobiadInfo2 = getAdInfo(AdResponse);
			    String adShowUrl = null;
			    if (inmobiadInfo2 != null) {
			    	adShowUrl = inmobiadInfo2.showUrl;
			    }
			    // Click URL first, detail view second; when both are empty nothing opens, but the
			    // click has already been reported.
			    if (!TextUtils.isEmpty(adClickUrl)) {
			    	ColorUtil.openUrl(adClickUrl);
			    } else if (!TextUtils.isEmpty(adShowUrl)) {
			    	ResponseItem inmobiadInfo3 = getAdInfo(AdResponse);
					String adSubtitle = null;
					if (inmobiadInfo3 != null) {
						adSubtitle = inmobiadInfo3.subtitle;
					}
			        ResponseItem inmobiadInfo4 = getAdInfo(AdResponse);
					String adDesc = null;
					if (inmobiadInfo4 != null) {
						adDesc = inmobiadInfo4.desc;
					}
			        // The title comes from the block, not from the item the other fields are read
			        // from.
			        ResponseBlock firstAdItem = getFirstAdItem(AdResponse);
					String adTitle = null;
					if (firstAdItem != null) {
						adTitle = firstAdItem.title;
					}
			        ColorUtil.openDetail(adShowUrl, adSubtitle, adDesc, adTitle);
			    }
			} else {
				reportShow(AdResponse);
			}
		} else {
			// A repeat call for a key still loading is dropped, so only the first caller's
			// isPreLoad flag reaches the callback.
			if (this.loaders.containsKey(adKey)) {
				return;
			}
			HypertextAdRequest novelLoader = new HypertextAdRequest(this.userId, adKey);
			// The entry is registered and the callback attached before execute, so a result
			// delivered during execute still finds both.
			this.loaders.put(adKey, novelLoader);
			novelLoader.callback = new AdLoadCallback(this, adKey, isPreLoad);
			novelLoader.execute();
		}
	}

    /**
     * First item of the first block, or null when the block or its item list is missing or empty.
     */
    public final ResponseItem getAdInfo(NovelResponse novelResponse) {
        ResponseBlock firstAdItem = getFirstAdItem(novelResponse);
        if (firstAdItem == null || firstAdItem.items == null || firstAdItem.items.isEmpty()) {
            return null;
        }
        return firstAdItem.items.get(0);
    }

    /**
     * Hands out the live loaders map itself; AdLoadCallback.onSuccess removes keys through it.
     */
    public static HashMap getLoaders(HypertextAdManager hypertextAdManager) {
        return hypertextAdManager.loaders;
    }
    
    /**
     * Double-checked locking: the volatile field lets threads on the unlocked fast path see the
     * instance built inside the lock.
     */
    public static HypertextAdManager getInstance() {
        if (instance == null) {
            synchronized (HypertextAdManager.class) {
                if (instance == null) {
                    instance = new HypertextAdManager();
                }
            }
        }
        return instance;
    }
    
    public void setShowEnabled(boolean z) {
        // Stored as the string "true" or "false" under show_hypertext_ad.
        DeviceState.get(AppContext.get()).put("show_hypertext_ad", String.valueOf(z));
    }
    
    /**
     * Like the other getters, returns null when no item exists, which TextUtils.isEmpty treats as
     * empty at the call sites.
     */
    public final String getAdDesc(NovelResponse NovelAdResponse) {
        ResponseItem adInfo = getAdInfo(NovelAdResponse);
        if(adInfo == null){
            return null;
        }
        return adInfo.desc;
    }
    
    public final String getAdSubtitle(NovelResponse NovelAdResponse) {
        ResponseItem adInfo = getAdInfo(NovelAdResponse);
        if(adInfo == null){
            return null;
        }
        return adInfo.subtitle;
    }
    
    public final String getAdClickUrl(NovelResponse NovelAdResponse) {
        ResponseItem adInfo = getAdInfo(NovelAdResponse);
        if(adInfo == null){
            return null;
        }
        return adInfo.clickUrl;
    }
    
    /**
     * Reads the block, not the item, so a block with no items still yields its title.
     */
    public final String getAdTitle(NovelResponse NovelAdResponse) {
			ResponseBlock adInfo = getFirstAdItem(NovelAdResponse);
			if (adInfo == null) {
				return null;
			}
			return adInfo.title;
    }
    
    public final String getAdShowUrl(NovelResponse NovelAdResponse) {
        ResponseItem adInfo = getAdInfo(NovelAdResponse);
        if(adInfo == null){
            return null;
        }
        return adInfo.showUrl;
    }

    /**
     * Sends a click event, logs the first block's title when present, then reads click_url from
     * each tracker entry that is a JSON object, skipping the others.
     */
    public final void reportClick(NovelResponse novelResponse) {
        AppUtils.reportAdEvent(NovelUtils.getStatTag(false), "click", "afd", "1577", "addetailurl", null, null);
        ResponseBlock NovelAdItem_1 = getFirstAdItem(novelResponse);
        if (NovelAdItem_1 != null) {
            ErrorReporter.logClick(ContentType.NOVELDETAIL, LinkType.TITLE, NovelAdItem_1.title);
        }
        ResponseItem NovelAdInfo = getAdInfo(novelResponse);
        if (NovelAdInfo != null && NovelAdInfo.trackers != null) {
            for(int i = 0;i<NovelAdInfo.trackers.length();i ++) {
                JSONObject urlNode = NovelAdInfo.trackers.optJSONObject(i);
                if (urlNode != null) {
                    String clickUrls = urlNode.optString("click_url");
                    if(!TextUtils.isEmpty(clickUrls)) {
                        TextUtils.isEmpty(clickUrls);
                    }
                }
            }
        }
    }

    /**
     * Same steps as reportClick but for a show event, with a null in the slot where reportClick
     * passes "addetailurl", and reading show_url from the trackers.
     */
    public final void reportShow(NovelResponse novelResponse) {
        AppUtils.reportAdEvent(NovelUtils.getStatTag(false), "show", "afd", "1577", null, null, null);
        ResponseBlock NovelAdItem = getFirstAdItem(novelResponse);
        if (NovelAdItem != null) {
            ErrorReporter.logShow(ContentType.NOVELDETAIL, LinkType.TITLE, NovelAdItem.title);
        }
        ResponseItem NovelAdInfo = getAdInfo(novelResponse);
        if (NovelAdInfo != null && NovelAdInfo.trackers != null) {
            for(int i = 0; i < NovelAdInfo.trackers.length(); i ++) {
                JSONObject urlNode = NovelAdInfo.trackers.optJSONObject(i);
                if (urlNode != null) {
                    String show_urls = urlNode.optString("show_url");
                    if(!TextUtils.isEmpty(show_urls)) {
                        TextUtils.isEmpty(show_urls);
                    }
                }
            }
        }
    }
}
