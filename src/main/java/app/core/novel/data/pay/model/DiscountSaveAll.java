/*
 * Plain data holder with a single text field for that line.
 */
package app.core.novel.data.pay.model;

/** The discount detail's "saved in all" line. */
public class DiscountSaveAll {
    public String text;
}
