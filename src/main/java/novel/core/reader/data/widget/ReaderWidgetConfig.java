/*
 * Immutable holder of the reward widget's server values, all set once in the constructor; no value
 * is checked, so any of them may be null.
 */
package novel.core.reader.data.widget;

/** The reader's reading-reward widget as the server sends it: reward icons, colours and its page. */
public class ReaderWidgetConfig {
    public final String bonusIcon;
    public final String bonusIconGray;
    public final String color;
    public final String colorNight;
    public final String url;

    public ReaderWidgetConfig(String bonusIcon, String bonusIconGray, String color, String colorNight, String url) {
        this.bonusIcon = bonusIcon;
        this.bonusIconGray = bonusIconGray;
        this.color = color;
        this.colorNight = colorNight;
        this.url = url;
    }
}
