package reader.lib.api.log.ad.action;

/** An ad action to report. */
public enum AdAction {
    CLOSE,
    CLICK
}
