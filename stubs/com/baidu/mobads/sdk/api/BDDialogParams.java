// Stand-in for the Baidu ad SDK (an ad service): the download dialog's style.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    public final int dialogType;
    public final int animStyle;

    BDDialogParams(Builder builder) {
        dialogType = builder.dialogType;
        animStyle = builder.animStyle;
    }

    public static class Builder {
        int dialogType;
        int animStyle;

        public Builder setDlDialogType(int type) {
            dialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            animStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
