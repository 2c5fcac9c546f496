/*
 * Plain serializable holder; value is kept as text, so a number of seconds arrives as a string.
 */
package reader.engine.core.ui.data;

import java.io.Serializable;

/** What a reward video granted: its type ("time") and value (seconds free of ads). */
public class RewardAdData implements Serializable {
    public String type;
    public String value;
}
