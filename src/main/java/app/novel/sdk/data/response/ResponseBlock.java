/*
 * A block of a response group: its type, its items and a title.
 */
package app.novel.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseBlock {
    public String type;
    /**
     * Starts as an empty list, so callers can iterate without a null check.
     */
    public List<ResponseItem> items = new ArrayList<>();

    /** As a hypertext ad: the ad's title. */
    public String title;
}
