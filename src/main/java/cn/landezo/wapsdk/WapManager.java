/*
 * One shared instance is made when the class loads; deviceId is a public field that stays null
 * until something sets it.
 */
package cn.landezo.wapsdk;

/**
 * The wap SDK's manager: holds the device id its signed requests carry.
 */
public class WapManager {
    private static final WapManager instance = new WapManager();
    public String deviceId;

    public static WapManager getInstance() {
        return instance;
    }
}
