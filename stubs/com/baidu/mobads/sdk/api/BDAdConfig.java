// Stand-in for the Baidu ad SDK (an ad service): the SDK's start with the media's app id; an empty id fails.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static String startedAppsid;
    public final String appsid;
    public final BDDialogParams dialogParams;

    BDAdConfig(Builder builder) {
        appsid = builder.appsid;
        dialogParams = builder.dialogParams;
    }

    public void init() {
        if (appsid == null || appsid.isEmpty()) {
            throw new IllegalStateException("empty appsid");
        }
        startedAppsid = appsid;
    }

    public static class Builder {
        String appsid;
        BDDialogParams dialogParams;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            this.dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
