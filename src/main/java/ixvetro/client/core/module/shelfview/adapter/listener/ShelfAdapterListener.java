/*
 * Callback interface that receives the shelf adapter's row count whenever its rows change.
 */
package ixvetro.client.core.module.shelfview.adapter.listener;

/** Told when the shelf adapter's rows change. */
public interface ShelfAdapterListener {
    void onBooksChanged(int count);
}
