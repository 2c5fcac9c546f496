/*
 * An image view for book covers that clips its drawn content to a rounded rectangle with a 4 dp
 * corner radius. The outline is computed from the view's current size each time it is requested.
 * setImageUrl passes the URL through to setImageURI.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** A book cover for the reader's catalogue: the image of a uri, drawn with round corners. */
public class NovelReaderCatalogueCoverImageView extends NovelContainerImageView {
    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This converts 4 dp to pixels; for example, at density 3.0 the radius is 12 px.
        final float radius = 4 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline uses the view's width and height at the time it is asked for, so the
                // rounding follows any resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the outline would only shape shadows and the image
        // corners would stay square.
        setClipToOutline(true);
    }

    public void setImageUrl(String url) {
        setImageURI(url);
    }
}
