/*
 * Static helpers that produce an MD5 hex digest of a byte array, format bytes as hex through
 * AppRuntime, and check whether other services run in the current process.
 */
package com.baidu.novel.android.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import runtime.app.novel.util.AppRuntime;

public final class Util {
    public static final String TAG = "Util";
    public static final boolean DEBUG = false;

    public static String toMd5(byte[] data, boolean toLowerCase)  {
        java.security.MessageDigest md5;
        try {
            // Every Java platform must provide MD5, so the wrapped RuntimeException is not
            // expected in practice.
            md5 = java.security.MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        md5.reset();
        md5.update(data);
        // The 16 digest bytes become 32 hex characters, with no separator.
        return AppRuntime.toHexString(md5.digest(), "", toLowerCase);
    }
    
    public static String toHexString(byte[] data, String separator, boolean toLowerCase) {
        return AppRuntime.toHexString(data, separator, toLowerCase);
    }

    public static boolean hasOtherServiceRuninMyPid(Context context, String 
            excludeServiceClassName) {
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> serviceInfos = activityManager
                .getRunningServices(100);
        for (RunningServiceInfo info : serviceInfos) {
            if (info.pid == android.os.Process.myPid()
                    && !TextUtils.equals(info.service.getClassName(), excludeServiceClassName)) {
                return true;
            }
        }
        return false;
    }

}
