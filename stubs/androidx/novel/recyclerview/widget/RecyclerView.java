// Stand-in for a renamed copy of androidx RecyclerView (served library): thin classes on the served one.
package androidx.novel.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    /** scrollToPosition */
    public void j(int position) {
        scrollToPosition(position);
    }

    /** addOnScrollListener */
    public void a(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** removeOnScrollListener */
    public void b(OnScrollListener listener) {
        removeOnScrollListener(listener);
    }

    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
        /**
         * Unlike androidx's AdapterDataObservable, this observable passes on only a whole-set
         * change, through the served adapter's notifyDataSetChanged, and it has no range, move or
         * observer-registration calls.
         */
        public final Observable mObservable = new Observable(this);

        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);
    }

    /** The adapter's observers, told through the served adapter. */
    public static class Observable {
        private final Adapter<?> adapter;

        Observable(Adapter<?> adapter) {
            this.adapter = adapter;
        }

        public void notifyChanged() {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class OnScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView instanceof RecyclerView) {
                onScrolled((RecyclerView) recyclerView, dx, dy);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public RecyclerView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
