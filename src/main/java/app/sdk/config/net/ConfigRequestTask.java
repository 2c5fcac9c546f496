package app.sdk.config.net;

public class ConfigRequestTask extends GetRequestTask {

    public ConfigRequestTask(String appKey, GetRequestTask.ResponseListener cb) {
        // The app key replaces %s. For example, key "abc" gives ".../config/abc_e.json".
        super(cb, "https://sdk.config.example/config/%s_e.json");
        super.url = String.format(super.url, appKey);
    }

}
