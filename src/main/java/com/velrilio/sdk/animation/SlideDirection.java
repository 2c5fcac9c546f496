/*
 * The two sides, left and right, that a push transition can enter from.
 */
package com.velrilio.sdk.animation;

/**
 * The side a pushed banner comes in from.
 */
public enum SlideDirection {
    LEFT, RIGHT
}
