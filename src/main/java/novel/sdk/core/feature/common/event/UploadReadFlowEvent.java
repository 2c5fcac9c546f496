package novel.sdk.core.feature.common.event;

/** The reading time was uploaded: the welfare it earns may have changed. */
public class UploadReadFlowEvent {
}
