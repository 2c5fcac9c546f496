/*
 * Wraps one package name for the installed-apps upload.
 */
package com.meltara.speech.voicereadsdk.bean;

/** An app installed on the device, as the installed-apps upload sends it. */
public class AppInfoBean {
    public String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }
}
