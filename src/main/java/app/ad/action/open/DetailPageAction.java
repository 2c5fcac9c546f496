/*
 * Opens the SDK's detail page for an ad. After a 500 ms delay on a Handler bound to the calling
 * thread, it starts SjmDspPageActivity with the sjmDsp__PageCategory category and the ad item
 * attached as the "adData" extra.
 */
package app.ad.action.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.action.AdActionHandler;

public class DetailPageAction extends AdActionHandler {
    public DetailPageAction(SjmDspAdItemData adItem) {
        super(adItem);
    }

    @Override
    public void execute(Activity activity) {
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

    @Override
    public String getStatus() {
        return "查看详情";
    }
}
