/*
 * Plain data holder; labels maps a corner key to its text and stays null until it is set.
 */
package app.core.novel.data.pay.model;

import java.util.HashMap;

/**
 * The account panel: a title, the corner labels by key ("left-up", ...) and a description.
 */
public class AccountInfo {
    public String title;
    public HashMap<String, String> labels;
    public String desc;
}
