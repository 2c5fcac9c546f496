package lib.novel.api.ext.content.video;

/**
 * The request that loads a reward video.
 */
public class AdVideoLoader {
}
