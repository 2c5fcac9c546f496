/*
 * Builds its whole layout in the constructor and leaves behaviour to the host. The brightness
 * listener and the menu controller are handed in afterwards through the setters. The font level
 * text stays empty until setFontSizeLevel is called.
 */
package ext.reader.sdk.support.setting;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.MenuViewController;

/**
 * The reader's settings panel: the brightness bar, font size bigger (1) and smaller (2) with the
 * level shown, and the screen orientation (3).
 */
public class SettingMenuView extends BMenuView {
    public MenuViewController menuViewController;
    public final SeekBar brightnessBar;
    public final TextView fontLevelView;

    public SettingMenuView(Context context, FBReader reader) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        brightnessBar = new SeekBar(context);
        // The brightness listener therefore sees progress from 0 to 100.
        brightnessBar.setMax(100);
        column.addView(brightnessBar);
        LinearLayout fontRow = new LinearLayout(context);
        // The row holds, from left to right, the smaller button, the level text and the bigger
        // button.
        addButton(fontRow, R.string.bdreader_font_smaller, 2);
        fontLevelView = new TextView(context);
        fontRow.addView(fontLevelView);
        addButton(fontRow, R.string.bdreader_font_bigger, 1);
        column.addView(fontRow);
        addButton(column, R.string.bdreader_menu_orientation, 3);
        addView(column);
    }

    public void setMenuViewController(MenuViewController controller) {
        menuViewController = controller;
    }

    /**
     * A SeekBar keeps one change listener, so a later call replaces the earlier one.
     */
    public void setBrightSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        brightnessBar.setOnSeekBarChangeListener(listener);
    }

    public void setFontSizeLevel(int level) {
        // The number becomes the format argument of the bdreader_font_level string resource.
        fontLevelView.setText(getContext().getString(R.string.bdreader_font_level, level));
    }
}
