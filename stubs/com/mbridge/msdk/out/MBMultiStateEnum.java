// Stand-in for the Mintegral ad SDK (an ad service): an on/off setting.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
