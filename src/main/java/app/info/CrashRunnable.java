/*
 * Shared stateless Runnable whose run throws the RuntimeException from AppInfoPlugin.throwCrash.
 */
package app.info;

public final class CrashRunnable implements Runnable {
    public static final CrashRunnable INSTANCE = new CrashRunnable();

    @Override
    public final void run() {
        AppInfoPlugin.throwCrash();
    }
}
