/*
 * Plain Serializable holder whose every field is public and set from outside. Null strings, lists
 * and nested objects are possible, so readers must check them. The nested video info and app
 * detail are Serializable too, so the whole object can be serialized.
 */
package platform.novel.ad.model.data.info;

import java.io.Serializable;
import java.util.List;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/**
 * A reward-video ad as the reward screen shows it. type is the scene: 1000 pay, 2000 ad-free,
 * 3000 sign-in, 4000 and 5000 the read-aloud rewards of the book being read, 6000 and 7000 those of
 * the book being played. actionType is "check" (a landing page) or "download" (an app).
 */
public class NovelAdDataInfo implements Serializable {
    public int type;
    public String actionType;
    public String title;
    public String description;
    public String iconUrl;
    /**
     * The app's score as given by the ad; a float here, while NovelDetailInfo keeps its rating as
     * a double.
     */
    public float rating;
    public int commentCount;
    public String buttonText;
    public String url;
    public String scheme;
    public String packageName;
    public String videoCoverUrl;
    public AdResponse.VideoInfo videoInfo;
    public NovelDetailInfo appInfo;
    public String extInfo;
    public String reportData;
    /**
     * Impression and click tracking urls, kept as separate lists.
     */
    public List<String> showUrls;
    public List<String> clickUrls;
}
