/*
 * Each of the three buttons is a nullable Button, and null is how a missing section is
 * represented.
 */
package sdk.client.base.novel.data.detail.model;

/**
 * The book detail page's bottom buttons: for each, its text and whether it shows the shuquan tag.
 * A missing section leaves that button as it is.
 */
public class BottomButtonInfo {
    public Button addToShelf;
    public Button startRead;
    public Button removeAd;

    /**
     * Mutable pair of label and tag flag; both can change after construction.
     */
    public static class Button {
        public String text;
        public boolean showShuquanTag;

        public Button(String text, boolean showShuquanTag) {
            this.text = text;
            this.showShuquanTag = showShuquanTag;
        }
    }
}
