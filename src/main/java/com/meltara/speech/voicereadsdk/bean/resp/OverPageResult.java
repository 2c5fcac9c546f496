/*
 * Carries an ad's over page as the API sends it and passes it between Android components as a
 * Parcelable. Instead of writing field by field, writeToParcel turns the whole object into one
 * JSON string with Gson, and CREATOR turns that string back into an object. Every field, including
 * the nested AdvertAppInfo and the AdTagDTO list, therefore crosses the parcel without per-field
 * code. A field added later is carried automatically, as long as Gson can serialize its type.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The over page of an ad, as the API answers it: the live room's stream, texts, buttons and timings.
 */
public class OverPageResult implements Parcelable {

    public long requestTime;
    /**
     * The chat poll delay in milliseconds, the same setting that LiveVideoDataInfo answers with on
     * each poll.
     */
    public int imPollMilliseconds;
    public String sponsorLogo;
    public String adName;
    public String chetTip;
    public List<AdTagDTO> adTags;
    public int showClose;
    public int closeShowTime;
    /**
     * Held as one String, unlike commonWords, which is a list.
     */
    public String emojiList;
    public List<String> commonWords;
    public String appIcon;
    public String appName;
    public String adIntroduce;
    public String appButton;
    public String appTip;
    public String cancelButton;
    public String downloadButton;
    /** The button's text once the app is downloaded or installed. */
    public String buttonMsg;
    public int recommendShowTime;
    public String liveStream;
    public int downloadMethod;
    public String downloadUrl;
    public AdvertAppInfo advertAppInfo;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAdName() {
        return adName;
    }

    public String getChetTip() {
        return chetTip;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public int getShowClose() {
        return showClose;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public String getEmojiList() {
        return emojiList;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getAppButton() {
        return appButton;
    }

    public String getAppTip() {
        return appTip;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getDownloadButton() {
        return downloadButton;
    }

    public int getRecommendShowTime() {
        return recommendShowTime;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    /** How the app's details are shown before a download: "h5" pages of type 2 show appInfoPageUrl. */
    public static class AdvertAppInfo {
        public boolean hasAdvertAppInfo;
        public String adAppInfoShowType;
        public int appInfoPageType;
        public String appInfoPageUrl;
    }

    public static class AdTagDTO {

        public String icon;
        public String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string and ignores flags; a new Gson is built on every call.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android finds this field when unparcelling only because it is public, static and named
     * CREATOR. createFromParcel reads back the single string that writeToParcel wrote, so the two
     * must stay in step.
     */
    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel source) {
            // Gson rebuilds the object from JSON, so fields missing from the string keep their
            // Java defaults, and a null string yields null.
            return new Gson().fromJson(source.readString(), OverPageResult.class);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            // Allocates the empty array that Android fills when it unparcels an array or list of
            // these.
            return new OverPageResult[size];
        }
    };
}
