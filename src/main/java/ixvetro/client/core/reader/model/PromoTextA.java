/*
 * Holds the first promotion line's text.
 */
package ixvetro.client.core.reader.model;

/** The shelf header's first promotion line. */
public class PromoTextA {
    public String text;

    public PromoTextA(String text) {
        this.text = text;
    }

    public static String getText(PromoTextA promo) {
        return promo.text;
    }
}
