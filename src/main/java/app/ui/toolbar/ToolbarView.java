/*
 * Shows a row of toolbar items as child views of a LinearLayout and reports their clicks. The
 * constructor sets a fixed height, then hands the list to setItems, which adds one child per item.
 * setItems makes a blank view for any item without one, moves views from an earlier parent, and
 * registers this view as click handler unless the item has noClick set. onClick finds the item
 * that owns the clicked view and passes both to the listener.
 */
package app.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R$dimen;

import java.util.List;

import story.core.base.toolbar.ItemClickListener;
import story.core.base.toolbar.ToolbarItem;

public class ToolbarView extends LinearLayout implements  View.OnClickListener{
	public List<ToolbarItem> items;
	
	public ItemClickListener itemClickListener;
	
	public ToolbarItem findItemByView(View view){
		for(ToolbarItem i : this.items)
			if(i.view == view)
				return i;
		return null;
	}
	
	/**
	 * Each call clears all children first, so the list passed in replaces the old one.
	 */
	public void setItems(List<ToolbarItem> list){
		removeAllViews();
		items = list;
		if((items != null) && (items.size() > 0)){
			for (ToolbarItem item : items) {
				if (item.view == null) 
					item.view = createItemView(item.id);
				// addView rejects a child that still has a parent, so a view reused from another
				// layout is detached first.
				if (item.view.getParent() instanceof ViewGroup) 
					((ViewGroup)item.view.getParent()).removeView(item.view);
				addView(item.view);
				if(!item.noClick)
					item.view.setOnClickListener(this);
			}
		}
	}
	
	public View getItemView(int id){
		for(ToolbarItem i : items)
			if(i.id == id)
				return i.view;
		return null;
	}
	
	 public ToolbarView(Context ctx,List<ToolbarItem> tItems){
		super(ctx);
		// Width -1 is MATCH_PARENT, so the toolbar fills its parent's width.
		setLayoutParams(new ViewGroup.LayoutParams(-1, getResources().getDimensionPixelOffset(R$dimen.common_tool_bar_height)));
		setPadding(0, 0, 0, 0);
		setGravity(Gravity.CENTER_VERTICAL);
		setItems(tItems);
	}

	/**
	 * Gives an item with no view an empty View.
	 */
	public View createItemView(int id) {
		return new View(getContext());
	}
	
	public void onClick(View v){
		if(itemClickListener != null){
			// The match is by reference, so a view that belongs to no item reaches the listener
			// with a null item.
			ToolbarItem item = findItemByView(v);
			itemClickListener.onItemClick(v, item);
		}
	}
	
	public void setItemClickListener(ItemClickListener l){
		itemClickListener = l;
	}
	
}
