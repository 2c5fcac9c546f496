/*
 * Exercises the alert dialog builders. Each builder makes its dialog through an overridable
 * createDialog, which the tests use to record the onButtonClick hook or onSelectionConfirmed, and
 * builder.views exposes the panels and buttons. The tests check the click order for a button, the
 * hiding of buttons and titles with empty text, the at-once confirmation of a single-choice list
 * that has no positive button, and the reward alert's positive area acting as the button.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import shared.common.base.module.tools.ui.dialog.custom.widget.SingleChoiceItem;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void boxAlertButtonRunsTheHookDismissesThenCallsTheListener() {
        // The anonymous Builder overrides createDialog so that the dialog being built is the
        // recording subclass.
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(activity) {
            @Override
            public BoxAlertDialog createDialog(Context context) {
                return new BoxAlertDialog(context, com.example.novelaarmerge.R$style.NoTitleDialog) {
                    @Override
                    public void onButtonClick(int buttonId) {
                        // Records isShowing at hook time, which shows whether the hook runs before
                        // or after dismissal.
                        calls.add("hook " + buttonId + " showing=" + isShowing());
                    }
                };
            }
        };
        builder.setTitle("Title").setMessage("Message")
                .setNegativeButton("No", (d, which) -> calls.add("no"))
                .setPositiveButton("Yes", (d, which) -> calls.add("yes " + which + " showing=" + ((BoxAlertDialog) d).isShowing()));
        BoxAlertDialog dialog = builder.show2();
        assertTrue(dialog.isShowing());
        // With two visible buttons the divider shows, and getVisibleButton returns null because no
        // button stands alone.
        assertEquals(View.VISIBLE, builder.views.buttonDivider.getVisibility());
        assertNull(builder.getVisibleButton());

        builder.views.positiveButton.performClick();
        // -1 is DialogInterface.BUTTON_POSITIVE. The hook runs while the dialog is still showing,
        // the dialog is then dismissed, and only after that the listener runs and sees
        // showing=false.
        assertEquals(List.of("hook -1 showing=true", "yes -1 showing=false"), calls);
    }

    @Test
    public void anEmptyButtonTextHidesItAndLeavesTheOtherAsTheLoneButton() {
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(activity);
        // An empty positive text hides that button, and an empty title hides the title panel.
        builder.setNegativeButton("Close", null).setPositiveButton("", null).setTitle("");
        assertFalse(builder.isPositiveButtonVisible());
        assertEquals(View.GONE, builder.views.buttonDivider.getVisibility());
        assertEquals(View.GONE, builder.views.titlePanel.getVisibility());
        // With one button left, getVisibleButton returns that button itself.
        assertSame(builder.views.negativeButton, builder.getVisibleButton());
    }

    @Test
    public void aChoiceWithoutPositiveButtonConfirmsAtOnce() {
        List<SingleChoiceItem> confirmed = new ArrayList<>();
        SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(activity) {
            @Override
            public BoxAlertDialog createDialog(Context context) {
                return new SingleChoiceDialog(context) {
                    @Override
                    protected void onSelectionConfirmed() {
                        confirmed.add(selectedItem);
                    }
                };
            }
        };
        // The dialog already exists on the builder before show2, so the test can fill its items
        // and preselect a row.
        SingleChoiceDialog dialog = (SingleChoiceDialog) builder.dialog;
        dialog.items.add(new SingleChoiceItem("Small"));
        dialog.items.add(new SingleChoiceItem("Large"));
        // Preselecting index 1 is what makes the list's checked position 1 once it is shown.
        dialog.selectedIndex = 1;
        builder.setNegativeButton("Cancel", null).show2();
        ShadowLooper.idleMainLooper();

        ListView list = dialog.listView;
        assertSame(list, builder.views.customPanel.getChildAt(0));
        // Measuring and laying the list out makes it create row views; without layout
        // getChildAt(0) would have no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        View row = list.getChildAt(0);
        assertEquals(1, list.getCheckedItemPosition());
        // Because no positive button was set, tapping row 0 confirms at once. selectedItem becomes
        // "Small", the dialog is dismissed, and onSelectionConfirmed records the item.
        list.performItemClick(row, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("Small", confirmed.get(0).title);
    }

    @Test
    public void rewardAlertAreaClickPressesTheButton() {
        RewardVideoAdAlertDialog.Builder builder = new RewardVideoAdAlertDialog.Builder(activity);
        builder.setMessage("Watch to the end for the reward")
                .setPositiveButton("OK", (d, which) -> calls.add("ok " + which));
        RewardVideoAdAlertDialog dialog = builder.show();
        assertTrue(dialog.isShowing());
        // A tap anywhere in the positive area dismisses the dialog and calls the positive listener
        // with BUTTON_POSITIVE.
        builder.views.positiveArea.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok " + DialogInterface.BUTTON_POSITIVE), calls);
    }
}
