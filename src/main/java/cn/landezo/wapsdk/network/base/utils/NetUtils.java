/*
 * Signs request parameters and attaches them to OkHttp requests. addSignature adds version,
 * deviceId and timestamp to the caller's map, joins the key-sorted non-empty pairs and stores the
 * native getSign result under "sign". appendQueryParams and addHeaders URL-encode values onto a
 * URL or a Request.Builder.
 */
package cn.landezo.wapsdk.network.base.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.landezo.wapsdk.WapManager;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Request;

public class NetUtils {
    /**
     * Casts both keys to String, so a map with a non-String key throws ClassCastException while
     * sorting, and uppercase keys sort before lowercase ones.
     */
    public static class StringKeyComparator implements Comparator {

        @Override
        public int compare(@NonNull Object p1, @NonNull Object p2) {
            return ((String) p1).compareTo((String) p2);
        }
    }

    /**
     * 参数签名
     *
     * @param params 请求参数
     */
    public static void addSignature(Map<String, String> params) {
        // Mutates the caller's map. An empty device id is still stored under "deviceId", but the
        // loop below leaves empty values out of the signed string.
        String deviceId = WapManager.getInstance().deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        params.put("version", "20220427");
        params.put("deviceId", deviceId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        //对key进行升序排列
        Map<String, String> sortedParams = params;
        if (!params.isEmpty()) {
            // The TreeMap orders keys with String.compareTo, so both sides build the same string
            // whatever the caller's map order. For example, a=1, b=2 gives
            // "a=1&b=2&deviceId=...&timestamp=...&version=20220427".
            Map<String, String> tempMap = new TreeMap<>(new StringKeyComparator());
            tempMap.putAll(params);
            sortedParams = tempMap;
        }
        StringBuilder paramStr = new StringBuilder();
        //拼接在一起
        Set<Map.Entry<String, String>> entries = sortedParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Skipping "sign" lets a map that was signed before be signed again without folding
            // the old signature into the new one.
            if ("sign".equals(key) || TextUtils.isEmpty(val)) {
                continue;
            }
            paramStr.append(key);
            paramStr.append('=');
            paramStr.append(val);
            // Version and timestamp are never empty, so at least one pair ends in '&', and the
            // trailing '&' stripped next always exists.
            paramStr.append('&');
        }
        //去掉字符串后面的&
        paramStr.deleteCharAt(paramStr.length() - 1);
        //生成sign
        String sign = getSign(paramStr.toString());
        //填充sign字段
        params.put("sign", sign);
    }


    /**
     * 将参数拼接到Url后面
     *
     * @param baseUrl 基础Url
     * @param params  参数列表
     */
    public static String appendQueryParams(String baseUrl, Map<String, String> params) {
        try {
            StringBuilder urlBuild = new StringBuilder();
            urlBuild.append(baseUrl);
            if (baseUrl.indexOf('&') > 0 || baseUrl.indexOf('?') > 0) {
                urlBuild.append("&");
            } else {
                urlBuild.append("?");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                urlBuild.append(entry.getKey())
                        .append("=")
                        .append(encodedValue)
                        .append("&");
            }
            // With an empty map this drops the separator just added, so baseUrl comes back
            // unchanged.
            urlBuild.deleteCharAt(urlBuild.length() - 1);
            return urlBuild.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null value reaching URLEncoder.encode, returns the URL
            // without parameters.
            return baseUrl;
        }
    }

    public static void addHeaders(Request.Builder builder, Map<String, String> params) {
        if (params.isEmpty()) {
            return;
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                headersBuilder.add(entry.getKey(), encodedValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This replaces every header already on the builder. Pairs added before a failure are
        // still applied.
        builder.headers(headersBuilder.build());
    }


    public static native String getSign(String param);

    public static native String getUrl(int index);

    public static native String getWebUrl();

    public static native String getErrorUrl();

    public static native String getErrorReportUrl();

    static {
        // Runs at class initialization, before any native method here can be called.
        System.loadLibrary("native");
    }
}
