// Stand-in for the Sigmob common library's resource lookup (part of an ad service SDK): finds the app's resources by name.
package com.czhj.sdk.common.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
