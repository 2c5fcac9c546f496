/*
 * Holds the package names from the server's answer; with Gson, the list is null when the answer
 * leaves the field out.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** Answer of /v1/device/get-check-package-name: the package names the server asks about. */
public class CheckPackageName {
    public List<String> packageList;

    public List<String> getPackageList() {
        return packageList;
    }
}
