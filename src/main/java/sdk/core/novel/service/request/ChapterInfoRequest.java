/*
 * The URL carries only the chapter index. parse returns the answer's JSONObject untouched, so
 * callers read its fields themselves.
 */
package sdk.core.novel.service.request;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;

/** The pay facts of the chapter a pay popup is about: GET /boxnovel/chapterinfo?index=..; answered as its JSON. */
public class ChapterInfoRequest extends BaseRequest {
    public final int chapterIndex;

    public ChapterInfoRequest(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    protected String path() {
        return "/boxnovel/chapterinfo?index=" + chapterIndex;
    }

    @Override
    protected Object parse(JSONObject json) {
        return json;
    }
}
