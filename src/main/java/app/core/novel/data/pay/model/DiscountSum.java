/*
 * Plain data holder pairing the sum's text with its bean string.
 */
package app.core.novel.data.pay.model;

/** The discount detail's sum line. */
public class DiscountSum {
    public String text;
    public String bean;
}
