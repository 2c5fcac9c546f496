/*
 * Builds and reads the "readtimesync" request on ApiConfig.NOVEL_API. getParams packs the current
 * epoch seconds, the read time given to the constructor and ReaderConfig's lastUpdateTime into one
 * JSON object, encodes its text with Base64Encoder and sends it as the single "data" parameter.
 * The task is its own parser, so the response comes back through parse. parse walks novel, then
 * readtimesync, then val, decodes that string as UTF-8 JSON and copies three fields into a
 * ReadTimeData.
 */
package app.novel.readflow;

import android.util.Log;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.novel.story.net.request.NetRequest;
import sdk.core.novel.story.net.request.NetResponse;
import sdk.core.novel.story.net.request.RequestParam;
import sdk.core.novel.story.net.request.ApiConfig;
import sdk.core.novel.story.net.request.ResponseParser;

public class ReadTimeSyncTask extends NetRequest<ReadTimeData> implements ResponseParser {
    /**
     * Read time for this request, set once by the constructor and written into the body as
     * "readtime".
     */
    public long readTime;
    @Override
    public Object parse(NetResponse response, NetRequest dataDeviation) {
        // A missing level (response, data, novel or readtimesync) gives null instead of an empty
        // ReadTimeData.
        if(response==null||response.data==null){
            return null;
        }
        JSONObject novel =  response.data.optJSONObject("novel");
        if(novel==null){
            return null;
        }
        JSONObject tasklist = novel.optJSONObject("readtimesync");
        if (tasklist == null) {
            return null;
        }
        // Created before the try, so a decoding or JSON failure is only logged and this object is
        // still returned with weekReadTime 0 and both strings null.
        ReadTimeData readTimeData = new ReadTimeData();
        try {
            String val = tasklist.getString("val");
            byte[] ossData = Base64Encoder.decode(val.getBytes());
            String s = new String(ossData, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(s);
            // optInt and optString do not throw: a missing key gives 0 or an empty string.
            int weekReadTime = jsonObject.optInt("week_readtime");
            String status = jsonObject.optString("status");
            String lastUpdateTime = jsonObject.optString("last_update_time");
            readTimeData.weekReadTime = weekReadTime;
            readTimeData.status = status;
            readTimeData.lastUpdateTime = lastUpdateTime;


        } catch (Exception e) {
            Log.e("parse error",e.getMessage());
        }
        return readTimeData;
    }

    @Override
    public List<RequestParam<?>> getParams() {
        List<RequestParam<?>> requestVol = new ArrayList<>(1);
        JSONObject obd = new JSONObject();
        // Milliseconds to whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        long time = System.currentTimeMillis() / 1000L;
        try {
            obd.put("time", time);
            obd.put("readtime", readTime);
            ReadFlowCallback readTimeCallback = ReaderConfig.getInstance().getCallback();
            ReaderConfig.getInstance().getReadTimeData();
            String lastUpdateTime = ReaderConfig.getInstance().lastUpdateTime;
            if(readTimeCallback!=null){
                throw null;
            }
            obd.put("last_update_time", lastUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is encoded, so the server receives one opaque "data" value instead
        // of separate fields.
        byte[] bytes = Base64Encoder.encode(obd.toString().getBytes());
        String res = new String(bytes);
        requestVol.add(new RequestParam<>("data", res));
        return requestVol;
    }

    /**
     * Passes "readtimesync" and ApiConfig.NOVEL_API to NetRequest.
     */
    public ReadTimeSyncTask(long readTime,String userId) {
        super("readtimesync", ApiConfig.NOVEL_API);
        this.readTime = readTime;
    }

    /**
     * Returning this makes parse the handler for this request's response.
     */
    @Override
    public ResponseParser<ReadTimeData> getParser(){
        return this;
    }

}
