/*
 * Finds a tab item's normal ImageView, picks its drawable from the tab info and the night mode,
 * then makes it transparent; get hands the view out.
 */
package app.novel.freetime;

import android.view.View;
import android.widget.ImageView;

import app.novel.ui.color.ColorUtil;
import com.example.novelaarmerge.R;
import novel.sdk.core.theme.mode.NightModeUtils;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;
import sdk.core.app.module.tabs.bean.data.model.IconRef;

/**
 * The normal icon of a home tab item: the tab's day or night drawable with customStyle, else its resource; hidden
 * until the item shows it.
 */
public class NormalIconHolder implements IconRef<ImageView> {
    private final ImageView icon;

    public NormalIconHolder(View item, HomeTabInfo info) {
        icon = item.findViewById(R.id.home_tab_item_normal_icon);
        // customStyle wins: its day or night drawable is used even when a resource id is also set.
        if (info.customStyle) {
            icon.setImageDrawable(NightModeUtils.isNightMode() ? info.nightNormalIcon : info.dayNormalIcon);
        } else if (info.normalIconRes != 0) {
            icon.setImageDrawable(ColorUtil.getDrawable(info.normalIconRes));
        }
        icon.setAlpha(0f);
    }

    @Override
    public ImageView get() {
        return icon;
    }
}
