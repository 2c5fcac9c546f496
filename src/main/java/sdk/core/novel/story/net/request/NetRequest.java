/*
 * Base for typed novel API requests. A subclass supplies the action, the api prefix, the query
 * parameters and a parser, and BaseRequest calls path and parse.
 */
package sdk.core.novel.story.net.request;

import android.net.Uri;

import java.util.List;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;

/**
 * A request of a novel server API: the action's path below the API with the request's parameters as query
 * parameters, on the novel host; its parser reads the answer, the callback hears the result or the failure.
 */
public abstract class NetRequest<T> extends BaseRequest {
    public final String action;
    public final String api;

    protected NetRequest(String action, String api) {
        this.action = action;
        this.api = api;
    }

    public abstract ResponseParser<T> getParser();

    public abstract List<RequestParam<?>> getParams();

    @Override
    protected String path() {
        // api and action are joined as plain strings, so "/boxnovel/" plus "bookfree" gives
        // "/boxnovel/bookfree".
        Uri.Builder uri = Uri.parse(api + action).buildUpon();
        List<RequestParam<?>> params = getParams();
        for (int i = 0; params != null && i < params.size(); i++) {
            // A null parameter list adds nothing. Values pass through String.valueOf, so a null
            // value is sent as "null", and appendQueryParameter encodes keys and values.
            uri.appendQueryParameter(params.get(i).key, String.valueOf(params.get(i).value));
        }
        return uri.build().toString();
    }

    @Override
    protected Object parse(JSONObject json) {
        // The raw JSON is wrapped in a NetResponse, and the parser also receives this request.
        return getParser().parse(new NetResponse(json), this);
    }
}
