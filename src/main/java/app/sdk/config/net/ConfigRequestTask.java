package app.sdk.config.net;

public class ConfigRequestTask extends GetRequestTask {

    public ConfigRequestTask(String appKey, GetRequestTask.ResponseListener cb) {
        // The app key replaces %s. For example, key "abc" gives ".../config/abc_e.json". The setting
        // sdk.config.url, where given, points the request at another config server.
        super(cb, System.getProperty("sdk.config.url", "https://sdk.config.example/config/%s_e.json"));
        super.url = String.format(super.url, appKey);
    }

}
