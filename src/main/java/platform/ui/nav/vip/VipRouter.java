/*
 * Eagerly created single instance; the class holds no state.
 */
package platform.ui.nav.vip;

/**
 * Route to the VIP pages.
 */
public final class VipRouter {
    private static final VipRouter INSTANCE = new VipRouter();

    public static VipRouter getInstance() {
        return INSTANCE;
    }
}
