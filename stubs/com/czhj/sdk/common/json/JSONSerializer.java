// Stand-in for the Sigmob common library's JSON writer (outside code); hands on to gson.
package com.czhj.sdk.common.json;

import com.google.gson.Gson;

public class JSONSerializer {
    private static final Gson GSON = new Gson();

    public static String Serialize(Object value) {
        return GSON.toJson(value);
    }
}
