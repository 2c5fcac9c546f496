/*
 * Holds a slot's mode and its first and second ads.
 */
package ixvetro.core.novel.module.ad.inner.model;

/** An ad slot: one ad, or with a mode two shown side by side. */
public class AdSlotGroup {
    public String mode;
    public AdSlotItem first;
    public AdSlotItem second;
}
