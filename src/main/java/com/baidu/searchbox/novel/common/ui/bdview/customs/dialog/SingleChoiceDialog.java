/*
 * Single-choice list dialog built on the alert dialog; its Builder overrides createDialog so the
 * shared builder setters act on this dialog. When the dialog is first created it builds a ListView
 * and installs it as the builder's custom view, so the builder back-reference must already be set.
 * Tapping a row stores the row view's tag as the selection; with no positive button visible the
 * tap also dismisses and runs onSelectionConfirmed, otherwise the choice waits for the button.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$style;

import java.util.ArrayList;

import shared.common.base.module.tools.ui.dialog.custom.widget.SingleChoiceAdapter;
import shared.common.base.module.tools.ui.dialog.custom.widget.SingleChoiceItem;

/**
 * 单选列表的弹窗
 *
 */
public class SingleChoiceDialog extends BoxAlertDialog {


    public ArrayList<SingleChoiceItem> items = new ArrayList<SingleChoiceItem>();
    public int selectedIndex;
    public SingleChoiceItem selectedItem;
    public ListView listView;

    public SingleChoiceDialog(Context context) {
        super(context, R$style.NoTitleDialog);
    }


    /**
     * Dialog runs onCreate on its first show, so the list is built lazily; setCustomView also
     * moves the button panel below the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initListView();
        builder.setCustomView(listView);
    }


    // Called when a selection closes the dialog because there is no positive button
    protected void onSelectionConfirmed() {
    }

    /**
     * Runs after build() has applied the theme, so a lone visible button ends up with this
     * background instead of the theme's rounded one.
     */
    @Override
    public void show() {
        TextView button = builder.getVisibleButton();
        if (null != button) {
            button.setBackgroundResource(R$drawable.novel_styles_alertdialog_button_day_bg_all_selector);
        }
        super.show();
    }

    /**
     * Reuses an existing list if one was made, but always sets a new adapter and click listener.
     * The transparent selector hides the list's own press highlight.
     */
    public final void initListView() {
        if (listView == null) {
            listView = new ListView(getContext());
        }



        listView.setAdapter(new SingleChoiceAdapter(this,null));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources resources = getContext().getResources();
        int leftRightMargin = resources.getDimensionPixelSize(R$dimen.single_choice_dialog_left_margin);
        int bottomMargin = resources.getDimensionPixelSize(R$dimen.single_choice_dialog_bottom_margin);
        params.leftMargin = leftRightMargin;
        params.rightMargin = leftRightMargin;
        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(resources.getColor(android.R.color.transparent)));
        listView.setDividerHeight(1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tag is cast without a check, so every row view the adapter returns must
                // carry a SingleChoiceItem tag.
                selectedItem = (SingleChoiceItem) view.getTag();
                if (!builder.isPositiveButtonVisible()) {
                    dismiss();
                    onSelectionConfirmed();
                }
            }
        });
    }

    public static class Builder extends BoxAlertDialog.Builder {

        @Override
        public BoxAlertDialog showLegacy(boolean systemWindow) {
            return show2();
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            return new SingleChoiceDialog(context);
        }

    }

}
