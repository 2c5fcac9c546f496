/*
 * Immutable carrier of one channel name; what each name opens is decided by the receiver.
 */
package novelreader.engine.app.data.db.receiver.action;

/** What the shelf asks the novel home to do: show the book store at a channel ("male", "female", "rank", "sort"). */
public class HomeAction {
    public final String channel;

    public HomeAction(String channel) {
        this.channel = channel;
    }
}
