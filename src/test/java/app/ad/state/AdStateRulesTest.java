/*
 * Plain unit checks, with no Android runtime, of three rules: when AdLimiter starts a load, which
 * states AdStateMachine keeps when frozen and which count as active, and what AdErrorMessages
 * returns for codes in and outside its table.
 */
package app.ad.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ad.message.AdErrorMessages;
import app.novel.reader.net.response.NovelResponse;
import java.util.Locale;
import lib.shared.core.ad.status.AdStatus;
import org.junit.Test;

public class AdStateRulesTest {

    @Test
    public void requestSlotStartsOneLoadOnlyForAPositiveCountWithNothingStacked() {
        AdLimiter limiter = new AdLimiter();
        // A count of zero starts no load.
        limiter.requestSlot(0);
        assertFalse(limiter.loading);
        limiter.loadStack.push(new NovelResponse());
        // A stacked response blocks the load even for a positive count.
        limiter.requestSlot(2);
        assertFalse(limiter.loading);
        limiter.loadStack.clear();
        limiter.requestSlot(2);
        // With the stack empty, a positive count sets loading.
        assertTrue(limiter.loading);
    }

    @Test
    public void freezingKeepsRemovalStatesAndAFrozenAdStaysActive() {
        AdStateMachine machine = new AdStateMachine();
        assertTrue(machine.isActive());
        machine.freezeState();
        // A fresh machine freezes into AD_FREEZE and still counts as active.
        assertEquals(AdStatus.AD_FREEZE, machine.state);
        assertTrue(machine.isActive());
        machine.markRemoved();
        machine.freezeState();
        // A removed state is not overwritten by freezing.
        assertEquals(AdStatus.AD_REMOVE, machine.state);
        machine.markVipRemoved();
        machine.freezeState();
        assertEquals(AdStatus.AD_VIP_REMOVE, machine.state);
        // A VIP removal also survives freezing, and unlike the frozen state it is not active.
        assertFalse(machine.isActive());
    }

    @Test
    public void errorMessagesFallBackToUnknownOutsideTheTable() {
        // The locale is static, so it is restored in finally to keep other cases' messages
        // unchanged.
        Locale saved = AdErrorMessages.locale;
        try {
            AdErrorMessages.locale = Locale.CHINA;
            assertEquals("网络异常", AdErrorMessages.getErrorMessage(1));
            // Codes 0 and 99, outside the table, give the same fallback text, which differs from
            // the text for code 1.
            assertEquals("未知错误", AdErrorMessages.getErrorMessage(0));
            assertEquals("未知错误", AdErrorMessages.getErrorMessage(99));
        } finally {
            AdErrorMessages.locale = saved;
        }
    }
}
