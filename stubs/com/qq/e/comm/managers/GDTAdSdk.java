// Stand-in for the GDT ad SDK (an ad service): the SDK's start with the media's app id; an empty id fails.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
        appId = id;
    }
}
