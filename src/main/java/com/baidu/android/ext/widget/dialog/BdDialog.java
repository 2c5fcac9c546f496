/*
 * Builds and shows a plain dialog entirely in code: the Builder collects a title, an optional
 * content view and buttons, then show() stacks them vertically under the host's current context.
 * Each button runs its own listener first and then dismisses the dialog, so callers never close it
 * themselves.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import host.app.runtime.context.HostContext;

/** A dialog of the host over the activity in front: a title, a content view and a row of buttons, each closing it after its listener. */
public class BdDialog {
    /** A button: its text, text colour and what a tap does. */
    public static class ButtonItem {
        public final CharSequence text;
        public final int textColor;
        public final View.OnClickListener listener;

        public ButtonItem(CharSequence text, int textColor, View.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.listener = listener;
        }
    }

    /**
     * The setters return the builder so calls chain; contentView has no setter and is assigned
     * directly.
     */
    public static class Builder {
        public CharSequence title;
        public View contentView;
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder addButton(ButtonItem button) {
            buttons.add(button);
            return this;
        }

        public Dialog show() {
            // The dialog uses whatever context HostContext reports as current at the moment show()
            // runs, not one passed in.
            Context context = HostContext.getCurrent();
            final Dialog dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
            if (contentView != null) {
                root.addView(contentView);
            }
            LinearLayout row = new LinearLayout(context);
            for (final ButtonItem item : buttons) {
                TextView button = new TextView(context);
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setGravity(Gravity.CENTER);
                // The listener runs before dismiss, so it still sees the dialog showing; a button
                // with a null listener just closes it.
                button.setOnClickListener(v -> {
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                    dialog.dismiss();
                });
                // Zero width with weight 1 splits the row evenly: with three buttons, each gets a
                // third of the width.
                row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            root.addView(row);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
