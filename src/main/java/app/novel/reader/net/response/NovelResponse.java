package app.novel.reader.net.response;

/**
 * A novel-feed ad response, as stacked by AdLimiter.
 */
public class NovelResponse {
}
