/*
 * Holds four fixed string values on a lazily created shared instance; the constructor gives every
 * instance the same values.
 */
package app.sdk.config.device;

public class DeviceIds {
    public String keyOne;
    public String keyTwo;
    public String keyThree;
    public String keyFour;


    public static DeviceIds instance;

    public static DeviceIds getInstance() {
        if (instance == null) {
            instance = new DeviceIds();
        }
        return instance;
    }

    public DeviceIds() {
        this.keyOne = "123234156643";
        this.keyTwo = "d2323f345";
        this.keyThree = "23d354t";
        this.keyFour = "t46gre4f34";
    }
}
