/*
 * setItems supplies the items and setup draws them by calling updateItems; every state setter
 * (label, visibility, comment count, enabled) stores its value and rebuilds all views. Each view
 * is either the item's own or a TextView built from the id and the current texts. It is tagged
 * with its item and wired to the click listener unless noClick is set. The bar is also a global
 * layout listener and hides itself when the visible window frame ends more than a quarter of the
 * root height above the bottom. That happens only once it has been added to a ViewTreeObserver.
 */
package widget.common.toolbar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import ixvetro.core.novel.toolbar.ItemClickListener;
import story.core.base.toolbar.ToolbarItem;

/**
 * The light browser's bottom toolbar: one labelled view per item (back 1, comment 7, text 10, close 18), each
 * click handed to the item click listener. It hides while the soft keyboard covers the lower part of the window.
 */
public class CommonToolBar extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int ITEM_BACK = 1;
    public static final int ITEM_COMMENT = 7;
    public static final int ITEM_TEXT = 10;
    public static final int ITEM_CLOSE = 18;

    private final List<ToolbarItem> items = new ArrayList<>();
    /**
     * Keyed by item id. Ids that were never set read as false, so items are shown by default.
     */
    private final SparseBooleanArray hiddenItems = new SparseBooleanArray();
    private ItemClickListener itemClickListener;
    private String itemText;
    private CharSequence itemLabel;
    private String commentNum;
    /**
     * Only the comment item follows this flag; every other item stays enabled.
     */
    private boolean toolEnabled = true;

    public CommonToolBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    public void setItems(List<ToolbarItem> toolbarItems) {
        items.clear();
        if (toolbarItems != null) {
            items.addAll(toolbarItems);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setup() {
        updateItems();
    }

    /** Rebuilds the item views from the items and their states. */
    public void updateItems() {
        // All views are removed first and then made again. Views supplied by items are reused and
        // re-added; generated views are created anew on each rebuild.
        removeAllViews();
        for (ToolbarItem item : items) {
            View view = item.view != null ? item.view : makeItemView(item);
            view.setTag(item);
            view.setVisibility(hiddenItems.get(item.id) ? GONE : VISIBLE);
            view.setEnabled(item.id != ITEM_COMMENT || toolEnabled);
            // With noClick set, no listener is attached here, and a reused view keeps any listener
            // it had before.
            if (!item.noClick) {
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, item);
                    }
                });
            }
            // A supplied view that is still attached to another parent is not added, since addView
            // throws for a view that already has a parent.
            if (view.getParent() == null) {
                // Width 0 with weight 1 shares the bar equally: four visible items each get a
                // quarter, and GONE items take no space.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    private View makeItemView(ToolbarItem item) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 24, 0, 24);
        switch (item.id) {
            case ITEM_BACK:
                view.setText(R.string.light_toolbar_back);
                break;
            case ITEM_CLOSE:
                view.setText(R.string.light_toolbar_close);
                break;
            case ITEM_COMMENT:
                // With commentNum "12", the label is the comment string, a space and 12. A null
                // commentNum adds nothing.
                view.setText(getResources().getString(R.string.light_toolbar_comment)
                        + (commentNum == null ? "" : " " + commentNum));
                break;
            case ITEM_TEXT:
                view.setText(itemLabel);
                view.setContentDescription(itemText);
                break;
            default:
                view.setText(String.valueOf(item.id));
                break;
        }
        return view;
    }

    public void setItemText(String text) {
        // Used only as the text item's content description. It takes effect at the next rebuild,
        // since this setter does not rebuild.
        this.itemText = text;
    }

    public void setItemLabel(CharSequence label) {
        this.itemLabel = label;
        updateItems();
    }

    public void setItemVisible(int id, boolean visible) {
        hiddenItems.put(id, !visible);
        updateItems();
    }

    public void setCommentNum(String num) {
        this.commentNum = num;
        updateItems();
    }

    public void disableTool() {
        toolEnabled = false;
        updateItems();
    }

    public void enableTool() {
        toolEnabled = true;
        updateItems();
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int height = getRootView().getHeight();
        // For example, a root 2000 px high with a frame bottom of 1200 leaves 800 px, which is
        // more than 500, so the bar hides. A height of 0 keeps it visible.
        setVisibility(height > 0 && height - frame.bottom > height / 4 ? GONE : VISIBLE);
    }
}
