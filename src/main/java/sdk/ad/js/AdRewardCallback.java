/*
 * Receives an ad event with reward details. JsAdBridge forwards all five values to the page.
 */
package sdk.ad.js;

public interface AdRewardCallback {

    void onRewardEvent(String event, String data, int reward, int stepNum, boolean isMultipleReward);
}
