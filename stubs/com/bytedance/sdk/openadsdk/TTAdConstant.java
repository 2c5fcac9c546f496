// Stand-in for the CSJ (Pangle) ad SDK (an ad service): the constants the adapters pass and compare.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** A portrait video (the adapters pass 1 for it too). */
    public static final int VERTICAL = 1;
    /** An ad that downloads an app (the adapters compare with 4 for it too). */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
