/*
 * Groups a card's rule, download and free-read buttons with the action the card came from.
 */
package ixvetro.core.novel.module.ad.inner.model;

/** A card's buttons (rule, download, free read) and the action it came from. */
public class AdCardExt {
    public AdButtonInfo ruleButton;
    public AdButtonInfo downloadButton;
    public AdButtonInfo freeButton;
    public String fromAction;
}
