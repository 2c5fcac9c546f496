/*
 * Runnable that removes the bottom loading item from the adapter's page list and announces the
 * removal, doing nothing when the item is absent.
 */
package app.reader.listener;

import app.reader.rcv.LiteReaderRcvAdapter;

public class RemoveItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RemoveItemTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int position = adapter.pages.indexOf(adapter.bottomLoadingItem);
        if (position >= 0) {
            // The list is changed before notifying, so the adapter's count already matches when
            // the removal is announced.
            adapter.pages.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
