/*
 * A push is the only transition a refreshed banner can use.
 */
package com.velrilio.sdk.animation;

/**
 * How a refreshed banner replaces the old one.
 */
public enum TransitionType {
    PUSH
}
