package app.novel.reader.net.response;

/**
 * A novel-feed ad response, as stacked by AdLimiter: its status and its body.
 */
public class NovelResponse {
    public int status;
    public ResponseBody body;
}
