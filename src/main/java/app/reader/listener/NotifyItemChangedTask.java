/*
 * Runnable that refreshes the adapter row holding the bottom loading item, finding its position
 * when it runs so earlier insertions or removals are counted.
 */
package app.reader.listener;

import app.reader.rcv.LiteReaderRcvAdapter;

public class NotifyItemChangedTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyItemChangedTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.bottomLoadingItem));
    }
}
