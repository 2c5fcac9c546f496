/*
 * Tests single bits of a page's integer of bar switches.
 */
package app.core.modules.support.bar.icons;

/** Bit flags of a page's numeric bar switches. */
public final class ExternalLinkOpener {
    private ExternalLinkOpener() {
    }

    public static boolean hasFlag(int switches, int flag) {
        // True when any bit of flag is set in switches, e.g. switches 6 and flag 2 give 6 & 2 = 2,
        // so true.
        return (switches & flag) != 0;
    }
}
