/*
 * Makes the clicked choice the single selected one in a single-choice view. It records the item as
 * the view's selected item and index. It unchecks every item with a different index and calls its
 * onDeselected, then checks the clicked item and marks its row selected.
 */
package app.novel.settings.preference;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

import app.novel.sdk.data.choice.model.ChoiceItem;

public class ChoiceItemClickListener implements View.OnClickListener {
    public final NovelSingleChoiceView choiceView;
    public final ChoiceItem item;

    public ChoiceItemClickListener(NovelSingleChoiceView v, ChoiceItem item) {
        this.choiceView = v;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The clicked item's own listener hears the selection before any other item is deselected.
        this.item.listener.onSelected(this.item.index);
        NovelSingleChoiceView.setSelectedItem(this.choiceView, this.item);
        for (int i = 0; i < NovelSingleChoiceView.getItems(this.choiceView).size(); i++) {
            if (NovelSingleChoiceView.getItems(this.choiceView).get(i).index != this.item.index) {
                NovelSingleChoiceView.getItems(this.choiceView).get(i).checked = false;
                NovelSingleChoiceView.getItems(this.choiceView).get(i).listener.onDeselected();
            }
        }
        this.item.checked = true;
        // The item index is used as the child position in the container, so indexes must match the
        // order of the rows.
        NovelSingleChoiceView.getItemContainer(this.choiceView).getChildAt(this.item.index).setSelected(true);
        NovelSingleChoiceView.setSelectedIndex(this.choiceView, this.item.index);
    }
}
