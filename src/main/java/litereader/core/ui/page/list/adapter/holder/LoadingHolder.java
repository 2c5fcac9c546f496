/*
 * Shows the loading row at either end of the page list, switching between a loading text and an
 * error text according to the page's state.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;

/** The loading item above or below the list while a neighbouring chapter loads, or its failure. */
public class LoadingHolder extends BasePageHolder<ReaderPage> {
    public LoadingHolder(ViewGroup parent) {
        super(parent, R.color.litereader_page_bg);
    }

    @Override
    public void bind(ReaderPage page, int position) {
        // Only LOADING_TOP_ERROR and LOADING_BOTTOM_ERROR give the error text; every other state,
        // including states that have nothing to do with loading, shows the loading text.
        textView.setText(page.state == PageState.LOADING_TOP_ERROR || page.state == PageState.LOADING_BOTTOM_ERROR
                ? R.string.litereader_loading_error : R.string.litereader_loading);
    }
}
