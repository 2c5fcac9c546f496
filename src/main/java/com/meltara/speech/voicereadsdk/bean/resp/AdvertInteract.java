/*
 * Describes an ad's lottery task as the API sends it. needTimes is the number of draws required,
 * each Interact pairs a page url with its keywords, and Strategy holds the how-to video together
 * with its own needTimes. The outer needTimes and Strategy's needTimes are separate fields with
 * separate getters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The lottery (interact) task of an ad: its pages with the keywords that mark a draw, the draws it needs, and its strategy video. */
public class AdvertInteract {

    public int needTimes;
    public List<Interact> interacts;
    public Strategy strategy;

    public int getNeedTimes() {
        return needTimes;
    }

    public List<Interact> getInteracts() {
        return interacts;
    }

    /**
     * One page of the task; its url is a public field with no getter.
     */
    public static class Interact {

        public String url;
        public List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }

    /** The video that shows how to draw. */
    public static class Strategy {

        public int needTimes;
        public String videoUrl;

        public int getNeedTimes() {
            return needTimes;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
