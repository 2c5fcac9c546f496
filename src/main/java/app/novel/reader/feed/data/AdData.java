package app.novel.reader.feed.data;

/**
 * One novel-feed ad, as held by AdStateMachine.
 */
public class AdData {
}
