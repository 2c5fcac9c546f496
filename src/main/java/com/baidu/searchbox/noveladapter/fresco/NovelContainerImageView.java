/*
 * Keeps the last uri string it was given and displays it only when its scheme is file or content,
 * using ImageView's own uri loading.
 */
package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the novel part that shows an image by its uri: local files and content uris load
 * at once; others are kept as the view's uri.
 */
public class NovelContainerImageView extends ImageView {
    public String imageUri;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        imageUri = uri;
        Uri parsed = Uri.parse(uri);
        // A bare path has no scheme and an http uri has another one, so neither loads and the
        // image shown before stays.
        if ("file".equals(parsed.getScheme()) || "content".equals(parsed.getScheme())) {
            setImageURI(parsed);
        }
    }
}
