/*
 * Builds the GET path that asks for one book's hypertext list, given the book id and the list
 * version kept before. It hands back the whole JSON answer as text and leaves the parsing to the
 * caller.
 */
package novel.core.lib.module.hudong.request;

import android.net.Uri;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;

/**
 * The hypertext word list of a book: GET /boxnovel/hypertext?gid=..&version=.. on the novel host, with the version
 * of the list kept before; answered with the list's JSON text ({"version", "list": [...]}).
 */
public class HypertextRequest extends BaseRequest {
    public final String bookId;
    public final String version;

    public HypertextRequest(String bookId, String version) {
        this.bookId = bookId;
        this.version = version;
    }

    @Override
    protected String path() {
        // A null version is sent as an empty value. Uri.encode escapes both values, so an id
        // holding & or a space cannot split the query.
        return "/boxnovel/hypertext?gid=" + Uri.encode(bookId) + "&version=" + Uri.encode(version == null ? "" : version);
    }

    @Override
    protected Object parse(JSONObject json) {
        return json.toString();
    }
}
