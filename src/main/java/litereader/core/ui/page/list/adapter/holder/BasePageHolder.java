/*
 * Base of the page list's row holders: the constructor builds the row's single TextView in code,
 * then sizes, pads and colours it, and each subclass only picks a background colour and fills in
 * the text in bind.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

/** A row of the lite reader's page list: one text view showing its page. */
public abstract class BasePageHolder<T> extends RecyclerView.ViewHolder {
    /**
     * The same object as itemView, cast once so subclasses can set text without casting.
     */
    public final TextView textView;

    protected BasePageHolder(ViewGroup parent, int backgroundColor) {
        // The view is created here rather than inflated, so no layout file defines the row.
        super(new TextView(parent.getContext()));
        textView = (TextView) itemView;
        // Full width, with height fitting the text; the list expects RecyclerView.LayoutParams on
        // its children.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp in pixels, truncated: at density 2.0 this is 32 px, and at 1.5 it is 24 px, on
        // every side.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setBackgroundColor(parent.getResources().getColor(backgroundColor));
        // The common text colour; a subclass may replace it after calling super, as the error page
        // holder does.
        textView.setTextColor(parent.getResources().getColor(R.color.litereader_text));
    }

    /**
     * Called for each bound position; it must set the text anew because holders are reused across
     * rows.
     */
    public abstract void bind(T page, int position);
}
