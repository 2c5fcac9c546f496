/*
 * Five states of a reader ad slot, with no data or transitions defined here.
 */
package lib.shared.core.ad.status;

/**
 * States of a reader ad slot.
 */
public enum AdStatus {
    AD_PREPARE, AD_SHOW, AD_FREEZE, AD_REMOVE, AD_VIP_REMOVE
}
