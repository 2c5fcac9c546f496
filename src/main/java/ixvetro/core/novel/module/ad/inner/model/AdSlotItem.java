/*
 * Pairs an ad's response material with the log data sent along with it.
 */
package ixvetro.core.novel.module.ad.inner.model;

import app.novel.sdk.data.response.ResponseItem;

/** One ad of a slot: its material and the log data that goes with it. */
public class AdSlotItem {
    public ResponseItem material;
    public String extData;
}
