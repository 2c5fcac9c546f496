/*
 * Pairs an ad's detail with its over page, so that one live room travels as a single value. Both
 * references are final and set once in the constructor, so a room's pairing never changes after
 * creation, though the two objects themselves stay mutable.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * One live room of the live pages: the ad and its over page.
 */
public class VideoLiveBean {

    private final SingleAdDetailResult singleAdDetailResult;
    private final OverPageResult overPageResult;

    public VideoLiveBean(SingleAdDetailResult singleAdDetailResult, OverPageResult overPageResult) {
        this.singleAdDetailResult = singleAdDetailResult;
        this.overPageResult = overPageResult;
    }

    public SingleAdDetailResult getSingleAdDetailResult() {
        return singleAdDetailResult;
    }

    public OverPageResult getOverPageResult() {
        return overPageResult;
    }
}
