/*
 * Runnable that refreshes the row holding the adapter's top loading item, looking the position up
 * only when it runs.
 */
package app.reader.listener;

import app.reader.rcv.LiteReaderRcvAdapter;

public class NotifyItemChangedTaskC implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyItemChangedTaskC(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.topLoadingItem));
    }
}
