/*
 * Mutable holder of book and reading state, taken by the ad and reading listener callbacks; every
 * field is public, so the setters are optional and only some fields have one.
 */
package app.ads.model;

import java.util.Map;

/**
 * 书籍及阅读状态模型
 */
public class NovelInfo {

    /**
     * 小说名称
     */
    public String novelName;
    /**
     * 小说子章节名称
     */
    public String chapterName;
    /**
     * 小说ID
     */
    public String novelId;
    /**
     * 使用该软件的用户性别
     */
    public String userSex;
    /**
     * 小说类型，大类
     */
    public String novelCategory;
    /**
     * 小说类型，更小的分类
     */
    public String pageContentLabel;
    /**
     * 阅读时长
     */
    public long readerDuration;

    /**
     * 额外信息, key和value为String
     */
    public Map<String, String> extInfo;

    /**
     * setter for chapterName
     */
    public void setChapterName(String chapterName){
        this.chapterName = chapterName;
    }

    /**
     * setter for extInfo
     */
    public void setExtInfo(Map<String, String> extInfo) {
        // Keeps the caller's map reference without copying it, so later changes to that map are
        // visible through this object.
        this.extInfo = extInfo;
    }


    /**
     * setter for novelId
     */
    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    /**
     * setter for novelName
     */
    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /**
     * setter for readerDuration
     */
    public void setReaderDuration(long duration){
        // Stores the value as given, with no unit conversion or range check.
        this.readerDuration = duration;
    }

    /**
     * flag is not part of the toString output, so two objects that differ only in flag print
     * identically.
     */
    public boolean flag;
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, and extInfo appears through
        // the map's own toString, for example {k=v}.
        return "NovelInfo{" +
                "novelName='" + novelName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", novelId='" + novelId + '\'' +
                ", userSex='" + userSex + '\'' +
                ", novelCategory='" + novelCategory + '\'' +
                ", pageContentLabel='" + pageContentLabel + '\'' +
                ", readerDuration=" + readerDuration +
                ", extInfo=" + extInfo +
                '}';
    }
}
