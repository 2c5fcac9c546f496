/*
 * Unit tests call the static BiddingReporter.reportBidPrice with a recording IBidding and check
 * which notice it sends for the current static bid result. A win sends the price plus a best loss
 * price. Only certain loss codes send a loss notice, and other results send nothing. The bid
 * result is static and shared, so it is reset after every test.
 */
package ads.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class BiddingReporterTest {
    private final List<String> notices = new ArrayList<>();
    /**
     * Records each notice as a string of the map fields BiddingReporter is expected to fill.
     */
    private final IBidding bidding = new IBidding() {
        @Override
        public void sendWinNotification(Map<String, Object> map) {
            notices.add("win " + map.get("expectCostPrice") + " " + map.get("highestLossPrice"));
        }

        @Override
        public void sendLossNotification(Map<String, Object> map) {
            notices.add("loss " + map.get("winPrice") + " " + map.get("lossReason") + " " + map.get("adnId"));
        }
    };

    @After
    public void tearDown() {
        // Restores the static bid result so that a value set in one test cannot change what
        // another test reports.
        BiddingReporter.setBidResult(-1);
    }

    @Test
    public void aWinReportsThePriceAndNinetyPercentAsTheBestLoss() {
        BiddingReporter.setBidResult(0);
        // A win at 1005 reports 1005 and 904 as the highest loss, which is 90% of 1005 (904.5)
        // with the fraction dropped.
        BiddingReporter.reportBidPrice(bidding, 1005);
        assertEquals(List.of("win 1005 904"), notices);
    }

    @Test
    public void onlyTheKnownLossCodesSendALossNotice() {
        // Codes 101 and 10001 each send a loss notice carrying the given price, the code and adnId
        // 2.
        BiddingReporter.setBidResult(101);
        BiddingReporter.reportBidPrice(bidding, 700);
        BiddingReporter.setBidResult(10001);
        BiddingReporter.reportBidPrice(bidding, 800);
        assertEquals(List.of("loss 700 101 2", "loss 800 10001 2"), notices);
        notices.clear();
        // Code 3 and the reset value -1 are expected to send nothing.
        BiddingReporter.setBidResult(3);
        BiddingReporter.reportBidPrice(bidding, 900);
        BiddingReporter.setBidResult(-1);
        BiddingReporter.reportBidPrice(bidding, 900);
        assertTrue(notices.isEmpty());
    }
}
