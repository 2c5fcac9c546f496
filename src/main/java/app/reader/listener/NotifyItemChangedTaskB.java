/*
 * Runnable that refreshes the adapter row holding the top loading item, finding its position when
 * it runs so earlier list changes are counted.
 */
package app.reader.listener;

import app.reader.rcv.LiteReaderRcvAdapter;

public class NotifyItemChangedTaskB implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyItemChangedTaskB(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.topLoadingItem));
    }
}
