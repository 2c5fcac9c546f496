/*
 * Holds the second promotion line's text.
 */
package ixvetro.client.core.reader.model;

/** The shelf header's second promotion line. */
public class PromoTextB {
    public String text;

    public PromoTextB(String text) {
        this.text = text;
    }

    public static String getText(PromoTextB promo) {
        return promo.text;
    }
}
