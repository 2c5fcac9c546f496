/*
 * Plain serializable holder with public fields and no checks; nothing here ties bookCount to how
 * many cover URLs are set.
 */
package feature.novel.vip.model.reader.popup.data;

import java.io.Serializable;

/**
 * What the shelf's economic tips popup shows: texts, up to three book covers, the number of books
 * and the VIP page to open.
 */
public class EconomicTipsData implements Serializable {
    public String title;
    public String description;
    public String buttonText;
    public String firstCoverUrl;
    public String secondCoverUrl;
    public String thirdCoverUrl;
    public int bookCount;
    public String vipScheme;
}
