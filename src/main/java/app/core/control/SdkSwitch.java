/*
 * Eagerly created singleton whose public enabled flag anyone may change; it starts true.
 */
package app.core.control;

/**
 * Whether the DSP SDK may request ads; on until it is switched off.
 */
public class SdkSwitch {
    public static final SdkSwitch instance = new SdkSwitch();
    public boolean enabled = true;

    public static SdkSwitch getInstance() {
        return instance;
    }
}
