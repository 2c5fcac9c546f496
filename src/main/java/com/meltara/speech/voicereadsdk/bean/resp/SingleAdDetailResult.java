package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The detail of one voice ad, as the API answers it.
 */
public class SingleAdDetailResult {

    public String adId;
    public String logId;
    public String openLogId;
    public String tagId;
    public String adName;
    public String adContent;
    public String sloganAudio;
    public String packageName;
    public String downloadTipsText;
    public int downloadAction;
    public int advertType;
    public int taskType;
    public int rewardType;
    public int surplusReadNum;
    public float icpmOne;
    public float icpmTwo;
    public float icpmThree;

    public String getTagId() {
        return tagId;
    }
}
