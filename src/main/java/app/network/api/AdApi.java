/*
 * Declares the Retrofit endpoints the ad SDK calls for voice matching, task and reward state, ad
 * retrieval, install and reading checks, experience and live-stream flows, login and device
 * reports. Every method is a POST. All but the last two send form fields taken from the caller's
 * map, while those two post a prebuilt RequestBody. All results except those of reportOverPage and
 * distributeAdvert come wrapped in HttpResponse, and those two hand back the raw ResponseBody.
 * Each method returns CancelableCall, so the Retrofit instance must have a call adapter that
 * produces that type.
 */
package app.network.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;

import java.util.Map;

import app.net.CancelableCall;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AdApi {

    // ── Voice Check ──────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/voice-check")
    CancelableCall<HttpResponse<MatchContentResultBean>> checkVoice(@FieldMap Map<String, Object> params);

    /**
     * The payload is a boxed Boolean, so unboxing it straight into a boolean throws
     * NullPointerException when the response carries no data.
     */
    @FormUrlEncoded
    @POST("/v1/ad/check-tag")
    CancelableCall<HttpResponse<Boolean>> checkTag(@FieldMap Map<String, Object> params);

    // ── Task / Reward ────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/task-give-up")
    CancelableCall<HttpResponse<Boolean>> giveUpTask(@FieldMap Map<String, Object> params);

    /**
     * Typed Object, so any data the server sends back arrives in the converter's generic form and
     * must be cast before use.
     */
    @FormUrlEncoded
    @POST("/v1/ad/reward-report")
    CancelableCall<HttpResponse<Object>> reportReward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/increase-reward-overdue")
    CancelableCall<HttpResponse<Object>> increaseRewardOverdue(@FieldMap Map<String, Object> params);

    /**
     * Like the other Object-typed reports here, this gives the caller no typed result; only the
     * HttpResponse wrapper carries typed fields.
     */
    @FormUrlEncoded
    @POST("/v1/ad/can-not-install")
    CancelableCall<HttpResponse<Object>> reportCannotInstall(@FieldMap Map<String, Object> params);

    // ── Ad Retrieval ─────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/get-advert-type-goods")
    CancelableCall<HttpResponse<SingleAdDetailResult>> getGoodsAdvert(@FieldMap Map<String, Object> params);

    /**
     * Same payload type as getGoodsAdvert and getSingleAd, so one parsing path can read the result
     * of any of the three ad lookups.
     */
    @FormUrlEncoded
    @POST("/v1/ad/get-advert-type-live")
    CancelableCall<HttpResponse<SingleAdDetailResult>> getLiveAdvert(@FieldMap Map<String, Object> params);

    // ── Installation ─────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/check-has-install")
    CancelableCall<HttpResponse<Boolean>> checkHasInstall(@FieldMap Map<String, Object> params);

    /**
     * Returns a RetryInstallResult rather than a Boolean, unlike checkHasInstall just above it.
     */
    @FormUrlEncoded
    @POST("/v1/ad/install-again")
    CancelableCall<HttpResponse<RetryInstallResult>> retryInstall(@FieldMap Map<String, Object> params);

    // ── Reading ──────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/reading-page-view-report")
    CancelableCall<HttpResponse<Boolean>> reportReadingPageView(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/unread-exit")
    CancelableCall<HttpResponse<Object>> reportUnreadExit(@FieldMap Map<String, Object> params);

    // ── Success / Verification ───────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/browse-success-check")
    CancelableCall<HttpResponse<BrowseCheckResult>> checkBrowseSuccess(@FieldMap Map<String, Object> params);

    /** The ad's video ended or was skipped (path chosen by this build: the code names none). */
    @FormUrlEncoded
    @POST("/v1/ad/video-complete")
    CancelableCall<HttpResponse<Object>> reportVideoComplete(@FieldMap Map<String, Object> params);

    /** The answer to the duplicates-exclude question (path chosen by this build). */
    @FormUrlEncoded
    @POST("/v1/ad/exclude-answer")
    CancelableCall<HttpResponse<Object>> reportExcludeAnswer(@FieldMap Map<String, Object> params);

    /**
     * Decodes into LandingSuccess, a type distinct from the browse, interact and advert check
     * results beside it.
     */
    @FormUrlEncoded
    @POST("/v1/ad/landing-success")
    CancelableCall<HttpResponse<LandingSuccess>> checkLandingSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/interact-success")
    CancelableCall<HttpResponse<InteractCheckResult>> checkInteractSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/advert-check")
    CancelableCall<HttpResponse<AdCheck>> checkAdvert(@FieldMap Map<String, Object> params);

    // ── Experience ───────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/experience-start")
    CancelableCall<HttpResponse<Object>> startExperience(@FieldMap Map<String, Object> params);

    /**
     * Boolean payload again; check it for null before unboxing.
     */
    @FormUrlEncoded
    @POST("/v1/ad/experience-close")
    CancelableCall<HttpResponse<Boolean>> closeExperience(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/experience-view-report")
    CancelableCall<HttpResponse<Boolean>> reportExperienceView(@FieldMap Map<String, Object> params);

    /**
     * Shares its path with checkTaskScreenshot, which posts a raw body and expects
     * ScreenshotVerify; this form-encoded variant decodes the reply as ExperienceCheckResult
     * instead.
     */
    @FormUrlEncoded
    @POST("/v1/ad/task-success-check")
    CancelableCall<HttpResponse<ExperienceCheckResult>> checkExperienceTask(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/task-quit")
    CancelableCall<HttpResponse<Object>> reportQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/task-continue")
    CancelableCall<HttpResponse<Boolean>> requestContinue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/reserve")
    CancelableCall<HttpResponse<Object>> reserve(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/experience-advert-page")
    CancelableCall<HttpResponse<ExperienceAdvertPageInfo>> getExperienceAdvertPage(@FieldMap Map<String, Object> params);

    // ── Page / View Reporting ────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/page-view-report")
    CancelableCall<HttpResponse<Object>> reportPageView(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/advert-detail-show")
    CancelableCall<HttpResponse<Boolean>> reportAdvertDetailShow(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/introduce-view-report")
    CancelableCall<HttpResponse<Boolean>> reportIntroduceView(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/retained-view-report")
    CancelableCall<HttpResponse<Boolean>> reportRetainedView(@FieldMap Map<String, Object> params);

    /**
     * Unlike the retained view report above, this click report is typed Object, so no Boolean
     * result is available.
     */
    @FormUrlEncoded
    @POST("/v1/ad/retained-click-report")
    CancelableCall<HttpResponse<Object>> reportRetainedClick(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/introduce-finish")
    CancelableCall<HttpResponse<Object>> reportIntroduceFinish(@FieldMap Map<String, Object> params);

    // ── Misc ─────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/click-up")
    CancelableCall<HttpResponse<Object>> reportClickUp(@FieldMap Map<String, Object> params);

    /**
     * Third endpoint that yields SingleAdDetailResult, alongside the goods and live lookups.
     */
    @FormUrlEncoded
    @POST("/v1/ad/single-ad")
    CancelableCall<HttpResponse<SingleAdDetailResult>> getSingleAd(@FieldMap Map<String, Object> params);

    /**
     * The raw ResponseBody is neither wrapped nor converted; the caller must read or close it, as
     * OkHttp holds the connection until then.
     */
    @FormUrlEncoded
    @POST("/v1/ad/over-page")
    CancelableCall<okhttp3.ResponseBody> reportOverPage(@FieldMap Map<String, Object> params);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than from the host root; the two agree only when the base URL has
     * no path. uploadVoice's path is written the same way.
     */
    @FormUrlEncoded
    @POST("v1/ad/click-open-success")
    CancelableCall<HttpResponse<Object>> reportClickOpenSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/task-time-incr")
    CancelableCall<HttpResponse<Object>> increaseTaskTime(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/page-config")
    CancelableCall<HttpResponse<PageConfig>> getPageConfig(@FieldMap Map<String, Object> params);

    /**
     * Takes the token as an explicit Authorization header and returns the raw body, which the
     * caller must close; Retrofit omits the header when the passed string is null.
     */
    @FormUrlEncoded
    @POST("/v1/ad/advert-distribute")
    CancelableCall<okhttp3.ResponseBody> distributeAdvert(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    // ── Live Stream ──────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/live-start")
    CancelableCall<HttpResponse<Object>> startLive(@FieldMap Map<String, Object> params);

    /**
     * Same LiveCheckResult type as checkLiveInVoiceSuccess, though that one sits under the
     * /v1/live prefix instead of /v1/ad.
     */
    @FormUrlEncoded
    @POST("/v1/ad/live-success-check")
    CancelableCall<HttpResponse<LiveCheckResult>> checkLiveSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/live-in-voice-success")
    CancelableCall<HttpResponse<LiveCheckResult>> checkLiveInVoiceSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/user-get-into")
    CancelableCall<HttpResponse<Object>> reportUserGetInto(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/user-last-download")
    CancelableCall<HttpResponse<Object>> reportUserLastDownload(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/send-im-msg")
    CancelableCall<HttpResponse<Object>> sendLiveImMessage(@FieldMap Map<String, Object> params);

    /**
     * Among the /v1/live calls, only this one, getLiveAccessories and checkLiveInVoiceSuccess
     * decode a typed payload; the rest are typed Object.
     */
    @FormUrlEncoded
    @POST("/v1/live/get-data")
    CancelableCall<HttpResponse<LiveVideoDataInfo>> getLiveData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/up-click")
    CancelableCall<HttpResponse<Object>> reportLiveUpClick(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/live/accessory-list")
    CancelableCall<HttpResponse<LiveVideoAccessory>> getLiveAccessories(@FieldMap Map<String, Object> params);

    // ── User ─────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/user/allow-mic-status")
    CancelableCall<HttpResponse> getAllowMicStatus(@FieldMap Map<String, Object> params);

    /**
     * Decodes the payload into LoginResult and takes no Authorization header, unlike several of
     * the device calls that follow.
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    CancelableCall<HttpResponse<LoginResult>> login(@FieldMap Map<String, Object> params);

    // ── Device / Report ──────────────────────────────────────────────

    @FormUrlEncoded
    @POST("/v1/device/get-check-package-name")
    CancelableCall<HttpResponse<CheckPackageName>> getCheckPackageName(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    /** The installed apps among those the server asked about (path chosen by this build: the code names none). */
    @FormUrlEncoded
    @POST("/v1/device/upload-app-info")
    CancelableCall<HttpResponse<Object>> uploadInstalledApps(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    /**
     * Unlike the check-package, app-info and check-result calls around it, this device report
     * takes no Authorization header.
     */
    @FormUrlEncoded
    @POST("/v1/device/error")
    CancelableCall<HttpResponse<Object>> reportDeviceError(@FieldMap Map<String, Object> params);

    /**
     * Authorization is passed per call; a null token makes Retrofit drop the header instead of
     * sending an empty one.
     */
    @FormUrlEncoded
    @POST("/v1/device/check-result-report")
    CancelableCall<HttpResponse<Object>> reportCheckResult(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/device/advert-open-failed")
    CancelableCall<HttpResponse<Object>> reportAdvertOpenFailed(@FieldMap Map<String, Object> params);

    // ── Download / Install Notifications ─────────────────────────────

    @FormUrlEncoded
    @POST("/v1/ad/notify-download-start")
    CancelableCall<HttpResponse<Object>> notifyDownloadStart(@FieldMap Map<String, Object> params);

    /**
     * Of the four download and install notifications, only the download-start one is sent without
     * an Authorization header.
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-end")
    CancelableCall<HttpResponse<Object>> notifyDownloadEnd(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/notify-install-start")
    CancelableCall<HttpResponse<Object>> notifyInstallStart(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/ad/notify-install-success")
    CancelableCall<HttpResponse<Object>> notifyInstallSuccess(
            @Header("Authorization") String authorization,
            @FieldMap Map<String, Object> params);

    // ── Upload (raw body) ────────────────────────────────────────────

    @POST("v1/ad/upload-new")
    CancelableCall<HttpResponse<UploadVoice>> uploadVoice(@Body RequestBody body);

    @POST("/v1/ad/task-success-check")
    CancelableCall<HttpResponse<ScreenshotVerify>> checkTaskScreenshot(@Body RequestBody body);
}
