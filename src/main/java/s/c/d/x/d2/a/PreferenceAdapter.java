/*
 * List adapter that flattens a PreferenceGroup tree into rows. Child groups marked inline are
 * expanded in place, and each row gets a background and margin by its place in its category. A
 * sorted list of PreferenceSortKey values (class name, layout, widget layout) supplies the view
 * types, so recycled views are reused only between rows with the same key. The adapter listens to
 * every preference: a value change just redraws, while a hierarchy change posts one rebuild on its
 * Handler. Once the list asks for view types, the key set is frozen.
 */
package s.c.d.x.d2.a;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceCategory;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter implements Preference.OnChangeListener {

    @Override
    public Preference getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < this.items.size() ? (Preference)this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position gets Long.MIN_VALUE; otherwise the preference's own id is used.
        return position >= 0 && position < this.items.size() ? this.getItem(position).getId() : Long.MIN_VALUE;
    }

    /**
     * Returning false makes the list ask isEnabled for each row; out-of-range positions report
     * true.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= 0 && position < this.items.size() ? this.getItem(position).isEnabled() : true;
    }

    /**
     * Scratch key refilled by getView and getItemViewType, so lookups do not allocate a new key
     * per call.
     */
    public PreferenceSortKey sortKey = new PreferenceSortKey(null);
    /**
     * Set by the first getViewTypeCount or getItemViewType call. Later rebuilds then add no keys,
     * so the type count the list already read stays correct.
     */
    public boolean typeCountLocked = false;

    /**
     * Guards against overlapping rebuilds; checked and set under the adapter's lock.
     */
    public volatile boolean refreshing = false;
    public Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in onHierarchyChange can find and replace a rebuild
     * that is already queued.
     */
    public Runnable refreshTask = new AdapterRefreshTask(this);
    public PreferenceGroup group;
    public List<Preference> items;
    public ArrayList<PreferenceSortKey> sortKeys;

    public PreferenceAdapter(PreferenceGroup group) {
        this.group = group;
        group.setOnChangeListener(this);
        this.items = new ArrayList<>();
        this.sortKeys = new ArrayList<>();
        // The first build runs before the list can ask for view types, so its keys all count
        // toward getViewTypeCount.
        this.rebuildItems();
    }

    public static void refresh(PreferenceAdapter adapter) {
        adapter.rebuildItems();
    }

    public final void rebuildItems() {
        // A rebuild that starts while another is running is dropped, not queued; test and set
        // happen under one lock, so only one thread passes.
        synchronized(this) {
            if(this.refreshing) {
                return;
            }

            this.refreshing = true;
        }

        // Built into a new list and swapped in whole, so getCount and getItem see either the old
        // rows or the new ones, never a half-built list.
        ArrayList<Preference> newItems = new ArrayList<>(this.items.size());
        this.flattenPreferences(newItems, this.group);
        this.items = newItems;
        this.notifyDataSetChanged();
        synchronized(this) {
            this.refreshing = false;
            // Wakes any thread waiting on this adapter's monitor for the rebuild to finish.
            this.notifyAll();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Depth-first: each group is sorted first, and an inline child group's rows follow directly
     * after the group's own row.
     */
    public void flattenPreferences(List<Preference> dest, PreferenceGroup root) {
        root.sortPreferences();
        int preferenceCount = root.getPreferenceCount();

        for(int i = 0; i < preferenceCount; ++i) {
            Preference preference = (Preference)root.getPreference(i);
            if(root instanceof PreferenceCategory) {
                // In a category of 3, rows get top, middle and bottom; a lone row gets single.
                // Rows in a non-category group each get single and a 10dp margin.
                preference.setBackgroundRes(preferenceCount == 1? R$drawable.bdreader_preference_item_single: (i == 0? R$drawable.bdreader_preference_item_top : (i == preferenceCount-1? R$color.bdreader_preference_item_bottom:R$drawable.bdreader_preference_item_middle)));
                preference.setMargin(0);
            } else {
                preference.setBackgroundRes(R$drawable.bdreader_preference_item_single);
                preference.setMarginRes(R$dimen.bdreader_dimens_10dp);
            }

            dest.add(preference);
            // Non-recyclable rows get no key. New keys go in at the binarySearch insertion point
            // (-index - 1), e.g. -3 inserts at 2, which keeps sortKeys sorted without duplicates.
            if(!typeCountLocked && !preference.isNotRecyclable()) {
                PreferenceSortKey newKey = this.buildSortKey(preference, null);
                int index = Collections.binarySearch(this.sortKeys, newKey);
                if(index < 0) {
                    this.sortKeys.add(index * -1 - 1, newKey);
                }
            }

            if(preference instanceof PreferenceGroup) {
                PreferenceGroup group = (PreferenceGroup)preference;
                if(group.isInline()) {
                    this.flattenPreferences(dest, group);
                }
            }

            // Every flattened preference reports its changes back to this adapter.
            preference.setOnChangeListener(this);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(!typeCountLocked) {
            typeCountLocked = true;
        }

        Preference preference = this.getItem(position);
        // -1 is the AdapterView type to ignore, so these rows are never handed a recycled view.
        if(preference.isNotRecyclable()) {
            return -1;
        } else {
            this.sortKey = this.buildSortKey(preference, this.sortKey);
            // The binary-search index is the view type; a key added after the lock was set is not
            // found and also gives -1.
            int nonRecyclableTypeCount = Collections.binarySearch(this.sortKeys, this.sortKey);
            return nonRecyclableTypeCount < 0?-1:nonRecyclableTypeCount;
        }
    }

    @Override
    public int getViewTypeCount() {
        if(!typeCountLocked) {
            typeCountLocked = true;
        }

        // At least 1, since the list needs one or more view types even when every row is
        // non-recyclable.
        return Math.max(1, this.sortKeys.size());
    }

    @Override
    public void onPreferenceChange(Preference preference) {
        // A value change keeps the same rows, so redrawing is enough and no rebuild is needed.
        this.notifyDataSetChanged();
    }

    @Override
    public void onHierarchyChange(Preference preference) {
        // Rows added or removed: one rebuild, posted, covers the changes of this pass.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference preference = this.getItem(position);
        this.sortKey = this.buildSortKey(preference, this.sortKey);
        int viewType = Collections.binarySearch(this.sortKeys, this.sortKey);
        // With no matching type, the recycled view may come from a different layout, so the
        // preference builds a new one.
        if(viewType < 0) {
            convertView = null;
        }

        return preference.getView(convertView, parent);
    }

    /**
     * Fills tempKey in place, or a new key when it is null. The layout resource goes into order
     * and the widget layout resource into depth.
     */
    public final PreferenceSortKey buildSortKey(Preference preference, PreferenceSortKey tempKey) {
        if(tempKey == null) {
            tempKey = new PreferenceSortKey(null);
        }

        PreferenceSortKey.setClassName(tempKey, preference.getClass().getName());
        PreferenceSortKey.setOrder(tempKey, preference.getLayoutRes());
        PreferenceSortKey.setDepth(tempKey, preference.getWidgetLayoutRes());
        return tempKey;
    }
}
