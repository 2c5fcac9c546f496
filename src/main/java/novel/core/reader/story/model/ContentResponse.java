/*
 * fromJson copies one JSON answer into private fields, then the caller works on the object:
 * prepareDecrypt may fill cacheKey over the network, setDecryptedContent and setStatus overwrite
 * fields, and getters read the rest. Missing top-level keys leave "", 0 or false, as org.json's
 * opt methods do; the preload, error and privilege fields stay null or 0 when their object is
 * absent, and catalogInfo stays null.
 */
package novel.core.reader.story.model;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.story.loader.model.Catalog;

/**
 * The novel server's answer to a chapter's content ("viewcontent"): a status (100 readable, 101 introduce, 102 not
 * paid, 103 preload, 200 not logged in, 300 read privilege, 500/501 errors), the chapter's title and its content:
 * inline ("content", Base64 of the text) or on the CDN ("cdn": "cache_key" holds the text encrypted with
 * "salt_key", fetched from "cache_url" when the answer leaves it empty). Pay, preload and error details ride along.
 */
public class ContentResponse {
    private int status;
    private String name;
    /**
     * Holds the "content" value: Base64 text until setDecryptedContent replaces it with plain
     * text.
     */
    private String contentUrl;
    private boolean cdn;
    private String cacheUrl;
    private String cacheKey;
    private String saltKey;
    private String storeKey;
    /**
     * Read from "expire"; 0 when absent.
     */
    private long expireSeconds;
    private boolean autoBuyShown;
    private String buyInfo;
    private String bonusInfo;
    private int autoBuy;
    private boolean needPay;
    private String payInfo;
    private String previewContentUrl;
    /**
     * From the "preload" object; all three stay 0 or null when it is absent.
     */
    private int preloadCount;
    private int preloadStart;
    private String preloadData;
    private String errorTitle;
    private String errorMessage;
    private int errorType;
    private int errorCode;
    private String errorExtra;
    private String privilegeTitle;
    private String privilegeDesc;
    private String privilegeButtonText;
    private Catalog catalogInfo;

    public static ContentResponse fromJson(JSONObject json) {
        ContentResponse response = new ContentResponse();
        // A missing status reads as 0, which is none of the codes in the class comment.
        response.status = json.optInt("status");
        response.name = json.optString("title");
        response.contentUrl = json.optString("content");
        response.cdn = json.optBoolean("cdn");
        response.cacheUrl = json.optString("cache_url");
        response.cacheKey = json.optString("cache_key");
        response.saltKey = json.optString("salt_key");
        response.storeKey = json.optString("store_key");
        response.expireSeconds = json.optLong("expire");
        response.autoBuyShown = json.optBoolean("show_autobuy_setting");
        response.buyInfo = json.optString("buy_info");
        response.bonusInfo = json.optString("bonus_info");
        response.autoBuy = json.optInt("autobuy");
        response.needPay = json.optBoolean("need_pay");
        response.payInfo = json.optString("pay_info");
        response.previewContentUrl = json.optString("preview_content_url");
        // optJSONObject returns null when the key is missing or not an object, so this block and
        // the ones below are skipped and their fields keep their defaults.
        JSONObject preload = json.optJSONObject("preload");
        if (preload != null) {
            response.preloadCount = preload.optInt("count");
            response.preloadStart = preload.optInt("start");
            response.preloadData = preload.optString("data");
        }
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            response.errorTitle = error.optString("title");
            response.errorMessage = error.optString("message");
            response.errorType = error.optInt("type");
            response.errorCode = error.optInt("code");
            response.errorExtra = error.optString("extra");
        }
        JSONObject privilege = json.optJSONObject("privilege");
        if (privilege != null) {
            response.privilegeTitle = privilege.optString("title");
            response.privilegeDesc = privilege.optString("desc");
            response.privilegeButtonText = privilege.optString("button");
        }
        JSONObject catalog = json.optJSONObject("catalog");
        if (catalog != null) {
            response.catalogInfo = Catalog.fromJson(catalog);
        }
        return response;
    }

    /** Fetches the encrypted text from the CDN when the answer did not carry it. */
    public void prepareDecrypt() {
        // Fetch only when cdn is set, cacheKey is empty and a cacheUrl exists; an answer that
        // already carried the key is left as it is.
        if (!cdn || (cacheKey != null && !cacheKey.isEmpty()) || cacheUrl == null || cacheUrl.isEmpty()) {
            return;
        }
        try {
            // A blocking request on the calling thread with 5-second connect and read timeouts; on
            // Android it has to run off the main thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(cacheUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The whole body is collected before decoding, since a multi-byte character may
                // span two reads.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 and trimmed, so a trailing newline does not end up in the key.
                cacheKey = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, an HTTP error status among them, leaves cacheKey empty; as the early
            // return tests for emptiness, a later call tries the fetch again.
            cacheKey = "";
        }
    }

    /** The decrypted text takes the place of the inline content. */
    public void setDecryptedContent(String content) {
        // From here on getContentUrl returns the plain text, no longer the Base64 content.
        this.contentUrl = content;
    }

    /**
     * Lets a caller change the status after parsing; getStatus then reports the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public boolean isCdn() {
        return cdn;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    /**
     * Empty, not null, when the answer lacked the key or the fetch failed.
     */
    public String getCacheKey() {
        return cacheKey;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public boolean isAutoBuyShown() {
        return autoBuyShown;
    }

    public String getBuyInfo() {
        return buyInfo;
    }

    public String getBonusInfo() {
        return bonusInfo;
    }

    public int getAutoBuy() {
        return autoBuy;
    }

    public boolean needPay() {
        return needPay;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPreviewContentUrl() {
        return previewContentUrl;
    }

    /**
     * 0 when the answer had no preload object.
     */
    public int getPreloadCount() {
        return preloadCount;
    }

    public int getPreloadStart() {
        return preloadStart;
    }

    public String getPreloadData() {
        return preloadData;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorExtra() {
        return errorExtra;
    }

    public String getPrivilegeTitle() {
        return privilegeTitle;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public String getPrivilegeButtonText() {
        return privilegeButtonText;
    }

    /**
     * Null when the answer had no "catalog" object.
     */
    public Catalog getCatalogInfo() {
        return catalogInfo;
    }
}
