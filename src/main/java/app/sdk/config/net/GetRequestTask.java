/*
 * Fetches a URL with HTTP GET on a background thread and hands the result to a listener on the
 * main thread. doInBackground reads the body. onPostExecute decodes it with ResponseDecoder and
 * parses it as JSON. dispatchResult then passes the object, or null on any failure, to the
 * listener together with the key field.
 */
package app.sdk.config.net;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import app.sdk.util.ResponseDecoder;

import org.json.JSONObject;

public class GetRequestTask extends AsyncTask<Map<String,String>,Void,String>{
    public ResponseListener callback;
    public String url;
    public String key;
    public GetRequestTask(ResponseListener cb, String baseUrl) {
        this.callback = cb;
        this.url = baseUrl;
    }

    /**
     * The map arguments are ignored; only the url field is requested. Errors are printed and
     * swallowed, so a failure yields whatever had been read, usually an empty string.
     */
    public String requestGet(Map<String,String>... values) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL reqUrl = new URL(this.url);
            connection = (HttpURLConnection)reqUrl.openConnection();
            connection.setRequestMethod("GET");
            // Both limits are 50,000 ms, that is 50 seconds each.
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(50000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int code = connection.getResponseCode();
            String m;
            // Any other status, such as 404, is thrown and caught below, which gives an empty
            // body.
            if (code == 200) {
                java.io.InputStream is = connection.getInputStream();
                byte b[] = new byte[1024];
                int rc = 0;


                while ((rc = is.read(b)) != -1) {
                    // Each chunk is turned into text with the default charset as it arrives.
                    String s = new String(b, 0, rc);
                    result.append(s);
                }
            } else {
                RuntimeException ex = new RuntimeException((new StringBuilder()).append("HTTP GET Request Failed with Error code : ").append(code).toString());
                m = (new StringBuilder()).append("Sjmsdk.initget.e111=HTTP GET Request Failed with Error code : ").append(code).toString();
                throw ex;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String m = e.toString();
            m = (new StringBuilder()).append("Sjmsdk.initget.e=").append(m).toString();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            String m = e.toString();
            m = (new StringBuilder()).append("Sjmsdk.initget.e2=").append(m).toString();
        } catch (Exception e) {
            e.printStackTrace();
            String m = e.toString();
            m = (new StringBuilder()).append("Sjmsdk.initget.e333=").append(m).toString();
        }
        return result.toString();
    }

    public void handleResponse(String json) {
        // An empty or null body dispatches null, so listeners must handle a null object.
        if (json != null && !json.equals("")) {
            JSONObject content;
            String m;
            try {
                json = ResponseDecoder.decode(json);
                content = new JSONObject(json);
            } catch (Throwable error) {
                try {
                    String message = error.toString();
                    m = (new StringBuilder()).append("Sjmsdk.initget.e=").append(message).toString();
                } finally {
                    this.dispatchResult(null);
                }
                super.onPostExecute(json);
                return;
            }
            this.dispatchResult(content);
        }else{
            this.dispatchResult(null);
        }
        super.onPostExecute(json);
    }


    public void dispatchResult(JSONObject result) {
        if (this.callback != null) {
            this.callback.onJsonResult(result, this.key);
        }
    }

    @Override
    public String doInBackground(Map<String,String>... values) {
        return this.requestGet(values);
    }

    @Override
    public void onPostExecute(String s) {
        handleResponse(s);
    }

    /**
     * The listener gets the parsed object or null, plus the task's key, which stays null unless a
     * caller sets it.
     */
    public interface ResponseListener {
        void onJsonResult(JSONObject data, String cbKey);
    }
}
