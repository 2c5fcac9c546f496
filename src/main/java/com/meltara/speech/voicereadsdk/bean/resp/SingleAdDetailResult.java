/*
 * Carries one voice ad as the API sends it: ids, texts, reward figures and the optional task
 * blocks that decide which pages show the ad. It passes between Android components as a
 * Parcelable. As in OverPageResult, writeToParcel writes the whole object as one Gson JSON string
 * and CREATOR reads it back, so nested types such as AdvertLive, MultipleRewardConfig and the
 * java.util collections cross the parcel without per-field code. Each optional block is null when
 * the answer leaves it out, except duplicatesExcludeQuestion, which starts out non-null.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The detail of one voice ad, as the API answers it.
 */
public class SingleAdDetailResult implements Parcelable {

    /**
     * BaseAppInfo.createFromSingleAdDetail copies adId, logId, tagId and packageName from here, so
     * those four fields also identify the ad's downloads and jumps.
     */
    public String adId;
    public String logId;
    public String openLogId;
    public String tagId;
    public String adName;
    public String adContent;
    public String sloganAudio;
    public String packageName;
    public String downloadTipsText;
    public String downloadAction;
    public String advertType;
    public int taskType;
    public int rewardType;
    public int surplusReadNum;
    public float icpmOne;
    public float icpmTwo;
    public float icpmThree;
    /** Which live video page shows the ad (1, 2 or 3); 0 for an ad that is not a live video. */
    public int livePageShowModel;
    /** 1 for a live ad shown as the style-1 room with its goods card. */
    public int liveStyle;
    /** The web page of an H5 live room; null for other ads. */
    public String liveH5Url;
    public String downloadUrl;
    /** The permissions the ad's app asks for, shown on its app details page. */
    public java.util.List<String> appPermissions;
    public boolean multipleReward;
    public LandingBackShow landingBackShow;
    /** The live room of a live ad, opened in its own app. */
    public AdvertLive advertLive;
    /** The ad's own read-aloud tips by state key, in place of the SDK's. */
    public java.util.Map<String, String> readTips;
    /** The page a browse task shows, and for how many seconds; null for other ads. */
    public String browseUrl;
    public int browseTime;
    /** The multiple-reward task the ad's enter page offers; null for other ads. */
    public MultipleRewardConfig rewardConfig;
    /** A keep-experience task the user left before, which the ad asks to continue; null for others. */
    public MissionContinueInfo missionContinue;
    /** The lottery task the ad's introduce page offers; null for other ads. */
    public AdvertInteract advertInteract;
    /** The web landing page of an ad shown on the SDK's web landing page; null for other ads. */
    public String webLandingUrl;
    /** The screenshot task the ad's upload page offers; null for other ads. */
    public UploadPageInfo uploadPageInfo;
    /** Whether the ad shows as a popup landing page of its app. */
    public boolean landingPopup;
    /** Which popup landing page shows it: "fuzzy", "clock", "clock_window", else the white one. */
    public String landingPopupStyle;
    /** The ad's video, which the read-aloud page plays before the reading; null for other ads. */
    public String videoUrl;
    /** The video page's skip: 1 shows a close, 2 a skip, after {@code skipTime} seconds. */
    public int skipType;
    public int skipTime;
    /** The question that asks whether the user has seen the ad before, during its video. */
    public DuplicatesExcludeQuestion duplicatesExcludeQuestion = new DuplicatesExcludeQuestion();

    /** A question during the ad's video; type 1 answers with one tap, type 2 with the options ticked. */
    public static class DuplicatesExcludeQuestion {
        /**
         * All fields default to false, 0 or null, so a question missing from the answer reads as
         * not shown.
         */
        public boolean show;
        /** Position of the video, in ms, at which the question shows. */
        public long showDuplicatesExcludeQuestionTime;
        public int questionType;
        public String question;
        public java.util.List<String> options;

        public boolean isShow() {
            return show;
        }

        public long getShowDuplicatesExcludeQuestionTime() {
            return showDuplicatesExcludeQuestionTime;
        }

        public int getQuestionType() {
            return questionType;
        }
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Holds the link that opens the live room, the unInstallTips text, and the package names
     * listed for the room's app, each with a getter.
     */
    public static class AdvertLive {

        public String liveLink;
        public String unInstallTips;
        public java.util.List<String> packageNames;

        public String getLiveLink() {
            return liveLink;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }

        public java.util.List<String> getPackageNames() {
            return packageNames;
        }
    }

    /** Whether leaving the landing page first asks the user to stay. */
    public static class LandingBackShow {
        /**
         * A public field named isShow, so Gson reads the JSON key isShow into it.
         */
        public boolean isShow;
    }

    public boolean isMultipleReward() {
        return multipleReward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole ad as one JSON string and ignores flags.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Must stay public, static and named CREATOR for Android to unparcel the ad; it reverses
     * writeToParcel's single string.
     */
    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel source) {
            // A null string yields null. Fields missing from the JSON keep their defaults, such as
            // the initial empty duplicatesExcludeQuestion.
            return new Gson().fromJson(source.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            // Allocates the empty array that Android fills when it unparcels several ads.
            return new SingleAdDetailResult[size];
        }
    };
}
