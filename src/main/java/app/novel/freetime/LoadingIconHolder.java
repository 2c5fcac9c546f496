/*
 * Wraps a home tab item's loading ImageView, set to the loading drawable and made fully
 * transparent, and hands it out through IconRef.
 */
package app.novel.freetime;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;
import sdk.core.app.module.tabs.bean.data.model.IconRef;

/**
 * The loading icon of a home tab item (new UI only); hidden until the item shows it.
 */
public class LoadingIconHolder implements IconRef<ImageView> {
    private final ImageView icon;

    public LoadingIconHolder(View item) {
        icon = item.findViewById(R.id.home_tab_item_loading_icon);
        icon.setImageDrawable(item.getResources().getDrawable(R.drawable.novel_home_tab_loading, null));
        // Alpha 0 keeps the icon laid out but invisible until something raises its alpha.
        icon.setAlpha(0f);
    }

    @Override
    public ImageView get() {
        return icon;
    }
}
