/*
 * Gives a single call to make before a card is built; prepare has no body here.
 */
package ixvetro.core.novel.common;

/** Readies the ad environment before a card is built; nothing is needed in this build. */
public final class AdEnvironment {
    private AdEnvironment() {
    }

    public static void prepare() {
    }
}
