/*
 * Turns the launch intent's extras into the ones the parent browser activity reads, rewriting the
 * intent before super.onCreate so the parent sees the final "url" and "append" values.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.novel.ui.ObnoVikActivity2;

/**
 * A book's detail page in the light browser: key_request_url is the page (a "post" request's body,
 * key_request_postdata "data=...", goes along as its query), key_novel_title its title, and key_need_params
 * appends the app's common parameters.
 */
public class DiscoveryNovelDetailActivity extends ObnoVikActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("key_request_url");
        String postData = intent.getStringExtra("key_request_postdata");
        // Only a post request that has both a URL and a body is rewritten; any other method keeps
        // the URL as given.
        if (!TextUtils.isEmpty(url) && "post".equalsIgnoreCase(intent.getStringExtra("key_request_method"))
                && !TextUtils.isEmpty(postData)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String pair : postData.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs without '=' or with an empty name. Example: "a=1&b&=2" adds
                // only a=1, and "c=x=y" adds c with the value "x=y".
                if (eq > 0) {
                    builder.appendQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            url = builder.build().toString();
        }
        intent.putExtra("url", url);
        if (intent.getBooleanExtra("key_need_params", false)) {
            intent.putExtra("append", "1");
        }
        String title = intent.getStringExtra("key_novel_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        super.onCreate(savedInstanceState);
    }
}
