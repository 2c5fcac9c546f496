/*
 * Reports bid outcomes to GDT SDK objects. Callers store a code with setBidResult and then call
 * reportBidPrice, which reads that shared static code to choose a win or loss notification, so the
 * two calls must run back to back.
 */
package ads.adapter.gdt;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;

public class BiddingReporter {
    public static int bidResult = -1;

    public static void setBidResult(int result) {
        bidResult = result;
    }

    public static void reportBidPrice(IBidding bidding, int price) {
        // Codes outside 0, 1, 2, 101 and 10001, including the starting -1, send nothing.
        switch (bidResult) {
            case 0:
                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("expectCostPrice", price);
                // The floor is 90 percent of the price with the fraction dropped, for example 333
                // gives 299.
                extraInfo.put("highestLossPrice", (int) (price * 0.9));
                bidding.sendWinNotification(extraInfo);
                break;
            case 101:
            case 1:
            case 2:
            case 10001:
                HashMap<String, Object> extraInfo1 = new HashMap<>();
                extraInfo1.put("winPrice", price);
                extraInfo1.put("lossReason", bidResult);
                extraInfo1.put("adnId", "2");
                bidding.sendLossNotification(extraInfo1);
                break;
        }
    }
}
