/*
 * Plain data holder of one option; every field is a string, including the price and the selected
 * flag.
 */
package app.core.novel.data.pay;

/**
 * One recharge option of the half-buy panel, with its optional tag.
 */
public class HalfBuyItem {
    public String optionId;
    public String optionName;
    public String title;
    public String price;
    /** "1" preselects the option. */
    public String selected;
    public String tagText;
    /**
     * The tag's colour and icon come as a day pair and a night pair.
     */
    public String dayTagColor;
    public String dayTagIcon;
    public String nightTagColor;
    public String nightTagIcon;
}
