/*
 * A single volatile flag, so a write on one thread is seen by isActive on any other.
 */
package novel.core.base.module.runtime.device.state;

/**
 * The voice player's connection to the reader; active while the player reads.
 */
public class ConnectionInfo {
    public volatile boolean active;

    public boolean isActive() {
        return active;
    }
}
