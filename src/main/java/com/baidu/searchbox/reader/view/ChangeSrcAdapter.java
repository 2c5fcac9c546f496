/*
 * Backs a list of alternative sources, one row per item showing a 1-based index, the source text
 * and a name, each in a color set through the setters before the list draws. getView inflates a
 * row layout only when no recycled view is passed in and keeps its three text views in a holder
 * stored as the view's plain tag; bindView then fills them for the requested position. Every row
 * shares one click listener, which reads the position back from a keyed tag and hands it to the
 * menu listener.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import java.util.ArrayList;

public class ChangeSrcAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setItems; setItems keeps the caller's list object
     * itself and ignores null, leaving the previous list in place.
     */
    public ArrayList<ChangeSrcItem> items = new ArrayList<>();
    public LayoutInflater inflater;
    public int indexColor;
    public int srcColor;
    public int nameColor;
    public BMenuView.MenuListener listener;
    /**
     * One instance serves all rows, since each click reads its position from the clicked view
     * rather than from the listener.
     */
    public final ChangeSrcClickListener clickListener = new ChangeSrcClickListener();

    public class ChangeSrcClickListener implements View.OnClickListener {
        public ChangeSrcClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The position tag is written by bindView; setListener must have been called before
            // any row is clicked, or this call fails on a null listener.
            int position = ((Integer) view.getTag(R$id.chapter_list_item_position)).intValue();
            ChangeSrcAdapter.this.listener.onItemClick(position);
        }
    }

    public static class ChangeSrcViewHolder {
        public TextView indexView;
        public TextView srcView;
        public TextView nameView;
    }

    public static class ChangeSrcItem {
        public String name;
        public String src;
    }

    public ChangeSrcAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setIndexColor(int i) {
        this.indexColor = i;
    }

    public void setListener(BMenuView.MenuListener menuListener) {
        this.listener = menuListener;
    }

    public void setItems(ArrayList<ChangeSrcItem> arrayList) {
        if (arrayList != null) {
            this.items = arrayList;
        }
    }

    public void setSrcColor(int i) {
        this.srcColor = i;
    }

    public void setNameColor(int i) {
        this.nameColor = i;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder from the inflation below, so only new views
        // need the lookups.
        if (view == null) {
            view = this.inflater.inflate(R$layout.bdreader_src_list_item, viewGroup, false);
            ChangeSrcViewHolder changeSrcViewHolder = new ChangeSrcViewHolder();
            changeSrcViewHolder.srcView = (TextView) view.findViewById(R$id.chapter_src);
            changeSrcViewHolder.indexView = (TextView) view.findViewById(R$id.src_index);
            changeSrcViewHolder.nameView = (TextView) view.findViewById(R$id.chapter_name);
            view.setTag(changeSrcViewHolder);
        }
        bindView(i, view);
        return view;
    }

    public final void bindView(int i, View view) {
        ChangeSrcViewHolder changeSrcViewHolder = (ChangeSrcViewHolder) view.getTag();
        // A view with no holder tag is returned unchanged.
        if (changeSrcViewHolder != null) {
            changeSrcViewHolder.indexView.setTextColor(this.indexColor);
            // Positions are shown 1-based: position 0 displays "1".
            changeSrcViewHolder.indexView.setText(String.valueOf(i + 1));
            changeSrcViewHolder.srcView.setTextColor(this.srcColor);
            changeSrcViewHolder.srcView.setText(this.items.get(i).src);
            changeSrcViewHolder.nameView.setTextColor(this.nameColor);
            changeSrcViewHolder.nameView.setText(this.items.get(i).name);
            view.setBackgroundResource(R$drawable.bdreader_chapter_list_item_selector);
            // Stored under a separate key so it does not replace the holder kept in the view's
            // plain tag.
            view.setTag(R$id.chapter_list_item_position, Integer.valueOf(i));
            view.setOnClickListener(this.clickListener);
        }
    }
}
