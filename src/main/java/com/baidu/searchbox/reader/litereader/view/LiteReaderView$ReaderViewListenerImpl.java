/*
 * Redraws the whole page list through its adapter after ad pages are filled in. this$0 must point
 * at the owning view; LiteReaderView's constructor sets it right after creating the listener.
 */
package com.baidu.searchbox.reader.litereader.view;

/** The page list's listener on its reader view: after ad pages are filled in, the list is redrawn. */
public class LiteReaderView$ReaderViewListenerImpl implements LiteReaderView.ReaderViewListener {
    public LiteReaderView this$0;

    public void onAdPagesFilled() {
        LiteReaderView.getListAdapter(this$0).notifyDataSetChanged();
    }
}
