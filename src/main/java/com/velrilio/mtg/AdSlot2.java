package com.velrilio.mtg;

/**
 * The slot a Mintegral banner is placed in.
 */
public class AdSlot2 {
}
