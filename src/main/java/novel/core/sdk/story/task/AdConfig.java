/*
 * A plain holder; both fields stay null until they are set.
 */
package novel.core.sdk.story.task;

/** The chapter tail's ad position: its id and the label shown on its ads. */
public class AdConfig {
    public String posId;
    public String labelText;
}
