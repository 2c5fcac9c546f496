/*
 * Sends a form-encoded HTTP POST on a background thread and reports the parsed result to a
 * callback on the main thread. doInBackground encodes the first parameter map with buildQuery and
 * posts it, and onPostExecute parses the reply. dispatchResult then hands the callback the reply's
 * data object, or null, together with the key field, so one callback can tell requests apart.
 * ConfigStore is one such callback.
 */
package app.sdk.config.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PostRequestTask extends AsyncTask<Map<String,String>,Void,String> {
    public ResultCallback callback;
    public String url;
    public String key;

    public PostRequestTask(ResultCallback cb, String baseUrl) {
        this.callback = cb;
        this.url = baseUrl;
    }

    /**
     * Builds key=value pairs joined by &, URL-encoding values as UTF-8 but leaving keys as they
     * are; empty or null values become key=. For {a: "x y", b: ""} it gives a=x+y&b=, with pairs
     * in the map's iteration order. Returns null on any exception.
     */
    public final String buildQuery(Map<String,String> params) {
        StringBuilder paramStrBuilder = null;
        try {
            try {
                paramStrBuilder = new StringBuilder();
                Iterator it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    paramStrBuilder.append(pair.getKey());
                    paramStrBuilder.append("=");
                    if (TextUtils.isEmpty((String) pair.getValue())) {
                        paramStrBuilder.append("");
                    } else {
                        String paramVal = URLEncoder.encode((String) pair.getValue(), "UTF-8");
                        paramStrBuilder.append(paramVal);
                    }
                    paramStrBuilder.append("&");
                }
                // Drops the trailing &. With an empty map the index is -1, the call throws, and
                // the method returns null, so no body is sent.
                paramStrBuilder.deleteCharAt(paramStrBuilder.length() - 1);
                return paramStrBuilder.toString();
            } catch (Exception e) {
                String m3 = e.toString();
                String m = (new StringBuilder()).append("sjmsdk.init.getParametersStr.e=").append(
                        m3).toString();
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public String requestPost(Map<String,String>[] values) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        String result = "";
        try {
            URL reqUrl = new URL(this.url);
            String data = null;
            // Only the first map is sent; with none, or when buildQuery returns null, the request
            // goes out with no body.
            if (values.length > 0) {
                data = buildQuery(values[0]);
                String m = (new StringBuilder()).append("paramsStr=").append(data).toString();
            }

            connection = (HttpURLConnection) reqUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Eight-second connect and read limits stop a slow server from holding the task for
            // long.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (data != null) {
                byte[] body = data.getBytes();
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", "" + body.length);
                // The body is written here, before getResponseCode sends the request and reads the
                // reply; the output stream cannot be opened after that.
                connection.getOutputStream().write(body);
            }

            int code = connection.getResponseCode();
            if (code == 200) {
                java.io.InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } else {
                // Error bodies are read too, so handleResponse may get server error text, which
                // then fails to parse or lacks code 0 and dispatches null. If there is no error
                // stream, the resulting exception leaves the result empty.
                java.io.InputStream errStream = connection.getErrorStream();
                reader = new BufferedReader(new InputStreamReader(errStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            }
        } catch (Exception ex) {
            String message = ex.toString();
            message = (new StringBuilder()).append("sjmsdk.init.result.e=").append(message).toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    public void handleResponse(String json) {
        JSONObject content = null;
        if (json != null && !json.equals("")) {
            String m2 = (new StringBuilder()).append("sjmsdk.log.result=").append(json).toString();

            try {
                JSONObject resultJson = new JSONObject(json);
                int code = resultJson.getInt("code");
                // Only code 0 counts as success and yields the data object; any other code, a
                // missing field or bad JSON leaves content null.
                if (code == 0) {
                    content = resultJson.getJSONObject("data");
                }
            } catch (Exception ex) {
            } finally {
                // The dispatch sits in finally, so the callback is called once whether or not
                // parsing worked.
                this.dispatchResult(content);
            }
        } else {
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
        return requestPost(values);
    }

    @Override
    public void onPostExecute(String s) {
        handleResponse(s);
    }

    public interface ResultCallback {
        void onJsonResult(JSONObject json, String key);
    }
}
