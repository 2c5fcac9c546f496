/*
 * Singleton tracking one ad status, starting at AD_PREPARE. freezeState moves to AD_FREEZE unless
 * a removed status is already set, the mark methods set either removed status directly, and
 * isActive reports whether the status is prepare, show or freeze.
 */
package app.ad.state;

import java.util.Stack;

import app.novel.reader.feed.data.AdData;
import lib.shared.core.ad.status.AdStatus;

public class AdStateMachine {
    public static AdStateMachine instance = new AdStateMachine();
    public AdData currentAd;
    public Stack<AdData> adStack;
    public AdStatus state;
    public boolean enabled;
    public boolean frozen;

    public AdStateMachine() {
        adStack = new Stack<>();
        state = AdStatus.AD_PREPARE;
        enabled = true;
        frozen = false;
    }

    /**
     * Removal outranks freezing: after either removed status, this call changes nothing, though
     * the mark methods can still overwrite each other.
     */
    public void freezeState() {
        if (state == AdStatus.AD_VIP_REMOVE) {
            return;
        }

        if (state == AdStatus.AD_REMOVE) {
            return;
        }
        state = AdStatus.AD_FREEZE;
    }

    public void markRemoved() {
        this.state = AdStatus.AD_REMOVE;
    }

    public void markVipRemoved() {
        this.state = AdStatus.AD_VIP_REMOVE;
    }

    /**
     * Every other status, both removed ones included, gives false; for example markVipRemoved then
     * freezeState leaves this false.
     */
    public boolean isActive() {
        if (state == AdStatus.AD_PREPARE
                || state == AdStatus.AD_SHOW
                || state == AdStatus.AD_FREEZE) {
            return true;
        } else {
            return false;
        }
    }
}
