/*
 * Plain holder whose fields start at 0, null or false, so an unset resource id is 0 and an unset
 * custom drawable is null. customStyle by itself applies nothing; readers of this holder decide
 * which set to use.
 */
package sdk.core.app.module.tabs.bean.data.model;

import android.graphics.drawable.Drawable;

/**
 * One tab of the home's bottom bar: its title, whether it is selected, and its colours and icons, from resources or,
 * with customStyle, the given day and night colours and drawables.
 */
public class HomeTabInfo {
    public String title;
    public boolean selected;
    public boolean customStyle;
    public int normalColorRes;
    public int selectedColorRes;
    public int dayNormalColor;
    public int daySelectedColor;
    public int nightNormalColor;
    public int nightSelectedColor;
    public int normalIconRes;
    public int selectedIconRes;
    public Drawable dayNormalIcon;
    public Drawable daySelectedIcon;
    public Drawable nightNormalIcon;
    public Drawable nightSelectedIcon;
}
