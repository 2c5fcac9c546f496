/*
 * Exposes two native string getters backed by the g-native library.
 */
package com.zalsario.guoguo;

public class NativeCall {
    static {
        System.loadLibrary("g-native");
    }

    public static native String getBootMark();

    public static native String getUpdateMark();
}
