/*
 * A mutable row model: the dialog is fixed at construction, while both text fields start null and
 * are filled in afterwards.
 */
package sdk.novel.base.feature.bonus.dialog;

import novel.reader.ui.bonus.newuser.dialog.NewActRewardDialog;

/** One reward of the new-user activity's reward popup: its text and the line under it. */
public class RewardItem {
    public final NewActRewardDialog dialog;
    public String text;
    public String subText;

    /** The second argument carries nothing; the popup passes null. */
    public RewardItem(NewActRewardDialog dialog, Object unused) {
        this.dialog = dialog;
    }
}
