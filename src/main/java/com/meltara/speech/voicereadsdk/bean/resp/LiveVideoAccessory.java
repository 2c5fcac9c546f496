/*
 * Holds the accessory list, in which each Accessory carries only its name. With Gson, the list is
 * null when the answer omits it.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The accessories (gifts and goods) a live room hands out, as /v1/live/accessory-list answers them. */
public class LiveVideoAccessory {

    public List<Accessory> accessoryList;

    public List<Accessory> getAccessoryList() {
        return accessoryList;
    }

    public static class Accessory {
        public String name;
    }
}
