/*
 * Builds the "bookfree" request for one book and parses the response's "novel" object into a
 * NovelFreeInfo. Parsing also pushes data into several singletons: banner state, the new-activity
 * manager, the reader bottom bar, reader and TTS preferences, and a VIP event. getParams sends the
 * book id, plus a trace log when one exists, as one JSON string. parse returns null when there is
 * no "novel" object. Otherwise it returns the info object even if a later step throws, keeping
 * every field set before the exception.
 */
package app.novel.freetime;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import sdk.core.novel.discovery.shelf.promo.BannerManager;
import novel.newact.NewActManager;
import sdk.core.novel.discovery.shelf.promo.ReaderBottomManager;
import app.story.loader.AppSettings;
import app.story.loader.LoginManager;
import sdk.novel.core.util.auth.AuthStatus;
import sdk.core.novel.story.net.request.ApiConfig;
import sdk.core.novel.story.net.request.NetRequest;
import sdk.core.novel.story.net.request.NetResponse;
import sdk.core.novel.story.net.request.RequestParam;
import sdk.core.novel.story.net.request.ResponseParser;
import sdk.core.novel.story.vip.VipEvent;
import sdk.core.novel.story.vip.VipManager;

/**
 * The request is its own parser: getParser returns this, so one object both builds the parameters
 * and parses the reply.
 */
public class BookFreeRequest extends NetRequest<NovelFreeInfo> implements ResponseParser {
    /**
     * Book id, sent as "gid" inside the JSON held by the "data" parameter.
     */
    public String gid;

    public BookFreeRequest(String gid) {
        // Passes the "bookfree" name and the NOVEL_API config up to NetRequest.
        super("bookfree", ApiConfig.NOVEL_API);
        this.gid = gid;
    }

    @Override
    public ResponseParser<NovelFreeInfo> getParser() {
        return this;
    }

