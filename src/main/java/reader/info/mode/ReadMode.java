/*
 * Two read modes, online and offline, with no data of their own.
 */
package reader.info.mode;

public enum ReadMode {
    ONLINE, OFFLINE
}
