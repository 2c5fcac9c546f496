/*
 * Checks the purchase dialogs built on `s2`: the buy, rule and remaining-time dialogs, the ones
 * shown by `NovelFloatGuideActivity`, and `NovelAlertDialog`. Guide dialogs are chosen by the
 * intent's `guide_type` extra and read their texts from the `extra` JSON. The others are shown
 * directly on a fresh `FragmentActivity`. Texts not given by JSON come from the layout or from the
 * live auth status in the static `AuthHolder.instance`, which is reset after each test. Buttons
 * either dismiss the dialog or finish the hosting activity, depending on the handler given.
 */
package novel.buyauth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.story.loader.AuthHolder;
import r.a.f.a.s2;
import sdk.novel.core.reader.business.callback.AuthActionHandler;
import sdk.novel.core.reader.business.callback.AuthCloseHandler;
import sdk.novel.core.reader.business.callback.AuthInfo;
import sdk.novel.core.util.auth.AuthStatus;

@RunWith(RobolectricTestRunner.class)
public class BuyAuthDialogsTest {

    @After
    public void clearAuth() {
        // `authStatus` is static, so leaving it set would change which texts the next test's
        // dialogs show.
        AuthHolder.instance.authStatus = null;
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Running pending transactions and idling the main looper makes the dialog's view exist before
     * `text` or `click` reads it.
     */
    private static void show(FragmentActivity activity, s2 dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(s2 dialog, int id) {
        return ((android.widget.TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs any dismiss or finish the click posted, so the test can assert
     * on it at once.
     */
    private static void click(s2 dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the guide activity with a guide type and optional JSON, in full-screen mode; idling
     * lets the activity add its dialog under the guide type as tag.
     */
    private static NovelFloatGuideActivity guide(String type, String extra) {
        Intent intent = new Intent().putExtra("guide_type", type).putExtra("is_fullscreen", true);
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        NovelFloatGuideActivity activity = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static s2 shownDialog(FragmentActivity activity, String tag) {
        return (s2) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void bookSaleGuideShowsTheBonusAndAnUnpaidBuyLeaves() {
        // Each JSON field fills one text view: title, description, rule and buy description; the
        // raw JSON is also kept on `bonusInfo`.
        String extra = "{\"title\":\"Whole book sale\",\"description\":\"Save 30%\",\"ruleDescription\":\"Until Sunday\",\"buyDescription\":\"Bonus 100 coins\"}";
        NovelFloatGuideActivity activity = guide("buy_book_sale_bouns_dlg", extra);
        FreeAdAuthDialog dialog = (FreeAdAuthDialog) shownDialog(activity, "buy_book_sale_bouns_dlg");
        assertEquals("Whole book sale", text(dialog, R.id.tv_buy_free_ad_auth_title));
        assertEquals("Save 30%", text(dialog, R.id.tv_buy_free_ad_auth_desc));
        assertEquals("Until Sunday", text(dialog, R.id.tv_rule_desc));
        assertEquals("Bonus 100 coins", text(dialog, R.id.tv_buy_desc));
        assertEquals(extra, dialog.bonusInfo.extra);
        // The guide dialog cannot be cancelled, so only its buttons leave it.
        assertFalse(dialog.isCancelable());

        // Buying here does not pay; it dismisses the dialog and finishes the guide activity.
        click(dialog, R.id.btn_buy);
        assertNull(shownDialog(activity, "buy_book_sale_bouns_dlg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookSaleGuideWithoutDataKeepsTheLayoutTextsAndCloseLeaves() {
        NovelFloatGuideActivity activity = guide("buy_book_sale_bouns_dlg", null);
        FreeAdAuthDialog dialog = (FreeAdAuthDialog) shownDialog(activity, "buy_book_sale_bouns_dlg");
        // Without `extra` no bonus info is built, and the button keeps its layout text "Buy".
        assertNull(dialog.bonusInfo);
        assertEquals("Buy", text(dialog, R.id.btn_buy));
        click(dialog, R.id.iv_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privilegeGuideTakesItsTextsFromTheExtraJson() {
        // The privilege guide looks up texts under keys named after its guide type, and its root
        // layout always gets a background.
        String extra = "{\"buy_31_day_read_privilege_dlg_title\":\"31 days\",\"buy_31_day_read_privilege_dlg_desc\":\"Read all\",\"buy_31_day_read_privilege_dlg_btn_txt\":\"Get it\"}";
        NovelFloatGuideActivity activity = guide("buy_31_day_read_privilege_dlg", extra);
        PrivilegeDialog dialog = (PrivilegeDialog) shownDialog(activity, "buy_31_day_read_privilege_dlg");
        assertEquals("31 days", text(dialog, R.id.tv_title));
        assertEquals("Read all", text(dialog, R.id.tv_desc));
        assertEquals("Get it", text(dialog, R.id.btn_buy));
        assertTrue(dialog.rootLayout.getBackground() != null);
        click(dialog, R.id.btn_buy);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privilegeGuideWithMalformedJsonKeepsTheLayoutTexts() {
        // Unparseable JSON leaves the layout texts, empty title and "Buy", and does not finish the
        // activity.
        NovelFloatGuideActivity activity = guide("buy_31_day_read_privilege_dlg", "{not json");
        PrivilegeDialog dialog = (PrivilegeDialog) shownDialog(activity, "buy_31_day_read_privilege_dlg");
        assertEquals("Buy", text(dialog, R.id.btn_buy));
        assertEquals("", text(dialog, R.id.tv_title));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownGuideTypeLeavesAtOnce() {
        // An unrecognised guide type finishes the activity without adding any fragment.
        NovelFloatGuideActivity activity = guide("no_such_dlg", "{}");
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void buyAuthDialogFromJsonShowsTheGivenRuleAndNotTheLiveAuth() {
        AuthStatus status = new AuthStatus();
        status.desc = "live rule";
        status.remainTime = 3600;
        AuthHolder.instance.authStatus = status;
        FragmentActivity activity = host();
        // With `AUTH_JSON_USE_OUT_DATA` true the dialog shows the given rule and the first-buy
        // texts, even though the live status has 3600 seconds left.
        BuyAuthDialog dialog = new BuyAuthDialog("{\"AUTH_JSON_USE_OUT_DATA\":true,\"AUTH_JSON_RULE_DESC\":\"given rule\"}");
        show(activity, dialog);
        assertEquals("given rule", text(dialog, R.id.tv_rule_desc));
        assertEquals("Buy ad-free reading", text(dialog, R.id.btn_buy));
        assertEquals("Read every book without ads", text(dialog, R.id.tv_buy_desc));
    }

    @Test
    public void buyAuthDialogWithMalformedJsonFallsBackToTheLiveAuth() {
        AuthStatus status = new AuthStatus();
        status.desc = "live rule";
        // 90061 seconds is 86400 (one day) + 3600 (one hour) + 61, and the text shows "1d 1h", so
        // the leftover minute is not printed once days are present.
        status.remainTime = 90061;
        AuthHolder.instance.authStatus = status;
        FragmentActivity activity = host();
        // Broken JSON is ignored, so rule and remaining time come from the live status, and the
        // time left turns the button into "Renew".
        BuyAuthDialog dialog = new BuyAuthDialog("{broken");
        show(activity, dialog);
        assertEquals("live rule", text(dialog, R.id.tv_rule_desc));
        assertEquals("Renew ad-free reading", text(dialog, R.id.btn_buy));
        assertEquals("Ad-free time left: 1d 1h", text(dialog, R.id.tv_buy_desc));
    }

    @Test
    public void buyAuthDialogWithoutAuthOffersTheFirstBuy() {
        FragmentActivity activity = host();
        // With no auth status the rule is empty and the first-buy text is shown.
        BuyAuthDialog dialog = new BuyAuthDialog();
        show(activity, dialog);
        assertEquals("", text(dialog, R.id.tv_rule_desc));
        assertEquals("Buy ad-free reading", text(dialog, R.id.btn_buy));
    }

    @Test
    public void buyFromTheReaderPageStaysUnpaidAndCloseLeavesTheActivity() {
        FragmentActivity activity = host();
        BuyAuthDialog dialog = new BuyAuthDialog();
        // With an empty book id, buying only removes the dialog; the activity stays open and no
        // auth status is created.
        dialog.authInfo = new AuthInfo(activity, "");
        show(activity, dialog);
        click(dialog, R.id.btn_buy);
        FragmentManager fm = activity.getSupportFragmentManager();
        assertNull(fm.findFragmentByTag("dialog"));
        assertFalse(activity.isFinishing());
        assertNull(AuthHolder.instance.authStatus);

        BuyAuthDialog again = new BuyAuthDialog();
        // With book id "book-7", closing finishes the hosting activity.
        again.authInfo = new AuthInfo(activity, "book-7");
        show(activity, again);
        click(again, R.id.iv_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remainTimeDialogCountsOnlyPositiveTime() {
        FragmentActivity activity = host();
        // 3720 seconds is 3600 + 120, shown as "1h 2m", and any positive remaining time shows the
        // renew text.
        RemainTimeAuthDialog dialog = new RemainTimeAuthDialog("{\"AUTH_JSON_RULE_DESC\":\"rule\",\"AUTH_JSON_REMAIN_TIME\":3720}");
        show(activity, dialog);
        assertEquals("rule", text(dialog, R.id.tv_rule_desc));
        assertEquals("Renew ad-free reading", text(dialog, R.id.btn_buy));
        assertEquals("Ad-free time left: 1h 2m", text(dialog, R.id.tv_buy_desc));
        dialog.D1();

        // A negative remaining time counts as none, so the first-buy text is shown, and buying
        // through `AuthActionHandler` keeps the activity open.
        RemainTimeAuthDialog none = new RemainTimeAuthDialog("{\"AUTH_JSON_REMAIN_TIME\":-5}");
        none.authInfo = new AuthActionHandler(activity, "");
        show(activity, none);
        assertEquals("Buy ad-free reading", text(none, R.id.btn_buy));
        click(none, R.id.btn_buy);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remainTimeDialogIsMadeAgainWhenItsActivityIs() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // After recreation the fragment manager again holds a `RemainTimeAuthDialog` under the
        // same tag.
        show(controller.get(), new RemainTimeAuthDialog("{\"AUTH_JSON_REMAIN_TIME\":60}"));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof RemainTimeAuthDialog);
    }

    @Test
    public void ruleDialogShowsTheLiveRuleAndCloseLeavesTheActivity() {
        AuthStatus status = new AuthStatus();
        status.desc = "no ads for 30 days";
        AuthHolder.instance.authStatus = status;
        FragmentActivity activity = host();
        RuleAuthDialog dialog = new RuleAuthDialog();
        // `AuthCloseHandler` makes the close button finish the hosting activity.
        dialog.authCallback = new AuthCloseHandler(activity);
        show(activity, dialog);
        assertEquals("no ads for 30 days", text(dialog, R.id.tv_rule_desc));
        click(dialog, R.id.iv_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeUsesTheNightColours() {
        FragmentActivity activity = host();
        RuleAuthDialog dialog = new RuleAuthDialog();
        show(activity, dialog);
        android.widget.TextView title = dialog.getView().findViewById(R.id.tv_title);
        assertEquals(0xff833e1b, title.getCurrentTextColor());
    }

    @Test
    public void alertDialogShowsOnlyButtonsWithTextAndRoutesClicks() {
        Activity activity = host();
        Dialog[] clicked = new Dialog[1];
        // The neutral text is empty, so that button and its divider are hidden; the given colour
        // is still applied to the negative button even though it is hidden.
        NovelAlertDialog dialog = new NovelAlertDialog(activity, "Title", "Message",
                "OK", -1, "", -1, null, 0xff00ff00,
                (d, v) -> clicked[0] = d, null, null);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positive_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.neutral_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.divider4).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_button).getVisibility());
        assertEquals(0xff00ff00, ((android.widget.TextView) dialog.findViewById(R.id.negative_button)).getCurrentTextColor());
        // The positive button keeps its default colour because none was passed for it.
        assertEquals(0xffee6420, ((android.widget.TextView) dialog.findViewById(R.id.positive_button)).getCurrentTextColor());
        // The positive click listener receives the dialog itself as its first argument.
        dialog.findViewById(R.id.positive_button).performClick();
        assertSame(dialog, clicked[0]);
    }
}
