/*
 * Adds a mutable detail field, null until set, to the slot group type.
 */
package s.c.d.m.g.f.b;

import ixvetro.core.novel.module.ad.inner.model.AdSlotGroup;

/** The reader ad slot's ad: the slot group the template views are built from, with the ad's detail. */
public class AdItemWrapper extends AdSlotGroup {
    public AdItemDetail detail;
}
