/*
 * Opens the ad's deep link in whatever app handles it, reporting an attempt event first and a
 * page-open event once the intent has started. If anything in that path throws, it logs the error
 * and, after 500 ms, opens the SDK's own detail page with the ad item, as DetailPageAction does.
 */
package app.ad.action.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.action.AdActionHandler;
import app.ad.report.ReportManager;

public class DeepLinkAction extends AdActionHandler {
    public DeepLinkAction(SjmDspAdItemData adItem) {
        super(adItem);
    }

    @Override
    public void execute(Activity activity) {
        openDeepLink(activity, adItem.dpk);
    }

    public final void openDeepLink(final Activity activity, String deepLink) {
        try {
            // Reported before the launch, so the attempt is counted even when the link fails and
            // the fallback page opens instead.
            ReportManager.report(adItem, "EVENT_START_DP");
            if (deepLink != null || !deepLink.equals("")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(deepLink));
                // NEW_TASK lets the target app start in its own task rather than on top of this
                // Activity's.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Reached only when startActivity returned without throwing, so this event marks
                // an intent that was actually launched.
                ReportManager.report(adItem, "EVENT_PAGE_OPEN");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Fall back to the in-app detail page when the deep link cannot be opened
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, SjmDspPageActivity.class);
                    intent.addCategory("sjmDsp__PageCategory");
                    intent.putExtra("adData", adItem);
                    activity.startActivity(intent);
                }
            }, 500);
        }
    }

    @Override
    public String getStatus() {
        return "查看详情";
    }
}
