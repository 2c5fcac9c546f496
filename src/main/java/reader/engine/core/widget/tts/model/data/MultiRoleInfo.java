/*
 * Plain serializable holder; duration is in seconds, and a new instance has enabled false and
 * duration 0.
 */
package reader.engine.core.widget.tts.model.data;

import java.io.Serializable;

/** A book's AI multi-role reading: whether it is on offer and the listening time (s) it grants. */
public class MultiRoleInfo implements Serializable {
    public boolean enabled;
    public long duration;
}
