/*
 * Exercises the multi-chapter buy panel of PayPreviewView through a recording ChapterPickerView,
 * which logs every callback into calls in order. Setup binds the MUTIBUY type with two fixed
 * options: 10 chapters with discount type 0 and 50 chapters with discount type 1. The book has 200
 * chapters, and one purchase is capped at 150. The tests check three things. A submitted option
 * reaches the picker as select or discount depending on its discount type. The custom count is
 * priced only between 1 and the cap. The recharge info link opens ObnoVikActivity2.
 */
package app.novel.pay.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.example.novelaarmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui.ObnoVikActivity2;
import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.ui.panel.preview.type.PayType;

@RunWith(RobolectricTestRunner.class)
public class PayPreviewViewTest {
    /**
     * Assertions compare the whole list as a string, so both the order of calls and their count
     * matter.
     */
    private final List<String> calls = new ArrayList<>();
    private final ChapterPickerView picker = new ChapterPickerView() {
        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void selectChapters(int items) {
            calls.add("select " + items);
        }

        @Override
        public void selectChaptersWithDiscount(int items) {
            calls.add("discount " + items);
        }

        @Override
        public void setPreviewCount(int count) {
            calls.add("count " + count);
        }

        @Override
        public void showLoading() {
            calls.add("showLoading");
        }
    };
    private PayPreviewView view;

    @Before
    public void showMultiBuy() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new PayPreviewView(activity, root, picker);
        view.bind(PayType.MUTIBUY, null);
        PayChaptersInfo info = new PayChaptersInfo();
        info.items = new ArrayList<>();
        info.items.add(item(10, 0));
        info.items.add(item(50, 1));
        info.chapterCount = 200;
        // maxCount 150 is the upper bound for the custom input. The bounds test shows 999 being
        // reset to 150.
        info.maxCount = 150;
        info.totalPriceTitle = "Total ";
        view.bindMulti(info, PayType.MUTIBUY);
        // Runs the posted UI work. showLoading is logged during this setup, which is why every
        // test starts with it in calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PayChaptersInfo.ChapterItem item(int count, int discountType) {
        PayChaptersInfo.ChapterItem item = new PayChaptersInfo.ChapterItem();
        item.chapterCount = count;
        // The price is ten per chapter, so 10 chapters cost 100. discountType decides which picker
        // method a submit reaches: 0 gives select and 1 gives discount.
        item.price = count * 10;
        item.payStatus = 1;
        item.discountType = discountType;
        item.buttonText = "buy";
        return item;
    }

    @Test
    public void multiBuyOptionGoesToThePicker() {
        assertEquals("[showLoading]", calls.toString());
        // The popup is already showing after setup, without any click.
        assertTrue(PayPreviewView.getPopupWindow(view).isShowing());
        // Two fixed options and the custom count; the remaining cells keep their place.
        assertEquals(View.VISIBLE, PayPreviewView.getCell2Row(view).getVisibility());
        // INVISIBLE rather than GONE keeps the unused fourth cell's space in the layout.
        assertEquals(View.INVISIBLE, PayPreviewView.getCell3Row(view).getVisibility());

        PayPreviewView.getCell0Row(view).performClick();
        PayPreviewView.getSubmitButton(view).performClick();
        PayPreviewView.getCell1Row(view).performClick();
        PayPreviewView.getSubmitButton(view).performClick();
        // Cell 0, with discount type 0, submits as "select 10". Cell 1, with discount type 1,
        // submits as "discount 50". The cell clicks alone add nothing.
        assertEquals("[showLoading, select 10, discount 50]", calls.toString());
    }

    @Test
    public void customCountIsPricedOnlyWithinItsBounds() {
        PayPreviewView.getCell2Row(view).performClick();
        EditText input = view.mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Clearing drops the setup's showLoading and anything the cell click logged, so only the
        // input's calls are compared.
        calls.clear();

        input.setText("20");
        assertEquals("[count 20]", calls.toString());
        // A typed count is only sent for pricing. The submit button stays disabled, while the
        // selected value becomes the typed 20.
        assertFalse(PayPreviewView.getSubmitButton(view).isEnabled());
        assertEquals(20, PayPreviewView.getSelectedIndexValue(view));

        // Zero and a non-number are both out of bounds. Neither reaches setPreviewCount, and the
        // selected value falls back to 0.
        input.setText("0");
        input.setText("x");
        assertEquals("[count 20]", calls.toString());
        assertEquals(0, PayPreviewView.getSelectedIndexValue(view));

        // Over the largest count: the input is set back to it, which prices that count.
        input.setText("999");
        assertEquals("150", input.getText().toString());
        assertEquals("[count 20, count 150]", calls.toString());
    }

    @Test
    public void rechargeInfoOpensInTheLightBrowser() {
        // The shadow application records the started intent instead of launching it, so
        // getNextStartedActivity can inspect its target and url extra.
        view.openRechargeInfo();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ObnoVikActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("https://reader.example/rechargeinfo", started.getStringExtra("url"));
    }
}
