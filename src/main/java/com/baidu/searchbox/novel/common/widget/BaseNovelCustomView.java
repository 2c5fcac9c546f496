package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made from its layout: reads its attributes, inflates the layout into itself, finds its
 * views, fills its data, sets its listeners and, when theme aware, applies the theme.
 */
public abstract class BaseNovelCustomView extends FrameLayout {
    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
        initData();
        initListeners();
        if (isThemeAware()) {
            onThemeChanged();
        }
    }

    public boolean isThemeAware() {
        return false;
    }

    public abstract void initAttributes(AttributeSet attrs);

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void onThemeChanged();
}