    @Override
    public Object parse(NetResponse response, NetRequest request) {
        JSONObject json = null;
        // A null response or missing data leaves json null, and parse then returns null instead of
        // an info object.
        if (response != null && response.data != null) {
            json = response.data.optJSONObject("novel");
        }
        if (json == null) {
            return null;
        }

        // Banner precedence: the "cpbanner" object is tried first, and its updateBanner result
        // becomes showBanner.
        JSONObject jsonBanner = json.optJSONObject("cpbanner");
        boolean showBanner = false;
        if (jsonBanner != null) {
            String bannerDoc = jsonBanner.optString("banner_doc");
            String androidCmd = jsonBanner.optString("androidcmd");
            showBanner = BannerManager.getInstance().updateBanner(bannerDoc, androidCmd);
        }
        JSONObject jsonVideoAdFree = json.optJSONObject("videoadfree");
        // Login is checked before syncLoginState runs, so the gate below uses the state from
        // before the sync.
        boolean showLuringBanner = LoginManager.getInstance().checkLogin(AppSettings.getContext());
        LoginManager.getInstance().syncLoginState();
        // The video ad-free banner is tried only when no cpbanner was shown, the object exists,
        // and the user is logged in.
        if (!showBanner && jsonVideoAdFree != null && showLuringBanner) {
            String bannerDoc = jsonVideoAdFree.optString("video_banner_doc");
            String androidCmd = jsonVideoAdFree.optString("video_androidcmd");
            showBanner = BannerManager.getInstance().updateBanner(bannerDoc, androidCmd);
        }
        // When neither source showed a banner, the banner state is reset to 0, false and an empty
        // string.
        if (!showBanner) {
            BannerManager.getInstance().setBannerState(0, false, "");
        }


        // The new-activity manager stays paused while a banner shows and only gets the json when
        // none does. So at most one of the two gets this response.
        NewActManager.getInstance().setPaused(showBanner);
        if (!showBanner) {
            NewActManager.getInstance().loadResponse(json);
        }

        // Reader bottom config gets the "readerBottom" array, which may be null, together with the
        // banner flag.
        ReaderBottomManager.getInstance().update(json.optJSONArray("readerBottom"), showBanner);

        JSONObject jsonBookFree = json.optJSONObject("bookfree");
        JSONObject jsonSevenDaysFree = json.optJSONObject("7daysfree");
        JSONObject jsonGuestFree = json.optJSONObject("guest1dayfree");
        JSONObject jsonMembership = json.optJSONObject("membership");
        JSONObject jsonMemberShipPlus = json.optJSONObject("membershipplus");
        // Created before the try block so an exception part way still returns the fields parsed so
        // far.
        NovelFreeInfo info = new NovelFreeInfo();
        try {
            if (jsonBookFree != null) {
                info.isFreeForNow = jsonBookFree.optBoolean("is_free_for_now");
                info.bookFreeEndTime = jsonBookFree.optString("end_time");
            }
            if (jsonSevenDaysFree != null) {
                info.in7DaysFree = jsonSevenDaysFree.optBoolean("in_7days_free");
                info.toast = jsonSevenDaysFree.optString("toast");
                jsonSevenDaysFree.optString("doc");
                // Seconds: FreeInfoCallback compares it with currentTimeMillis() / 1000.
                info.sevenDaysEndTime = jsonSevenDaysFree.optLong("seven_days_end_time");
                info.txtPrefix = jsonSevenDaysFree.optString("txt_profix");
            }
            if (jsonGuestFree != null) {
                info.isGot = jsonGuestFree.optBoolean("is_got");
                // Seconds here; FreeInfoCallback multiplies it by 1000 before use.
                info.guestFreeEndTime = jsonGuestFree.optLong("end_time");
                info.title = jsonGuestFree.optString("title");
                info.imgUrl = jsonGuestFree.optString("img_url");
                info.subTitle = jsonGuestFree.optString("sub_title");
                info.desc = jsonGuestFree.optString("desc");
                info.buttonDoc = jsonGuestFree.optString("button_doc");
            }
            // The VIP event fires whenever a cpbanner object is present, whether or not its banner
            // was shown.
            if (jsonBanner != null) {
                VipManager.instance.notifyEvent(new VipEvent("", ""));
            }

            if (jsonMembership != null) {
                MembershipInfo membership = new MembershipInfo();
                membership.toast = jsonMembership.optString("toast");
                membership.txtPrefix = jsonMembership.optString("txt_profix");
                membership.endTime = jsonMembership.optLong("end_time");
                jsonMembership.optBoolean("isvip");
                info.membership = membership;
            }

            JSONObject jsonNoAdAuth = json.optJSONObject("noadauth");
            if (jsonNoAdAuth != null) {
                // AuthStatus.parse may return null. info.noAdAuth is then set to null, and the
                // bookData flag is applied only to a non-null result.
                AuthStatus noAdAuth = AuthStatus.parse(jsonNoAdAuth);
                if (noAdAuth != null) {
                    JSONObject dataBook = json.optJSONObject("bookData");
                    if (dataBook != null) {
                        noAdAuth.fromThirdParty = dataBook.optBoolean("is_yuewen");
                    }
                }
                info.noAdAuth = noAdAuth;
            }

            // Defaults differ. A missing "hasChapterEndAd" reads as 0 and stores false, while a
            // missing "hasBarAdBanner" reads as 1 and stores true.
            boolean canShowChapterEndAd = json.optInt("hasChapterEndAd") == 1;
            NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_can_show_chapter_end_ad", canShowChapterEndAd);
            boolean canShowGlovalBannerAndAd = json.optInt("hasBarAdBanner", 1) == 1;
            NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_can_show_legal_banner_ad", canShowGlovalBannerAndAd);

            // Speakers are stored as their JSON text only when TTS is on and the array exists;
            // otherwise the saved config is left unchanged.
            boolean cloudTtrOn = json.optInt("cloud_tts_on") != 0;

            if (cloudTtrOn) {
                JSONArray speakerArray = json.optJSONArray("speakers");
                if (speakerArray != null) {
                    String speakerTtsConfig = speakerArray.toString();
                    NovelPrefs.get("NOVEL_SP_TTS").putString("key_legal_reader_tts_config", speakerTtsConfig);
                }
            }

            if (jsonMemberShipPlus != null) {
                VipInfo vipInfo = new VipInfo();
                // optString turns a numeric 1 into "1" as well, so both forms mean VIP. Anything
                // else, including a missing key, gives false.
                String vipStatus = jsonMemberShipPlus.optString("isVip");
                vipInfo.isVip = "1".equals(vipStatus);
                vipInfo.vipEndTime = jsonMemberShipPlus.optInt("vipEndTime");
                vipInfo.remainTime = jsonMemberShipPlus.optInt("remainTime");
                jsonMemberShipPlus.optString("cmd");
                vipInfo.lastVipEndTime = jsonMemberShipPlus.optLong("lastVipEndTime");
                info.vipInfo = vipInfo;
            }

            info.giftRewardSchema = json.optString("giftreward_schema");
        } catch (Exception e) {
            Log.e("parse book free error", e.getMessage());
        }
        return info;
    }

    @Override
    public List<RequestParam<?>> getParams() {
        // Result is one "data" parameter whose value is JSON text such as {"gid":"42"}.
        // JSONObject.put with a null gid drops the key.
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject obj = new JSONObject();
        try {
            obj.put("gid", gid);
            // trace_log is added only when the app's trace log is non-empty.
            if (!TextUtils.isEmpty(AppSettings.getTraceLog())) {
                obj.put("trace_log", AppSettings.getTraceLog());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        params.add(new RequestParam<String>("data", data));
        return params;
    }
}
