/*
 * The detail page response: a body holding groups of blocks.
 */
package app.novel.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A detail page response: its body holds groups of blocks, the detail group first.
 */
public class NovelResponse {
    public Body body;

    public static class Body {
        /**
         * Starts empty rather than null; body itself stays null until set.
         */
        public List<ResponseGroup> groups = new ArrayList<>();
    }
}
