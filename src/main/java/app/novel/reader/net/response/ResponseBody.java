/*
 * The groups list is created eagerly, so parsers add to it without a null check.
 */
package app.novel.reader.net.response;

import java.util.ArrayList;
import java.util.List;

import app.novel.sdk.data.response.ResponseGroup;

/**
 * The body of a novel response: its groups of blocks.
 */
public class ResponseBody {
    public List<ResponseGroup> groups = new ArrayList<>();
}
