/*
 * Carries a reward video's loader inside a serializable object.
 */
package lib.novel.api.ext.content.video;

import java.io.Serializable;

/**
 * The reward video of a paid chapter, handed to the video page; its request is made there.
 */
public class AdVideoInfo implements Serializable {
    /**
     * Transient: serialising the info drops the loader, so a copy restored from a stream holds
     * null here.
     */
    public transient AdVideoLoader videoRequest;
}
