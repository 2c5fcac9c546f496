/*
 * Plain data holder whose public title and image URL fields are set by the constructor and not
 * checked for null.
 */
package adsdk.novel.feed.model.book.data.bean;

/** One ad book of the voice player's ad slots: its title and cover. */
public class AdBookInfo {

    public String title;

    public String imageUrl;

    public AdBookInfo(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
