/*
 * Shows an auto-buy CheckBox that mirrors AutoBuyInfo.mode and writes back to it. Checking the box
 * sets mode 2 and unchecking sets 0, so a previous mode such as 1 is not restored. refresh pulls
 * the box state from the mode again.
 */
package app.novel.pay.preview;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.example.novelaarmerge.R;

import app.core.novel.data.pay.AutoBuyInfo;

/**
 * The auto-buy switch under the multi-chapter buy panel, added to the popup's backdrop. Mode 1
 * has no switch (the panel does not make one); mode 2 is on, any other mode off, and a tap
 * switches the mode between the two.
 */
public class SelfInputPanel {
    public final ViewGroup panelParent;
    public final CheckBox panelView;
    public AutoBuyInfo autoBuyInfo;

    public SelfInputPanel(ViewGroup popupContent, AutoBuyInfo info, PayPreviewView owner) {
        panelParent = popupContent;
        autoBuyInfo = info;
        // With no popup content there is no Context, so the panel has no checkbox; refresh and the
        // listener are then skipped.
        panelView = popupContent == null ? null : new CheckBox(popupContent.getContext());
        if (panelView != null) {
            panelView.setText(R.string.novel_pay_preview_auto_buy);
            panelView.setOnCheckedChangeListener((button, checked) -> autoBuyInfo.mode = checked ? 2 : 0);
        }
        // The listener is already attached here. A box that actually changes state writes the same
        // mode back (checked gives 2), so this sync leaves the mode unchanged.
        refresh();
    }

    public void refresh() {
        if (panelView != null && autoBuyInfo != null) {
            // Only mode 2 shows as checked; 0, 1 and any other value show unchecked.
            panelView.setChecked(autoBuyInfo.mode == 2);
        }
    }

    public String getTrackingKey() {
        return "auto_buy";
    }
}
