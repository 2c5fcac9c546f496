/*
 * Remote settings of an inline video ad: on/off, button hide delay and two style flags.
 */
package app.novel.sdk.ad.config.remote.model;

/**
 * Remote settings of an inline video ad: when enabled, the player's buttons hide hideDelayMs after the play starts.
 */
public class AdConfig {
    public boolean enabled;
    public int hideDelayMs;

    public boolean smallStyle;
    public boolean compactStyle;
}
