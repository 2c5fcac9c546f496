/*
 * Plain data holder for the discount detail; its fields are read directly and it has no behaviour.
 */
package app.core.novel.data.pay;

import app.core.novel.data.pay.model.DiscountSaveAll;
import app.core.novel.data.pay.model.DiscountSum;

/**
 * The discount detail: a title, up to four lines (description, beans, two notes and an optional
 * tag) and the sum.
 */
public class DiscountInfo {
    public String title;
    public String[][] lines;
    public DiscountSum sum;
    public DiscountSaveAll saveAll;
}
