/*
 * Keeps one process-wide manager that loads a single ad detail from the API and opens the SDK
 * activity that matches it. SpeechVoiceSdk.init must store the application context and config
 * first, because getSingleAdDetail adds the app id only when a config is present. A load stores
 * the slot and, on success, the detail. showVoiceAd then picks the page class through pageOf and
 * its helpers, and passes the detail to that page as the "data" extra. The media listener given to
 * showVoiceAd is kept so the pages can reach it through getVoiceAdListener.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.util.HashMap;
import java.util.Map;

import app.net.api.ApiClient;
import app.voice.sdk.page.AdPageController;
import app.net.callback.HttpResponseCallback;

/**
 * Loads a voice ad's detail from the API and shows the SDK page for its kind.
 */
public class SpeechVoiceManager {

    /** Error code of showVoiceAd when no ad was loaded. */
    public static final int NO_AD_CODE = 8001;

    /**
     * Created eagerly, once per process, so every caller shares the same slot, detail and
     * listener, and a newer load or show replaces the values of an older one.
     */
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    /**
     * Package-private so SpeechVoiceSdk.init can set this and voiceConfig. Both stay null until
     * init runs.
     */
    Context context;
    VoiceConfig voiceConfig;
    private AdSlot adSlot;
    /**
     * Set only when a detail request succeeds. It is read by loadVoiceAd's success path, by
     * showVoiceAd and by the pages through getAdDetail.
     */
    private SingleAdDetailResult adDetail;
    private VoiceAdListener voiceAdListener;

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public SingleAdDetailResult getAdDetail() {
        return adDetail;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    /**
     * Stores the slot, then sends a request with no extra fields and an empty last log id. The
     * plugin listener's values are dropped in favour of three fields of the stored detail.
     */
    public void loadVoiceAd(Activity activity, AdSlot adSlot, VoiceAdLoadListener listener) {
        this.adSlot = adSlot;
        getSingleAdDetail(adSlot, null, "", new VoiceAdPluginLoadListener() {
            @Override
            public void onAdLoadSuccess(float rewardThreshold, float rewardAmount, float experienceAmount, int adMode, int interactionType) {
                // adDetail is already the freshly loaded detail here, because onSuccess assigns it
                // before calling this listener.
                listener.onAdLoadSuccess(adDetail.icpmOne, adDetail.rewardType, adDetail.surplusReadNum);
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                listener.onAdLoadError(code, msg);
            }
        });
    }

    /** Asks for the ad detail of the slot; extra fields and the last log id go with the request. */
    public void getSingleAdDetail(AdSlot adSlot, Map<String, Object> extra, String lastLogId, VoiceAdPluginLoadListener listener) {
        // The extra entries go in first, so the fixed keys put below replace any entry of the same
        // name. For example, an extra "userId" of "a" is sent as the slot's userId, or as "" when
        // the slot's userId is null.
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // No "appId" key is sent when init has not run or the config has no app id.
        if (voiceConfig != null && voiceConfig.getAppId() != null) {
            params.put("appId", voiceConfig.getAppId());
        }
        if (adSlot != null) {
            // Null slot fields are sent as empty strings, so these keys are always present
            // whenever a slot is given.
            params.put("userId", adSlot.userId == null ? "" : adSlot.userId);
            params.put("mediaUserId", adSlot.mediaUserId == null ? "" : adSlot.mediaUserId);
            params.put("resourceId", adSlot.resourceId == null ? "" : adSlot.resourceId);
        }
        params.put("lastLogId", lastLogId == null ? "" : lastLogId);
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // The request is enqueued, so this method returns before either callback runs, and the
        // listener hears of the result later.
        client.service.getSingleAd(client.buildBody(params)).enqueue(new HttpResponseCallback<SingleAdDetailResult>() {
            @Override
            public void onSuccess(SingleAdDetailResult data) {
                // A successful call with an empty body is reported as NO_AD_CODE (8001), with "no
                // ad" as the message. The previously stored detail is left as it was.
                if (data == null) {
                    listener.onAdLoadError(NO_AD_CODE, "no ad");
                    return;
                }
                // The detail is stored before the listener runs, so a listener that calls
                // getAdDetail or showVoiceAd from its callback already sees this detail.
                adDetail = data;
                listener.onAdLoadSuccess(data.icpmOne, data.icpmTwo, data.icpmThree, data.taskType, data.rewardType);
            }

            @Override
            public void onError(ApiException e) {
                // Transport and API failures pass through with the exception's own code and
                // message.
                listener.onAdLoadError(e.code, e.message);
            }
        });
    }

    /** Opens the SDK page of the loaded ad; the listener hears of the show, the reward and the close. */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        // The listener is saved before any check, so it is kept even when this call ends in
        // onAdError.
        voiceAdListener = listener;
        Class<? extends Activity> page = adDetail == null ? null : pageOf(adDetail);
        // pageOf always returns a class, so this branch is taken only when no detail has been
        // loaded yet. The caller then gets onAdError(8001) and no page opens.
        if (page == null) {
            if (listener != null) {
                listener.onAdError(NO_AD_CODE);
            }
            return;
        }
        // Every page reads this detail back from the "data" extra.
        activity.startActivity(new Intent(activity, page).putExtra("data", adDetail));
        // onAdShow fires as soon as the start is requested, before the page has appeared.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** The SDK page that shows an ad of this kind: the browse page, the multiple-reward enter page (an experience task) or keep-experience page, the introduce (lottery) page, the screenshot upload page, the web landing page, the popup landing page, the style-1 or H5 live room, the live video page, the live ad page, else the read-aloud page. */
    static Class<? extends Activity> pageOf(SingleAdDetailResult detail) {
        // The checks run in this order and the first match wins. For example, a detail that has
        // both a browseUrl and a rewardConfig opens the browse page.
        if (detail.browseUrl != null) {
            return SpeechVoiceBrowseWebViewActivity.class;
        }
        if (detail.rewardConfig != null) {
            return rewardPageOf(detail);
        }
        if (detail.advertInteract != null) {
            return SpeechVoiceIntroduceWebViewActivity.class;
        }
        if (detail.uploadPageInfo != null) {
            return SpeechVoiceUploadPictureActivity.class;
        }
        if (detail.webLandingUrl != null) {
            return SpeechWebLocationActivity.class;
        }
        // The popup style is read only when landingPopup is true. Every earlier check must have
        // failed first.
        if (detail.landingPopup) {
            return popupPageOf(detail.landingPopupStyle);
        }
        // A liveStyle of 1 is checked before the H5 URL, so a detail that has both opens the
        // style-1 live room.
        if (detail.liveStyle == 1) {
            return SpeechVoiceLiveVideoStyle1Activity.class;
        }
        if (detail.liveH5Url != null) {
            return SpeechVoiceLiveVideoH5Activity.class;
        }
        if (detail.livePageShowModel > 0) {
            return SpeechVoiceLiveVideoV2Activity.class;
        }
        // This is the last case: the live ad page when advertLive is set, otherwise
        // AdPageController.
        return detail.advertLive != null ? SpeechVoiceLiveAdActivity.class : AdPageController.class;
    }

    /** The popup landing page of the ad's popup style. */
    static Class<? extends Activity> popupPageOf(String style) {
        // The comparisons are made on the literals, so a null or unknown style falls through to
        // the white landing page.
        if ("fuzzy".equals(style)) {
            return SpeechVoicePopupFuzzyLandingActivity.class;
        }
        if ("clock".equals(style)) {
            return SpeechVoiceClockLandingActivity.class;
        }
        return "clock_window".equals(style) ? SpeechVoiceClockPopupWindowLandingActivity.class : SpeechVoicePopupWhiteLandingActivity.class;
    }

    /**
     * The page of a multiple-reward task: an experience task's landing, reserve or enter page; a keep-experience
     * task's continue page when the user left it before, else its keep-experience page.
     */
    static Class<? extends Activity> rewardPageOf(SingleAdDetailResult detail) {
        MultipleRewardConfig config = detail.rewardConfig;
        // This path ignores pageStyle. The only thing that decides between the two pages is
        // whether missionContinue is present.
        if (!config.isExperience()) {
            return detail.missionContinue != null ? SpeechVoiceMultipleRewardMissionContinueActivity.class : SpeechVoiceMultipleRewardSingleActivity.class;
        }
        if ("landing".equals(config.pageStyle)) {
            return SpeechVoiceMultipleRewardLandingActivity.class;
        }
        // A null or unrecognised pageStyle on an experience task opens the enter page.
        return "reserve".equals(config.pageStyle) ? SpeechVoiceMultipleRewardReservedActivity.class : SpeechVoiceMultipleRewardSingleEnterActivity.class;
    }
}
