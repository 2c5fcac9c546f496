// Stand-in for the Mintegral ad SDK (an ad service): its debug switch.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG = false;
}
